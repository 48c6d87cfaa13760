package com.quavotec.pfei.home;

import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.repository.ResultsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<StreakApi> streakApiProvider;

  private final Provider<ResultsRepository> resultsRepositoryProvider;

  private HomeViewModel_Factory(Provider<StreakApi> streakApiProvider,
      Provider<ResultsRepository> resultsRepositoryProvider) {
    this.streakApiProvider = streakApiProvider;
    this.resultsRepositoryProvider = resultsRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(streakApiProvider.get(), resultsRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<StreakApi> streakApiProvider,
      Provider<ResultsRepository> resultsRepositoryProvider) {
    return new HomeViewModel_Factory(streakApiProvider, resultsRepositoryProvider);
  }

  public static HomeViewModel newInstance(StreakApi streakApi,
      ResultsRepository resultsRepository) {
    return new HomeViewModel(streakApi, resultsRepository);
  }
}
