/*
 * Dagger module that binds ResultsRepository to ResultsRepositoryImpl, so a request for the
 * interface yields the implementation, and @Singleton keeps one instance per component.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.repository.ResultsRepository;
import com.quavotec.pfei.repository.ResultsRepositoryImpl;

import dagger.Binds;

import javax.inject.Singleton;

@dagger.Module
abstract class RepositoryModule {

    @Binds
    @Singleton
    public abstract ResultsRepository bindResultsRepository(ResultsRepositoryImpl instance);
}
