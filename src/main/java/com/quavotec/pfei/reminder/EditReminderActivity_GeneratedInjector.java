/*
 * Hilt entry point in the activity component; Hilt_EditReminderActivity.inject casts the component
 * to this type and calls injectEditReminderActivity to fill the activity's fields.
 */
package com.quavotec.pfei.reminder;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditReminderActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditReminderActivity_GeneratedInjector {
  void injectEditReminderActivity(EditReminderActivity editReminderActivity);
}
