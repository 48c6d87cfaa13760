/*
 * Background job that reads a locale-specific JSON asset, turns each entry of its top-level object
 * into a WorkoutPlanInfo and hands the whole list to the observer. The asset is first parsed as a
 * map of string maps. Each inner map is then converted back to a JSON tree and read again as a
 * record. Any failure, including a parse that yields null, reaches the observer as null instead of
 * a list.
 */
package com.quavotec.pfei.plans.info.entities;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WorkoutPlanInfoJob extends Job {

    private final Context context;
    private final String locale;
    private final Observer<List<WorkoutPlanInfo>> callback;

    public WorkoutPlanInfoJob(final Context context, final String locale,
                              final Observer<List<WorkoutPlanInfo>> callback) {
        this.context = context;
        this.locale = locale;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // For locale "en" this gives plan_info/en.json inside the assets.
            final String path = String.format("%s/%s.json", "plan_info", locale);
            final String json = new AssetsReader(context).getTextFile(path);
            final Gson gson = new GsonBuilder().create();
            final Map<String, Map<String, String>> data =
                    gson.fromJson(json, new TypeToken<Map<String, Map<String, String>>>() {
                    }.getType());
            if (data == null) {
                Logger.e("Failed to parse workout plan infos: null data");
                report(null);
                return;
            }

            final List<WorkoutPlanInfo> allInfos = new LinkedList<>();
            // The list follows the iteration order of the parsed map, and the outer keys
            // themselves are dropped.
            for (final String key : data.keySet()) {
                final Map<String, String> infoData = data.get(key);
                final WorkoutPlanInfo currentInfo = gson.fromJson(
                        gson.toJsonTree(infoData), WorkoutPlanInfo.class);
                allInfos.add(currentInfo);
            }
            report(allInfos);
        } catch (Exception e) {
            Logger.e("Failed to parse workout plan infos: %s", e.getMessage());
            report(null);
        }
    }

    /**
     * The observer is called directly from run(), on the same thread, with either the full list or
     * null.
     */
    private void report(final List<WorkoutPlanInfo> allInfos) {
        callback.onChanged(allInfos);
    }
}
