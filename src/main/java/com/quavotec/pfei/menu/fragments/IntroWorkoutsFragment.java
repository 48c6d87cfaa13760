/*
 * Lists the workout details from the loaded workout data and plays the one the user taps.
 * configure sets the title and fills a divided RecyclerView through IntroWorkoutsAdapter, which
 * calls back onSelected with the chosen detail. onSelected wraps that detail's session with
 * Workout.singlePlayback and starts SessionActivity with it, and onDestroyView restores the
 * settings title.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutDetail;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.databinding.FragmentIntroWorkoutsBinding;
import com.quavotec.pfei.menu.adapter.IntroWorkoutsAdapter;
import com.quavotec.pfei.menu.adapter.MenuDivider;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class IntroWorkoutsFragment extends Hilt_IntroWorkoutsFragment implements IntroWorkoutsAdapter.Callback {

	FragmentIntroWorkoutsBinding binding;

	@Override
	public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentIntroWorkoutsBinding.inflate(inflater, container, false);

		updateTitle(getString(R.string.how_to_kegel));

		binding.introWorkoutsRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.introWorkoutsRecycle.addItemDecoration(new MenuDivider(requireContext()));

		// buildItems runs each time the view is built, so the list reflects the workout data as it
		// stands when the screen opens.
		final IntroWorkoutsAdapter adapter = new IntroWorkoutsAdapter(buildItems(), this);

		binding.introWorkoutsRecycle.setAdapter(adapter);

		return binding.getRoot();
	}

	// Workout details from the loaded workout data, or an empty list when it is unavailable.
	private List<WorkoutDetail> buildItems() {
		final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
		final WorkoutData workoutData = databaseApi.getWorkoutData();

		if (workoutData == null) {
			Logger.e("WorkoutData unavailable - cannot build the How to Kegel list.");
			return new LinkedList<>();
		}

		// Copies the details into a new list, so the adapter never holds workoutData's own
		// collection.
		return new LinkedList<>(workoutData.workoutDetails());
	}

	@Override
	public void onSelected(WorkoutDetail item) {
		final WorkoutSession session = item.session();

		// An entry without a session is logged and ignored, so tapping it starts nothing.
		if (session == null) {
			Logger.e("How to Kegel entry '%s' has no session to play.", item.title());
			return;
		}

		Logger.i("How to Kegel entry selected: '%s' -> session '%s'.", item.title(), session.section());

		// Only the one selected session is played, not the whole workout it came from.
		final Workout workout = Workout.singlePlayback(session);
		SessionActivity.startSingle(requireContext(), workout);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		updateTitle(getString(R.string.settings));
	}
}
