package com.quavotec.pfei.results;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseActivity_MembersInjector;
import com.quavotec.pfei.repository.ResultsRepository;

import javax.annotation.processing.Generated;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AchievementsActivity_MembersInjector implements MembersInjector<AchievementsActivity> {
  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<ResultsRepository> resultsRepositoryProvider;

  private AchievementsActivity_MembersInjector(Provider<PreferenceApi> preferenceApiProvider,
      Provider<JobApi> jobApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<ResultsRepository> resultsRepositoryProvider) {
    this.preferenceApiProvider = preferenceApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
    this.resultsRepositoryProvider = resultsRepositoryProvider;
  }

  @Override
  public void injectMembers(AchievementsActivity instance) {
    BaseActivity_MembersInjector.injectPreferenceApi(instance, preferenceApiProvider.get());
    BaseActivity_MembersInjector.injectJobApi(instance, jobApiProvider.get());
    BaseActivity_MembersInjector.injectConfigApi(instance, configApiProvider.get());
    injectResultsRepository(instance, resultsRepositoryProvider.get());
  }

  public static MembersInjector<AchievementsActivity> create(
      Provider<PreferenceApi> preferenceApiProvider, Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<ResultsRepository> resultsRepositoryProvider) {
    return new AchievementsActivity_MembersInjector(preferenceApiProvider, jobApiProvider, configApiProvider, resultsRepositoryProvider);
  }

  @InjectedFieldSignature("com.quavotec.pfei.results.AchievementsActivity.resultsRepository")
  public static void injectResultsRepository(AchievementsActivity instance,
      ResultsRepository resultsRepository) {
    instance.resultsRepository = resultsRepository;
  }
}
