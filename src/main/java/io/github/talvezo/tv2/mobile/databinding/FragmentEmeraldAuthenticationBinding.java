/*
 * Binds the views of the fragment_emerald_authentication layout to typed fields, so callers reach
 * the login and password inputs, their wrapping layouts, the progress bar and the sign-in button
 * without repeated lookups. There are two ways to get an instance. inflate builds the layout and
 * hands its root to bind, or bind is called directly on a view that is already inflated. bind
 * looks up each required child by id in a fixed order and throws as soon as one is absent. A
 * constructed binding therefore always holds six non-null children under a ScrollView root.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;

public final class FragmentEmeraldAuthenticationBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed only through getRoot; every public field below is a
   * descendant of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etLogin;

  @NonNull
  public final TextInputEditText etPwd;

  @NonNull
  public final IntermediateProgressBar progressBar;

  @NonNull
  public final AppCompatButton signInButton;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPassword;

  private FragmentEmeraldAuthenticationBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etLogin, @NonNull TextInputEditText etPwd,
      @NonNull IntermediateProgressBar progressBar, @NonNull AppCompatButton signInButton,
      @NonNull TextInputLayout tilLogin, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.etLogin = etLogin;
    this.etPwd = etPwd;
    this.progressBar = progressBar;
    this.signInButton = signInButton;
    this.tilLogin = tilLogin;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmeraldAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no parent layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmeraldAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params suited to that parent type. Passing
    // false makes inflate return the layout root rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_emerald_authentication, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmeraldAuthenticationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still set to the
    // view that was missing. For example, if etLogin is found but etPwd is not, the exception
    // names etPwd and no later view is searched.
    missingId: {
      id = R.id.etLogin;
      TextInputEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.etPwd;
      TextInputEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      IntermediateProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      AppCompatButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.tilLogin;
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentEmeraldAuthenticationBinding((ScrollView) rootView, etLogin, etPwd,
          progressBar, signInButton, tilLogin, tilPassword);
    }
    // getResourceName returns the full package:id/entry form, so the message points at the exact
    // layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
