/*
 * Binds the drawer footer layout view_emerald_drawer_footer to its two buttons and a version text
 * view, all looked up under a LinearLayout root. inflate creates the views and optionally attaches
 * them. bind checks btnEmail, btnSkype and version in that order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewEmeraldDrawerFooterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnEmail;

  public final Button btnSkype;

  public final TextView version;

  private ViewEmeraldDrawerFooterBinding(LinearLayout rootView, Button btnEmail, Button btnSkype,
      TextView version) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnSkype = btnSkype;
    this.version = version;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewEmeraldDrawerFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it.
   */
  public static ViewEmeraldDrawerFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_emerald_drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewEmeraldDrawerFooterBinding bind(View rootView) {
    int id;
    // If btnEmail is missing, id still equals R.id.btnEmail at the break, so the message names
    // that view and the later lookups are never made.
    missingId: {
      id = R.id.btnEmail;
      Button btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnSkype;
      Button btnSkype = ViewBindings.findChildViewById(rootView, id);
      if (btnSkype == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewEmeraldDrawerFooterBinding((LinearLayout) rootView, btnEmail, btnSkype,
          version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
