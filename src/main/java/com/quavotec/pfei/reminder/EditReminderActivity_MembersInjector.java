/*
 * Implements Dagger's MembersInjector for EditReminderActivity and holds one Provider per injected
 * field. injectMembers takes a value from each provider at call time and assigns it: first the
 * three BaseActivity fields through BaseActivity_MembersInjector, then this activity's own
 * streakApi. Instances come only from the static create factory because the constructor is
 * private. The static injectStreakApi writes the field directly, so that field must stay
 * non-private and in this package.
 */
package com.quavotec.pfei.reminder;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EditReminderActivity_MembersInjector implements MembersInjector<EditReminderActivity> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private EditReminderActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<StreakApi> streakApiProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.streakApiProvider = streakApiProvider;
  }

  // Base-class fields are assigned before the subclass field, so the inherited dependencies are
  // set when streakApi is assigned.
  @Override
  public void injectMembers(EditReminderActivity instance) {
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
  }

  public static MembersInjector<EditReminderActivity> create(
      Provider<PreferenceApi> preferenceApiProvider, Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<StreakApi> streakApiProvider) {
    return new EditReminderActivity_MembersInjector(preferenceApiProvider, jobApiProvider, configApiProvider, streakApiProvider);
  }

  // The annotation names the exact field it writes, so renaming or moving
  // EditReminderActivity.streakApi has to stay in step with it.
  @InjectedFieldSignature("com.quavotec.pfei.reminder.EditReminderActivity.streakApi")
  public static void injectStreakApi(EditReminderActivity instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }
}
