/*
 * Base for result screens: queryResults registers the activity as an observer with the
 * ResultsManager singleton, and onChanged forwards each non-null list to the subclass's onResults.
 */
package com.quavotec.pfei.results;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;

import java.util.List;

public abstract class BaseResultsActivity extends BaseActivity implements Observer<List<Result>> {

    protected void queryResults() {
        ResultsManager.getInstance().queryResults(this);
    }

    @Override
    public void onChanged(List<Result> results) {
        if (results != null) {
            onResults(results);
        }
    }

    protected abstract void onResults(List<Result> results);
}
