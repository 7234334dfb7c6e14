/*
 * Binds the tv_preference_widget_switch layout, whose root is itself the Switch, so getRoot and
 * switchWidget return the same object. Both inflate overloads go through bind, which only checks
 * for null and casts.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;

public final class TvPreferenceWidgetSwitchBinding implements ViewBinding {
  @NonNull
  private final Switch rootView;

  @NonNull
  public final Switch switchWidget;

  private TvPreferenceWidgetSwitchBinding(@NonNull Switch rootView,
      @NonNull Switch switchWidget) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
  }

  @Override
  @NonNull
  public Switch getRoot() {
    return rootView;
  }

  @NonNull
  public static TvPreferenceWidgetSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvPreferenceWidgetSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent supplying only layout params; attachToParent true
    // therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.tv_preference_widget_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvPreferenceWidgetSwitchBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a Switch.
    Switch switchWidget = (Switch) rootView;

    return new TvPreferenceWidgetSwitchBinding((Switch) rootView, switchWidget);
  }
}
