/*
 * Builds the Dagger component tree for the application. SingletonC is the root, and each nested
 * builder module does two things: it registers a child subcomponent, and it binds that child's
 * Builder to the matching Hilt builder interface. The chain runs from SingletonC to
 * ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from
 * ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. Each component
 * implements the injector interfaces for the classes it fills, and each child can resolve the
 * bindings of all its ancestors. Moving a builder module to another component's module list moves
 * that subcomponent in the tree and changes what it can reach.
 */
package com.quavotec.pfei;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.quavotec.pfei.base.BaseActivity_GeneratedInjector;
import com.quavotec.pfei.bonus.BonusDetailActivity_GeneratedInjector;
import com.quavotec.pfei.home.HomeActivity_GeneratedInjector;
import com.quavotec.pfei.home.HomeViewModel_HiltModules;
import com.quavotec.pfei.home.fragments.HomeOrderFragment_GeneratedInjector;
import com.quavotec.pfei.menu.MenuActivity_GeneratedInjector;
import com.quavotec.pfei.menu.fragments.AppUpgradeFragment_GeneratedInjector;
import com.quavotec.pfei.menu.fragments.DebugFragment_GeneratedInjector;
import com.quavotec.pfei.menu.fragments.IntroWorkoutsFragment_GeneratedInjector;
import com.quavotec.pfei.menu.pro.ProFragment_GeneratedInjector;
import com.quavotec.pfei.menu.pro.ProViewModel_HiltModules;
import com.quavotec.pfei.menu.support.SupportActivity_GeneratedInjector;
import com.quavotec.pfei.menu.support.SupportViewModel_HiltModules;
import com.quavotec.pfei.onboard.OnboardActivity_GeneratedInjector;
import com.quavotec.pfei.plans.WorkoutPlanActivity_GeneratedInjector;
import com.quavotec.pfei.purchase.PurchaseViewModel_HiltModules;
import com.quavotec.pfei.purchase.cancel.CancelFeedbackActivity_GeneratedInjector;
import com.quavotec.pfei.purchase.cancel.CancelFeedbackViewModel_HiltModules;
import com.quavotec.pfei.purchase.cancel.fragments.CancelFeedbackFragment_GeneratedInjector;
import com.quavotec.pfei.purchase.paywall.PaywallActivity_GeneratedInjector;
import com.quavotec.pfei.purchase.paywall.PaywallViewModel_HiltModules;
import com.quavotec.pfei.purchase.paywall.fragments.PaywallLowIncomeFragment_GeneratedInjector;
import com.quavotec.pfei.reminder.EditReminderActivity_GeneratedInjector;
import com.quavotec.pfei.results.AchievementsActivity_GeneratedInjector;
import com.quavotec.pfei.results.CalendarActivity_GeneratedInjector;
import com.quavotec.pfei.results.DailyTotalsActivity_GeneratedInjector;
import com.quavotec.pfei.results.StatisticActivity_GeneratedInjector;
import com.quavotec.pfei.results.streaks.StreakSettingsFragment_GeneratedInjector;
import com.quavotec.pfei.results.streaks.StreaksActivity_GeneratedInjector;
import com.quavotec.pfei.session.SessionActivity_GeneratedInjector;
import com.quavotec.pfei.session.fragments.BookModeFragment_GeneratedInjector;
import com.quavotec.pfei.view.toggle.ToggleView_GeneratedInjector;
import com.quavotec.pfei.whatsnew.WhatsNewFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Groups the modules and components of the tree under one name; its only constructor is private,
 * so it has no instances of its own.
 */
public final class MainApplication_HiltComponents {
  private MainApplication_HiltComponents() {
  }

