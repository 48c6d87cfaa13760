/*
 * Creates ResultsRepositoryImpl instances for Dagger, holding providers for the application
 * context and StreakApi and resolving both on each get call. create wraps the two providers in a
 * factory, and newInstance calls the constructor directly, so every get call builds a new
 * repository.
 */
package com.quavotec.pfei.repository;

import android.content.Context;

import com.quavotec.pfei.api.streak.StreakApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResultsRepositoryImpl_Factory implements Factory<ResultsRepositoryImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<StreakApi> streakApiProvider;

  private ResultsRepositoryImpl_Factory(Provider<Context> appContextProvider,
      Provider<StreakApi> streakApiProvider) {
    this.appContextProvider = appContextProvider;
    this.streakApiProvider = streakApiProvider;
  }

  @Override
  public ResultsRepositoryImpl get() {
    return newInstance(appContextProvider.get(), streakApiProvider.get());
  }

  public static ResultsRepositoryImpl_Factory create(Provider<Context> appContextProvider,
      Provider<StreakApi> streakApiProvider) {
    return new ResultsRepositoryImpl_Factory(appContextProvider, streakApiProvider);
  }

  public static ResultsRepositoryImpl newInstance(Context appContext, StreakApi streakApi) {
    return new ResultsRepositoryImpl(appContext, streakApi);
  }
}
