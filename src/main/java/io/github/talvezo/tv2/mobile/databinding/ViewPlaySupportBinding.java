/*
 * Binds the view_play_support layout, rooted at a ScrollView, to its child views: a launch button,
 * a PIN entry field and its title, the apps-list container with its NestedListView, a
 * security-code panel and a MasterLinearLayout. inflate builds the tree from the layout without
 * attaching it, optionally adds it to the parent, and calls bind. bind looks up each child by id
 * in field order, taking the root itself as scrollContainer between the master-layout and
 * PIN-title lookups. A missing child ends the lookups at once with a NullPointerException naming
 * its id.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout;
import io.github.talvezo.tv2.mobile.widgets.NestedListView;

public final class ViewPlaySupportBinding implements ViewBinding {
  private final ScrollView rootView;

  public final AppCompatButton btnLaunch;

  public final EditText etPinCode;

  public final LinearLayout llAppsList;

  public final RelativeLayout llSecurityCode;

  public final NestedListView lvList;

  public final MasterLinearLayout masterLayout;

  /**
   * Same object as rootView.
   */
  public final ScrollView scrollContainer;

  public final TextView tvPinTitle;

  private ViewPlaySupportBinding(ScrollView rootView, AppCompatButton btnLaunch, EditText etPinCode,
      LinearLayout llAppsList, RelativeLayout llSecurityCode, NestedListView lvList,
      MasterLinearLayout masterLayout, ScrollView scrollContainer, TextView tvPinTitle) {
    this.rootView = rootView;
    this.btnLaunch = btnLaunch;
    this.etPinCode = etPinCode;
    this.llAppsList = llAppsList;
    this.llSecurityCode = llSecurityCode;
    this.lvList = lvList;
    this.masterLayout = masterLayout;
    this.scrollContainer = scrollContainer;
    this.tvPinTitle = tvPinTitle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ViewPlaySupportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ViewPlaySupportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the ScrollView root is returned, which bind needs for its casts.
    View root = inflater.inflate(R.layout.view_play_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPlaySupportBinding bind(View rootView) {
    // Records the id of each lookup before it runs, so the exception below names the one that
    // failed.
    int id;
    missingId: {
      id = R.id.btnLaunch;
      AppCompatButton btnLaunch = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunch == null) {
        break missingId;
      }

      id = R.id.etPinCode;
      EditText etPinCode = ViewBindings.findChildViewById(rootView, id);
      if (etPinCode == null) {
        break missingId;
      }

      id = R.id.llAppsList;
      LinearLayout llAppsList = ViewBindings.findChildViewById(rootView, id);
      if (llAppsList == null) {
        break missingId;
      }

      id = R.id.llSecurityCode;
      RelativeLayout llSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (llSecurityCode == null) {
        break missingId;
      }

      id = R.id.lvList;
      NestedListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      // The field name is the camel-case form of the layout id master_layout.
      id = R.id.master_layout;
      MasterLinearLayout masterLayout = ViewBindings.findChildViewById(rootView, id);
      if (masterLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView, even when every
      // earlier lookup succeeded.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.tvPinTitle;
      TextView tvPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTitle == null) {
        break missingId;
      }

      return new ViewPlaySupportBinding((ScrollView) rootView, btnLaunch, etPinCode, llAppsList,
          llSecurityCode, lvList, masterLayout, scrollContainer, tvPinTitle);
    }
    // For example, an absent PIN field yields a message ending in :id/etPinCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