  /**
   * Naming ViewWithFragmentC in subcomponents makes it a child of whichever component installs
   * this module; FragmentC installs it, so these views can use fragment-scoped bindings.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MainApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is created beneath an activity component and can use
   * that activity's bindings.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager reaches this alias through the FragmentComponentBuilderEntryPoint
     * that ActivityC implements.
     */
    @Binds
    FragmentComponentBuilder bind(
        MainApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, which makes ViewC a sibling of FragmentC rather than its child,
   * so ViewC cannot see fragment-scoped bindings.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Reached through ViewComponentManager.ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(
        MainApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so a ViewModelC is a sibling of the activity
   * component and cannot resolve activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(
        MainApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making every ActivityC a child of the retained component;
   * ActivityComponentManager gets the builder through the entry point that ActivityRetainedC
   * implements.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(
        MainApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which places the retained component directly under the root.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * The builder entry point implemented by SingletonC returns this aliased builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MainApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Also installed in SingletonC, so services get a branch of the tree that does not pass through
   * any activity or retained component.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(
        MainApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Carries ViewScoped like ViewC but lists no modules and no injector interfaces, so it offers
   * only what it resolves from FragmentC and the components above it.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements
      ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Implements the ten fragment injectors listed, so fragment fields are filled here with access
   * to activity, retained and singleton bindings. DefaultViewModelFactories.FragmentEntryPoint
   * lets a fragment get its default view model factory from this component. The ViewWithFragment
   * builder entry point is how views attached to a fragment start their own child component.
   */
  @Subcomponent(
      modules = {
          MainApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements
      HomeOrderFragment_GeneratedInjector,
      AppUpgradeFragment_GeneratedInjector,
      DebugFragment_GeneratedInjector,
      IntroWorkoutsFragment_GeneratedInjector,
      ProFragment_GeneratedInjector,
      CancelFeedbackFragment_GeneratedInjector,
      PaywallLowIncomeFragment_GeneratedInjector,
      StreakSettingsFragment_GeneratedInjector,
      BookModeFragment_GeneratedInjector,
      WhatsNewFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Only ToggleView is injected from this component; as a child of ActivityC, it can use
   * activity-scoped bindings but not fragment-scoped ones.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements
      ToggleView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds one BindsModule per view model plus the view model factory module. Each of the six
   * BindsModules here has a KeyModule of the same view model in ActivityRetainedC, so adding a
   * view model means adding an entry to both lists.
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint is how the factory pulls view model bindings
   * out of this component.
   */
  @Subcomponent(
      modules = {
          CancelFeedbackViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          PaywallViewModel_HiltModules.BindsModule.class,
          ProViewModel_HiltModules.BindsModule.class,
          PurchaseViewModel_HiltModules.BindsModule.class,
          SupportViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements
      ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implements sixteen activity injectors. The remaining entry points expose the default view
   * model factories, the view model creator used by HiltViewModelFactory, and the fragment and
   * view builders. Those builders are how the component managers start the children registered by
   * FragmentCBuilderModule and ViewCBuilderModule.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MainApplication_HiltComponents.FragmentCBuilderModule.class,
          MainApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements
      BaseActivity_GeneratedInjector,
      BonusDetailActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      MenuActivity_GeneratedInjector,
      SupportActivity_GeneratedInjector,
      OnboardActivity_GeneratedInjector,
      WorkoutPlanActivity_GeneratedInjector,
      CancelFeedbackActivity_GeneratedInjector,
      PaywallActivity_GeneratedInjector,
      EditReminderActivity_GeneratedInjector,
      AchievementsActivity_GeneratedInjector,
      CalendarActivity_GeneratedInjector,
      DailyTotalsActivity_GeneratedInjector,
      StatisticActivity_GeneratedInjector,
      StreaksActivity_GeneratedInjector,
      SessionActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and ActivityC and is ActivityRetainedScoped. Its lifecycle,
   * saved-state and view model key bindings are visible both to ActivityC and to ViewModelC
   * beneath it. Its two builder modules are what make those two components its children.
   */
  @Subcomponent(
      modules = {
          CancelFeedbackViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          MainApplication_HiltComponents.ActivityCBuilderModule.class,
          MainApplication_HiltComponents.ViewModelCBuilderModule.class,
          PaywallViewModel_HiltModules.KeyModule.class,
          ProViewModel_HiltModules.KeyModule.class,
          PurchaseViewModel_HiltModules.KeyModule.class,
          SupportViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements
      ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Has no modules and implements no injector interfaces, so everything it can provide comes from
   * SingletonC.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, implementing the MainApplication injector. MainModule and RepositoryModule
   * supply the application-wide bindings, and the two builder modules start the retained and
   * service branches. It carries both the jakarta and the javax Singleton annotations, so bindings
   * scoped with either one, such as the javax-scoped providers in MainModule, attach to this
   * component.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_RepositoryModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MainApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MainApplication_HiltComponents.ServiceCBuilderModule.class,
          MainModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements
      MainApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
