/*
 * Hosts the favourites reorder screen: startActivity launches it from any context, and onCreate
 * sets its title and places a ReorderFragment into frame_container inside the layout returned by
 * getContentViewId.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity;

public class FavoritesEditorActivity extends BaseActivity {

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, FavoritesEditorActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.title_activity_favorites);

    // Runs only on a fresh start. After recreation the fragment manager restores the existing
    // fragment, and adding another would stack a duplicate.
    if (null == savedInstanceState) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.frame_container, new ReorderFragment())
          .commit();
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_container;
  }
}
