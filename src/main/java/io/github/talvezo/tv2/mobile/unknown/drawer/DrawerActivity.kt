/*
 * Base screen that adds a navigation drawer to the stream screen. onCreate builds the drawer,
 * subscribes to the view model and asks it to load channel groups for the stored locale. Each time
 * groups arrive, the drawer list is rebuilt from the default items plus one entry per group, and
 * the current screen's identifier is selected again. onStart selects it again and, if the
 * repository flags a pending restart, starts a flow chosen by identifier. Focus moves into the
 * drawer list when it opens and back to the last focused view when it closes.
 */
package io.github.talvezo.tv2.mobile.unknown.drawer

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance
import io.github.talvezo.tv2.mobile.unknown.stream.StreamActivity
import io.github.talvezo.tv2.mobile.utils.ReportUtils
import java.util.ArrayList
import java.util.Locale
import kotlin.LazyThreadSafetyMode

abstract class DrawerActivity : StreamActivity() {

    /**
     * Drawer item id of the current screen; executeUnknownLogic treats 10, 11 and values of 100
     * and above as special cases.
     */
    protected abstract val identifier: Long

    /**
     * Assigned in initDrawer during onCreate; reading drawer before that throws.
     */
    private lateinit var _drawer: Drawer
    val drawer: Drawer get() = _drawer

    private val showRoomRepository: ShowRoomRepository by lazy(LazyThreadSafetyMode.NONE) {
        FeatureUtils.getFeature(this, InnerApi::class.java).showRoomRepository
    }

    private val drawerAppearance: DrawerAppearance by lazy(LazyThreadSafetyMode.NONE) {
        FeatureUtils.getFeature(this, InnerApi::class.java).drawerAppearance
    }

    private val mobileNavigation: MobileNavigation by lazy(LazyThreadSafetyMode.NONE) {
        FeatureUtils.getFeature(this, InnerApi::class.java).mobileNavigation
    }

    private val viewModel: DrawerViewModel by viewModels { DrawerViewModel.factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initDrawer(savedInstanceState)
        initObservers()

        val locale = FeatureUtils.getFeature(this, InnerApi::class.java)
            .preferences.locale
        viewModel.loadGroups(locale)
    }

    override fun onStart() {
        super.onStart()
        updateSelection()
        executeUnknownLogic()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The drawer adds its state to the bundle before the superclass saves it, so initDrawer
        // can restore it from savedInstanceState.
        super.onSaveInstanceState(drawer.saveInstanceState(outState))
    }

    override fun onBackPressed() {
        if (drawer.isDrawerOpen) drawer.closeDrawer() else super.onBackPressed()
    }

    private fun updateSelection() {
        try {
            // Passing false selects the item without firing its click handler, so the current
            // screen is not reopened; any exception is reported instead of escaping onStart.
            drawer.setSelection(identifier, false)
        } catch (e: Exception) {
            ReportUtils.reportError("updateSelection", e)
        }
    }

    private fun initDrawer(savedInstanceState: Bundle?) {
        _drawer = DrawerFactory.newInstance(
            this,
            mPrimaryToolbar,
            savedInstanceState,
            DrawerListener(),
            drawerAppearance,
            mobileNavigation
        )
    }

    private fun initObservers() {
        viewModel.errorsData.observe(this) { onError(it) }
        viewModel.groupsData.observe(this) {
            // The list is cleared and rebuilt in full on each emission, so a repeated load does
            // not duplicate entries.
            drawer.itemAdapter.adapterItems.clear()
            val defaultItems = DrawerFactory.newDefaultItems(resources, mobileNavigation)
            val channelsGroups = it.map { group ->
                CustomDrawerItem()
                    .withStartActivity { ChannelsActivity.startActivity(this, group) }
                    .withIdentifier((group.id + 100).toLong())
                    .withName(group.name.uppercase(Locale.getDefault()))
            }
            val items = ArrayList<IDrawerItem<*, *>>()
            items.addAll(defaultItems); items.addAll(channelsGroups)
            drawer.setItems(items)
            // The items were replaced, so the current screen has to be selected again.
            updateSelection()
        }
    }

    // Restarts the flow matching the current screen when a restart was requested.
    private fun executeUnknownLogic() {
        // Screen 11 never restarts; the flag is cleared before navigating so the restart runs only
        // once.
        if (identifier != 11L && showRoomRepository.needRestart()) {
            showRoomRepository.notifyRestart(false)
            when {
                identifier == 10L -> {
                    mobileNavigation.startSplashForProfile(this)
                }
                identifier >= 100 -> {
                    // The group comes from the running stream flow, not from the identifier.
                    mobileNavigation.startSplash(this, streamFlow.group.id)
                }
                else -> {
                    FeatureUtils.getFeature(this, InnerApi::class.java)
                        .launcherRouter.restart()
                }
            }
        }
    }

    private inner class DrawerListener : Drawer.OnDrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerOpened(drawerView: View) {
            // Moves focus into the drawer list so D-pad keys reach its items.
            _drawer.recyclerView.requestFocus()
        }

        override fun onDrawerClosed(drawerView: View) {
            // If no view was recorded as focused, focus is left as it is.
            lastFocusedView?.requestFocus()
        }
    }

}
