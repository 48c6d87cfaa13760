/*
 * Performs Hilt field injection for ToggleView. Each constructor calls the matching LinearLayout
 * constructor and then inject. inject reaches the view component through componentManager, which
 * is created on first use, and hands this view to the injector. The injected flag keeps injection
 * to a single pass even if inject is called again.
 */
package com.quavotec.pfei.view.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base view for {@link ToggleView} that injects its dependencies through Hilt
 * when it is constructed.
 */
abstract class Hilt_ToggleView extends LinearLayout implements GeneratedComponentManagerHolder {

  /**
   * Null until componentManager is first called, which happens inside the first inject call of any
   * constructor.
   */
  private ViewComponentManager componentManager;
  /**
   * This class's field initializers run after super returns and before inject, so this false never
   * resets a finished injection.
   */
  private boolean injected = false;

  /**
   * Constructor for the custom view.
   *
   * @param context The context in which the view is created.
   */
  Hilt_ToggleView(Context context) {
    super(context);
    // Injection runs as soon as the superclass constructor returns, before the subclass
    // constructor body. Injected fields can be used there, but any field initializer declared in
    // the subclass runs afterwards and overwrites the injected value.
    inject();
  }

  /**
   * Constructor for the custom view.
   *
   * @param context The context in which the view is created.
   * @param attrs   The attributes of the XML tag that is inflating the view.
   */
  Hilt_ToggleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The order is the same as above: inject follows super directly, so injected fields are ready
    // before ToggleView's constructor body runs attachView.
    inject();
  }

  /**
   * Constructor for the custom view.
   *
   * @param context  The context in which the view is created.
   * @param attrs    The attributes of the XML tag that is inflating the view.
   * @param defStyle The default style to apply to this view.
   *                 If 0, no style will be applied (beyond what is included in the theme).
   *                 This may either be an attribute resource, whose value will be retrieved
   *                 from the current theme, or an explicit style resource.
   */
  Hilt_ToggleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  /**
   * Constructor for the custom view.
   *
   * @param context      The context in which the view is created.
   * @param attrs        The attributes of the XML tag that is inflating the view.
   * @param defStyleAttr The default style attribute to apply to this view.
   * @param defStyleRes  The default style resource to apply to this view.
   */
  Hilt_ToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // LinearLayout has had this four-argument constructor since API 21; ToggleView's own
    // constructors use only the first three.
    super(context, attrs, defStyleAttr, defStyleRes);
    inject();
  }

  /**
   * Returns the view's component manager.
   * This method lazily initializes the component manager if it has not yet been created.
   *
   * @return The view's component manager.
   */
  @Override
  public final ViewComponentManager componentManager() {
    // Every constructor calls inject(), so this first creates the manager during construction.
    // Later calls reuse the same instance.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Creates and returns a new instance of the view's component manager.
   *
   * @return A new instance of the view's component manager.
   */
  protected ViewComponentManager createComponentManager() {
    // The flag is false, so the component is built without fragment bindings.
    return new ViewComponentManager(this, false);
  }

  /**
   * Returns the generated component for this view.
   *
   * @return The generated component for this view.
   */
  @Override
  public final Object generatedComponent() {
    // Delegates to the single lazily created manager, so every call returns what that one manager
    // gives.
    return componentManager().generatedComponent();
  }

  /**
   * Injects dependencies into the view.
   * This method is called to perform dependency injection and ensures that dependencies
   * are injected only once.
   */
  protected void inject() {
    // Only the first call gets in. The component is cast to ToggleView_GeneratedInjector, and this
    // view is handed over through UnsafeCasts.unsafeCast, which makes no runtime type check.
    if (!injected) {
      // The flag is set before injecting, so a repeated call never injects twice. If the injector
      // throws, later calls will not retry.
      injected = true;
      ((ToggleView_GeneratedInjector) generatedComponent())
          .injectToggleView(UnsafeCasts.unsafeCast(this));
    }
  }
}
