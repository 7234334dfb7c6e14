/*
 * Builds the navigation drawer with the materialdrawer library for a BaseActivity. Header and
 * footer views come from the DrawerAppearance and the entries from newDefaultItems; clicking a
 * CustomDrawerItem launches its screen through the activity. The toolbar's navigation button is
 * routed to onBackPressed, and the drawer listener is attached only when one is given. After
 * building, the drawer's RecyclerView is tuned for focus and view caching before the drawer is
 * returned.
 */
package io.github.talvezo.tv2.mobile.unknown.drawer;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.profile.mobile.ProfileActivity;
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation;
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance;
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity;

import java.util.Arrays;
import java.util.List;

final class DrawerFactory {
    /**
     * Distinct from the identifiers 10 and 11 used by the other default items, since the builder
     * declares stable ids.
     */
    private static final long DIVIDER_IDENTIFIER = 12;

    static Drawer newInstance(final BaseActivity activity, final Toolbar toolbar, final Bundle savedInstanceState, final Drawer.OnDrawerListener onDrawerListener, final DrawerAppearance appearance, final MobileNavigation mobileNavigation) {
        final Resources resources = activity.getResources();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's content frame is passed as the parent when the appearance inflates the
        // header and footer.
        final View drawerHeaderView = appearance.getDrawerHeaderView(activity.getLayoutInflater(), content);
        final View drawerFooterView = appearance.getDrawerFooterView(activity.getLayoutInflater(), content);

        // Selected item -1 starts with no entry selected, multi-select is off, and the saved
        // instance state lets the library restore its own drawer state.
        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withMultiSelect(false)
                .withSelectedItem(-1)
                .withTranslucentStatusBar(true)
                .withActionBarDrawerToggle(true)
                .withHeader(drawerHeaderView)
                .withFooter(drawerFooterView)
                .withSavedInstance(savedInstanceState)
                .withHasStableIds(true)
                .withDrawerItems(newDefaultItems(resources, mobileNavigation))
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    // Only CustomDrawerItem entries launch anything; the divider and any other
                    // item type do nothing here.
                    if (drawerItem instanceof CustomDrawerItem) {
                        ((CustomDrawerItem) drawerItem).startActivity(activity);
                    }
                    // Returning false leaves the click unconsumed, so the library's default click
                    // handling still runs.
                    return false;
                })
                .withOnDrawerNavigationListener(clickedView -> {
                    // Toolbar navigation clicks act as back, and returning true marks the event as
                    // consumed.
                    activity.onBackPressed();
                    return true;
                });

        // The drawer listener is optional; a null one is not passed to the builder.
        if (onDrawerListener != null) {
            drawerBuilder = drawerBuilder.withOnDrawerListener(onDrawerListener);
        }

        final Drawer drawer = drawerBuilder.build();
        // FOCUS_AFTER_DESCENDANTS lets item views take focus before the list itself does, which
        // keeps key and D-pad focus on individual entries.
        drawer.getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Keeps up to 20 offscreen item views cached instead of rebinding them when scrolled back.
        drawer.getRecyclerView().setItemViewCacheSize(20);

        return drawer;
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries; the casts
     * make it infer List<IDrawerItem>.
     */
    static List<IDrawerItem> newDefaultItems(final Resources resources, final MobileNavigation mobileNavigation) {
        return Arrays.asList(
                (IDrawerItem) new CustomDrawerItem()
                        .withStartActivity(ProfileActivity::startActivity)
                        .withIdentifier(10)
                        .withName(resources.getString(R.string.drawer_profile)),
                (IDrawerItem) new CustomDrawerItem()
                        .withStartActivity(mobileNavigation::startSettings)
                        .withIdentifier(11)
                        .withName(resources.getString(R.string.drawer_preferences)),
                (IDrawerItem) new DividerDrawerItem().withIdentifier(DIVIDER_IDENTIFIER).withSelectable(false)
        );
    }

}
