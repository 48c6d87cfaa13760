/*
 * Explains reminder-delivery problems in one of two modes, chosen by the IMPORTANT_KEY flag that
 * start puts in the intent. ReminderActivity opens the important mode after reminder changes. It
 * shows the important title, calls showBackHome with false, and its second button simply finishes.
 * The editor's settings action opens the other mode, where the same button collects logs and then
 * opens a support email. Both modes offer a button to the notification settings.
 */
package com.quavotec.pfei.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.log.LogCollector;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityReminderResolveBinding;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

public class ReminderResolveActivity extends BaseActivity {

    public static final String IMPORTANT_KEY = "com.quavotec.pfei.important.key";
    private boolean isImportant;

    /**
     * Starts through the given context, so callers pass the activity that should sit under this
     * screen.
     */
    public static void start(Context context, boolean isImportant) {
        Intent intent = new Intent(context, ReminderResolveActivity.class);
        intent.putExtra(IMPORTANT_KEY, isImportant);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityReminderResolveBinding binding = ActivityReminderResolveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        if (intent == null) {
            Logger.e("Error loading data...");
            finish();
        } else {
            // A missing flag defaults to false, which selects the problems mode.
            isImportant = intent.getBooleanExtra(IMPORTANT_KEY, false);
            setupToolbar(getString(isImportant ? R.string.reminder_important : R.string.reminder_problems));
            showBackHome(!isImportant);
            centerTitle();
            binding.reminderResolveSettings.setOnClickListener(v -> AppUtils.openNotificationSettings(ReminderResolveActivity.this));
            binding.reminderResolveSupport.setText(getString(isImportant ? R.string._continue : R.string.email_support));
            binding.reminderResolveSupport.setOnClickListener(v -> {
                if (isImportant) {
                    finish();
                } else {
                    // The support email is composed only in the collect callback, after log
                    // collection has finished.
                    LogCollector.getInstance().collect(b -> AppUtils.sendSupportEmail(ReminderResolveActivity.this));
                }
            });
        }
    }
}
