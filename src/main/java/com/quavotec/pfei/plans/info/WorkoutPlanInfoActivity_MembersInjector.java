/*
 * Sets the five dependencies of a WorkoutPlanInfoActivity. create stores one provider per
 * dependency, and injectMembers calls get on each provider at the moment of injection. Preference,
 * job and config values go through BaseActivity_MembersInjector's static setters, while the locale
 * and the second job value are written straight into the activity's own fields. Two separate
 * JobApi providers exist because the activity declares its own jobApi field apart from the one the
 * base setter fills.
 */
package com.quavotec.pfei.plans.info;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "SpellCheckingInspection",
    "PointlessBooleanExpression",
    "UnnecessaryLocalVariable",
    "RedundantSuppression"
})
public final class WorkoutPlanInfoActivity_MembersInjector implements MembersInjector<WorkoutPlanInfoActivity> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<LocaleApi> localeApiProvider;

  // Feeds the activity's own jobApi field, not the one set through BaseActivity_MembersInjector.
  private final Provider<JobApi> activityJobApiProvider;

  private WorkoutPlanInfoActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<LocaleApi> localeApiProvider, Provider<JobApi> activityJobApiProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.localeApiProvider = localeApiProvider;
    this.activityJobApiProvider = activityJobApiProvider;
  }

  @Override
  public void injectMembers(WorkoutPlanInfoActivity instance) {
    // The base class setters run first, then the activity's own fields are set.
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectLocaleApi(instance, localeApiProvider.get());
    injectJobApi(instance, activityJobApiProvider.get());
  }

  // The arguments are passed to the constructor in the same order, so callers must keep the two
  // JobApi providers in their places.
  public static MembersInjector<WorkoutPlanInfoActivity> create(
      Provider<PreferenceApi> preferenceApiProvider, Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<LocaleApi> localeApiProvider,
      Provider<JobApi> activityJobApiProvider) {
    return new WorkoutPlanInfoActivity_MembersInjector(preferenceApiProvider, jobApiProvider, configApiProvider, localeApiProvider, activityJobApiProvider);
  }

  // The target fields are package-private, so these setters only work from this package.
  public static void injectLocaleApi(WorkoutPlanInfoActivity instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }

  public static void injectJobApi(WorkoutPlanInfoActivity instance, JobApi jobApi) {
    instance.jobApi = jobApi;
  }
}
