package com.quavotec.pfei.menu.pro;

import android.content.Context;

import javax.annotation.processing.Generated;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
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
public final class ProViewModel_Factory implements Factory<ProViewModel> {
  private final Provider<Context> contextProvider;

  private ProViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static ProViewModel_Factory create(Provider<Context> contextProvider) {
    return new ProViewModel_Factory(contextProvider);
  }

  public static ProViewModel newInstance(Context context) {
    return new ProViewModel(context);
  }
}
