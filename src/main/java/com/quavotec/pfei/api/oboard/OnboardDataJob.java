/*
 * Loads the onboarding question graph on a job thread: run logs through Job, reads the assets file
 * and passes the parsed data, or null, to the observer.
 */
package com.quavotec.pfei.api.oboard;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.oboard.model.OnboardData;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.Constants;

/**
 * Reads the onboarding questions from the assets and hands them on; null when the file is
 * missing or can't be parsed.
 */
public class OnboardDataJob extends Job {

    private final AssetsReader assetsReader;
    private final Observer<OnboardData> callback;

    public OnboardDataJob(AssetsReader assetsReader, Observer<OnboardData> callback) {
        this.assetsReader = assetsReader;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        String json = assetsReader.getTextFile(Constants.ONBOARDING_FILE);
        // The observer is called directly on the thread running the job, not on the main thread.
        callback.onChanged(json == null ? null : new Gson().fromJson(json, OnboardData.class));
    }
}
