/*
 * Shows a screen describing one workout plan, given a parcelable WorkoutDetails that startWith
 * puts into the launching intent. onCreate reads the details back, closes the screen if they are
 * missing, inflates the layout and posts a WorkoutPlanInfoJob with the current locale. The job's
 * callback picks the entry whose table matches the details' table name and hands it to the UI
 * thread. loadWorkoutPlanInfo then sets the toolbar and optional image, builds the text sections
 * and feeds them to a vertical list. The screen also closes when no entry matches or no section is
 * built.
 */
package com.quavotec.pfei.plans.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.databinding.ActivityWorkoutPlanInfoBinding;
import com.quavotec.pfei.manager.session.type.PhaseType;
import com.quavotec.pfei.manager.session.type.PositionType;
import com.quavotec.pfei.plans.entities.WorkoutDetails;
import com.quavotec.pfei.plans.info.adapter.WorkoutPlanInfoAdapter;
import com.quavotec.pfei.plans.info.entities.WorkoutPlanInfo;
import com.quavotec.pfei.plans.info.entities.WorkoutPlanInfoJob;
import com.quavotec.pfei.plans.info.entities.WorkoutPlanInfoSection;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class WorkoutPlanInfoActivity extends Hilt_WorkoutPlanInfoActivity {

    @Inject
    LocaleApi localeApi;

    @Inject
    JobApi jobApi;

    /**
     * Set once in onCreate and read later by the job callback, loadWorkoutPlanInfo, buildSections
     * and the adapter, so it is non-null whenever those run.
     */
    private WorkoutDetails workoutDetails;
    /**
     * Inflated in onCreate only after the details check passes.
     */
    ActivityWorkoutPlanInfoBinding binding;

    /**
     * The extra key is the canonical class name of WorkoutDetails, and onCreate must read it back
     * with that same key.
     */
    public static void startWith(Context context, WorkoutDetails workoutDetails) {
        Intent intent = new Intent(context, WorkoutPlanInfoActivity.class);
        intent.putExtra(WorkoutDetails.class.getCanonicalName(), workoutDetails);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        workoutDetails = getIntent().getParcelableExtra(WorkoutDetails.class.getCanonicalName());

        // Closing before inflating or posting the job means no later step ever sees null details.
        if (workoutDetails == null) {
            finish();
            return;
        }

        binding = ActivityWorkoutPlanInfoBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // find runs on whatever thread delivers the job's list, and only the view work is posted
        // to the UI thread.
        jobApi.postJob(
                new WorkoutPlanInfoJob(this, localeApi.getLocale(), list -> {
                    WorkoutPlanInfo workoutPlanInfo = find(list, workoutDetails.getTableName());
                    runOnUiThread(() -> loadWorkoutPlanInfo(workoutPlanInfo));
                })
        );
    }

    private void loadWorkoutPlanInfo(WorkoutPlanInfo workoutPlanInfo) {
        // A null here comes from find when nothing matched, the list was empty, or the table name
        // was empty.
        if (workoutPlanInfo == null) {
            Logger.e("Failed to find workout plan info for table: %s", workoutDetails.getTableName());
            finish();
            return;
        }

        setupToolbar(workoutPlanInfo.Title(), true);

        // A result of 0 counts as no image: the view is hidden and no resource is set.
        int image = UiUtils.mapWorkoutPlanImage(this, workoutPlanInfo.Image());

        binding.workoutPlanInfoImage.setVisibility(image == 0 ? View.GONE : View.VISIBLE);
        if (image != 0) {
            binding.workoutPlanInfoImage.setImageResource(image);
        }

        List<WorkoutPlanInfoSection> sections = buildSections(workoutPlanInfo);

        // With nothing to list, the screen is closed instead of showing only a title and an image.
        if (sections.isEmpty()) {
            Logger.e("No sections found for workout plan info: %s", workoutPlanInfo);
            finish();
            return;
        }

        binding.workoutPlanInfoSections.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.workoutPlanInfoSections.setAdapter(new WorkoutPlanInfoAdapter(sections, workoutDetails));
    }

    /**
     * Sections are added in a fixed order (aim, frequency, structure, why, exercises used,
     * position), each only when its text is non-empty. The last two boolean arguments are the
     * button flags that the adapter reads.
     */
    private List<WorkoutPlanInfoSection> buildSections(WorkoutPlanInfo info) {
        List<WorkoutPlanInfoSection> sections = new LinkedList<>();

        if (!TextUtils.isEmpty(info.Aim())) {
            sections.add(new WorkoutPlanInfoSection(getString(R.string.workout_plan_aim), info.Aim(), false, false));
        }

        if (!TextUtils.isEmpty(info.Frequency())) {
            sections.add(new WorkoutPlanInfoSection(getString(R.string.workout_plan_frequency), info.Frequency(), false, false));
        }

        if (!TextUtils.isEmpty(info.Structure())) {
            // The flag is set only for plans that are not custom and whose StructureLink equals
            // "YES" in any letter case, for example "yes".
            boolean shouldDisplayButton = !workoutDetails.isCustom() && info.StructureLink().equalsIgnoreCase("YES");
            sections.add(new WorkoutPlanInfoSection(getString(R.string.workout_plan_structure), info.Structure(), shouldDisplayButton, false));
        }

        if (!TextUtils.isEmpty(info.Why())) {
            sections.add(new WorkoutPlanInfoSection(getString(R.string.workout_plan_why), info.Why(), false, false));
        }

        if (!TextUtils.isEmpty(info.ExercisesUsed())) {
            // Each line becomes one phase. NONE entries are skipped, and titles are joined by
            // newlines with none at the start. For example, "A\nB" where B parses to NONE yields
            // only A's title. If every line is NONE, the content is empty but the section is still
            // added.
            List<PhaseType> exercisesUsed = parsePhases(info.ExercisesUsed());

            StringBuilder exercisesUsedContent = new StringBuilder();

            for (PhaseType phaseType : exercisesUsed) {
                if (phaseType == PhaseType.NONE) {
                    continue;
                }
                if (exercisesUsedContent.length() > 0) {
                    exercisesUsedContent.append("\n");
                }
                exercisesUsedContent.append(getString(phaseType.getTitle()));
            }

            // The fourth flag is true only when ExerciseLink equals "YES", ignoring case.
            sections.add(new WorkoutPlanInfoSection(getString(R.string.workout_plan_exercises_used), exercisesUsedContent.toString(), false, info.ExerciseLink().equalsIgnoreCase("YES")));
        }

        if (!TextUtils.isEmpty(info.Position())) {
            List<PositionType> positionsList = parsePositions(info.Position());

            StringBuilder positionsContent = new StringBuilder();

            for (PositionType positionType : positionsList) {
                if (positionType == PositionType.NONE) {
                    continue;
                }
                if (positionsContent.length() > 0) {
                    positionsContent.append("\n");
                }
                positionsContent.append(getString(positionType.getTitle()));
            }

            // Position2 is raw text appended after a blank line, below the parsed position titles.
            if (!TextUtils.isEmpty(info.Position2())) {
                positionsContent.append("\n\n").append(info.Position2());
            }

            sections.add(new WorkoutPlanInfoSection(getString(R.string.workout_plan_position_used), positionsContent.toString(), false, false));
        }

        return sections;
    }

    /**
     * Yields one PhaseType per line, in order. String.split drops trailing empty strings, so "X\n"
     * gives a single entry.
     */
    private List<PhaseType> parsePhases(String input) {
        List<PhaseType> phaseTypes = new LinkedList<>();

        String[] split = input.split("\n");
        for (String s : split) {
            phaseTypes.add(PhaseType.parse(s, false));
        }

        return phaseTypes;
    }

    private List<PositionType> parsePositions(String input) {
        List<PositionType> positionTypes = new LinkedList<>();

        String[] split = input.split("\n");
        for (String s : split) {
            positionTypes.add(PositionType.parse(s));
        }

        return positionTypes;
    }

    /**
     * Compares table names ignoring case and returns the first match. It returns null for a null
     * or empty list, for an empty table name, or when nothing matches.
     */
    private WorkoutPlanInfo find(List<WorkoutPlanInfo> workoutPlanInfos, String table) {
        if (workoutPlanInfos == null || workoutPlanInfos.isEmpty() || TextUtils.isEmpty(table)) {
            return null;
        }
        for (WorkoutPlanInfo info : workoutPlanInfos) {
            if (info.Table().equalsIgnoreCase(table)) {
                return info;
            }
        }
        return null;
    }

}
