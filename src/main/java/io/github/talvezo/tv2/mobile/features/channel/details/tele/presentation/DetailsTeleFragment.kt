/*
 * Shows a Leanback details screen where the user confirms how a channel should be played. onAttach
 * reads display options, the channel and an optional program from the launching activity's intent
 * extras. onCreate then fills streamInfo's pin and package for any rows that are hidden, and
 * setupUi builds up to three rows: a details row with play and favorite actions, an app chooser
 * row and a PIN row. Click handlers fill in streamInfo step by step, and finishTask returns it as
 * the activity result, together with any favorite change. onAttach must run before onCreate,
 * because onCreate and setupUi read the streamInfo that onAttach builds.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.squareup.picasso.Picasso
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support.AppAdapter
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support.AppsPresenter
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support.ChannelDetailsTransformation
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support.DefaultSearchBarListener
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support.PinInputPresenter
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support.StreamDetailsPresenter
import io.github.talvezo.tv2.mobile.models.ApplicationInfo
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.OnBackPressed
import io.github.talvezo.tv2.mobile.unknown.PlayersChooser
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.UI
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader
import io.github.talvezo.tv2.mobile.widgets.ColorToast
import org.joda.time.DateTime
import java.util.Locale

class DetailsTeleFragment : DetailsSupportFragment(),
    OnItemViewClickedListener,
    OnItemViewSelectedListener,
    OnBackPressed {

    /**
     * Casts on every access, so the hosting activity must be a BaseTeleActivity or a
     * ClassCastException is thrown.
     */
    private val teleActivity: BaseTeleActivity
        get() = requireActivity() as BaseTeleActivity

    private val viewModel by viewModels<DetailsViewModel> {
        DetailsViewModel.factory
    }

    private lateinit var playersChooser: PlayersChooser
    
    private var appAdapter: AppAdapter? = null
    private var rowsAdapter: ArrayObjectAdapter? = null
    private var detailsOverviewRow: DetailsOverviewRow? = null
    private lateinit var streamInfo: StreamInfo
    private var program: Program? = null
    private var logoTarget: ImageLoadingListener? = null

    private var showDetails = false
    private var showApps = false
    private var showPin = false
    private var showFavoriteControl = false
    private var customPinLabel: String? = null
    private var isOriginalFavorite = false

    /**
     * Compares against the value captured in onCreate, so toggling the favorite twice gives false
     * and no favorite extras are returned.
     */
    private val isFavoriteStateChanged get(): Boolean = isOriginalFavorite != streamInfo.channel.isFavorite

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // checkNotNull throws IllegalStateException when the intent has no extras, and any missing
        // option flag reads as false.
        val extras = checkNotNull(requireActivity().intent.extras)
        showDetails = extras.getBoolean("OPTION_DETAILS")
        showApps = extras.getBoolean("OPTION_APPLICATIONS")
        showPin = extras.getBoolean("OPTION_PIN")
        showFavoriteControl = extras.getBoolean("OPTION_FAVORITE_CONTROLS")
        customPinLabel = extras.getString("EXTRA_PIN_CUSTOM_LABEL")

        // A missing channel extra throws at the !! here; a program passed alongside replaces the
        // channel's own program.
        var channel = extras.getParcelable<Channel>("EXTRA_CHANNEL")!!
        program = extras.getParcelable("EXTRA_PROGRAM")
        if(program != null) {
            channel.program = program!!
        }
        streamInfo = StreamInfo(channel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before any toggle so that isFavoriteStateChanged has a baseline.
        isOriginalFavorite = streamInfo.channel.isFavorite
        playersChooser = PlayersChooser(teleActivity, teleActivity.settingsReader, true)

        // On every creation, since streamInfo is rebuilt from the intent. The pin and package are
        // preset here only when their rows are hidden.
        if(!showPin) {
            if (streamInfo.channel.isProtected) {
                streamInfo.pin = teleActivity.settingsReader.pin
            }
        }

        if(!showApps) {
            setApplication(playersChooser.selectedApp)
        }

        setupUi()
        setOnItemViewSelectedListener(this)
        setOnItemViewClickedListener(this)

        // BaseException errors are shown with their own code; any other Throwable is shown as
        // CODE_UNKNOWN.
        viewModel.errorData.observe(this) {
            ExceptionWrapper.wrap(
                it,
                { e: BaseException ->
                    ColorToast.makeText(requireContext(), UI.errorMessage(requireContext(), e.code), 0, 3).show()
                },
                { _: Throwable ->
                    ColorToast.makeText(requireContext(), UI.errorMessage(requireContext(), BaseException.CODE_UNKNOWN), 0, 3).show()
                }
            )
        }

        viewModel.favoriteStateChangedData.observe(this) {
        }
    }

    /**
     * Sets a RESULT_OK result without streamInfo, so the caller gets only the favorite change and
     * the bundle is empty when nothing changed.
     */
    override fun onBackPressed(): Boolean {
        val intent = Intent()
        val bundle = Bundle()
        if (isFavoriteStateChanged) {
            bundle.putInt("RESULT_CHANNEL_ID", streamInfo.channel.id)
            bundle.putBoolean("RESULT_IS_FAVORITE", streamInfo.channel.isFavorite)
        }
        intent.putExtras(bundle)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        return true
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {
        if (item is Action) {
            // Action ids are longs, so the Int constants are widened before comparing.
            if (ID_ON_AIR.toLong() == item.id) {
                onClickOnAir()
            } else if (ID_FAVORITE_TOGGLE.toLong() == item.id) {
                onClickFavorite()
            }
        }
        else if (item is ApplicationInfo) {
            onClickApp(item)
        }
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        view?.let {
            // Only the first row (index 0) is shown without a background; a row that is not in the
            // adapter gives -1 and also clears it.
            if (rowsAdapter!!.indexOf(row) > 0) {
                it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.default_background))
            } else {
                it.background = null
            }
        }
    }

    private fun setupUi() {
        // ClassPresenterSelector walks up the class hierarchy, so DetailsOverviewRow and ListRow
        // get their own presenters while the plain Row used for the PIN falls through to
        // PinInputPresenter.
        val presenterSelector = ClassPresenterSelector()
        // Attach your media item details presenter to the row presenter:
        presenterSelector.addClassPresenter(
            DetailsOverviewRow::class.java,
            StreamDetailsPresenter(requireActivity())
        )

        presenterSelector.addClassPresenter(
            ListRow::class.java,
            AppsPresenter()
        )

        presenterSelector.addClassPresenter(
            Row::class.java,
            PinInputPresenter(requireContext(), object : DefaultSearchBarListener() {
                override fun onSearchQuerySubmit(query: String) {
                    onClickPin(query)
                }
            })
        )

        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        // Paired with startEntranceTransition in the delayed post at the end of this method, once
        // the adapter is set.
        prepareEntranceTransition()

// SHOW FAVORITE AND PLAY BUTTONS
        if(showDetails) {
            detailsOverviewRow = DetailsOverviewRow(streamInfo)


            // Add action buttons to the details view
            val actionsAdapter = ArrayObjectAdapter()

            // The play action is always added first, so the favorite action, when present, sits at
            // index 1, which onClickFavorite relies on.
            actionsAdapter
                .add(Action(ID_ON_AIR.toLong(), getString(R.string.details_play)))

            if(showFavoriteControl) {
                if (!streamInfo.channel.isFavorite) {
                    actionsAdapter
                        .add(Action(ID_FAVORITE_TOGGLE.toLong(), getString(R.string.details_add_to_favorites)))
                } else {
                    actionsAdapter
                        .add(
                            Action(
                                ID_FAVORITE_TOGGLE.toLong(),
                                getString(R.string.details_remove_from_favorites)
                            )
                        )
                }
            }

            detailsOverviewRow!!.actionsAdapter = actionsAdapter

            rowsAdapter!!.add(detailsOverviewRow)

            val now = DateTime.now()
            // Locale.ENGLISH keeps the digits ASCII; on the 32nd day of the year the query ends
            // with daypos=32, so the URL changes once a day.
            val url = String.format(
                Locale.ENGLISH,
                "%s?year=%d&daypos=%d",
                getURLForLarge(teleActivity.settingsReader.apiServerAddress, streamInfo.channel.id),
                now.year().get(),
                now.dayOfYear().get()
            )

            // The listener is stored in logoTarget because Picasso holds targets only weakly, and
            // without a strong reference it could be collected before the load finishes.
            val picasso = Picasso.get()
            picasso.load(url)
                .transform(ChannelDetailsTransformation())
                .into(ImageLoadingListener(
                    {
                        // Paints the primary-dark color while loading, and this color stays if the
                        // load fails.
                        detailsOverviewRow!!.setImageDrawable(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.app_primary_dark
                                )
                            )
                        )
                    },
                    {
                        // Skips the bitmap if the fragment has been detached in the meantime,
                        // because requireContext would throw.
                        if (detailsOverviewRow != null && isAdded && it != null) {
                            detailsOverviewRow!!.setImageBitmap(
                                requireContext(),
                                it
                            )
                        }
                    }

                ).also { logoTarget = it })

        }

// APPS
        if(showApps) {
            // The app row lists playersChooser.chooser and starts with the stored selected app
            // already set in streamInfo.
            appAdapter = AppAdapter(requireContext())
            val chooserList = playersChooser.chooser
            appAdapter!!.setItems(chooserList)
            var initPackage = playersChooser.selectedApp
            setApplication(initPackage)

            val headerItem = HeaderItem(ID_PLAY_WITH.toLong(), getString(R.string.details_select_app))
            val row = ListRow(headerItem, appAdapter)

            rowsAdapter!!.add(row)
        }

// SHOW PIN
        if(showPin) {
            // An empty or null custom label falls back to the default enter-PIN string.
            val pinLabel =
                if (StringUtils.isEmpty(customPinLabel)) getString(R.string.details_enter_pin) else customPinLabel!!
            val header = HeaderItem(ID_PIN.toLong(), pinLabel)
            val row = Row(header)
            rowsAdapter!!.add(row)
        }

        adapter = rowsAdapter

        // Row positions depend on which rows are shown: with details hidden and the app and PIN
        // rows present, the app row is 0 and the PIN row is 1, so position 1 focuses the PIN.
        Handler().postDelayed({
            startEntranceTransition()
            if(!showDetails) {
                if (showPin) {
                    setSelectedPosition(1)
                }
            }
        }, 500)

    }

    /**
     * Only the package name is kept; the rest of the ApplicationInfo is not stored.
     */
    private fun setApplication(app: ApplicationInfo) {
        streamInfo.packageName = app.packageName
    }

    /**
     * The only path that returns streamInfo; the program is added only when one came in the
     * intent.
     */
    private fun finishTask() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable("RESULT_STREAM_INFO", streamInfo)
        if(program != null) {
            bundle.putParcelable("RESULT_PROGRAM", program!!)
        }
        if (isFavoriteStateChanged) {
            bundle.putInt("RESULT_CHANNEL_ID", streamInfo.channel.id)
            bundle.putBoolean("RESULT_IS_FAVORITE", streamInfo.channel.isFavorite)
        }
        intent.putExtras(bundle)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * With the details, app and PIN rows all shown, row 1 is the app chooser and row 2 is the PIN
     * row, so playback finishes at once only when a player is set and no PIN is needed.
     */
    private fun onClickOnAir() {
        val pp = teleActivity.settingsReader.playerPackageName

        if (pp.isEmpty()) {
            setSelectedPosition(1)
        } else if (needPin(streamInfo, teleActivity.settingsReader)) {
            setSelectedPosition(2)
        } else {
            finishTask()
        }
    }

    private fun onClickFavorite() {
        // The local channel is flipped first, then the view model is told the new state and the
        // button label is updated to the next action.
        streamInfo.channel.isFavorite = !streamInfo.channel.isFavorite
        viewModel.onChannelFavoriteChanged(streamInfo.channel.id, streamInfo.channel.isFavorite)
        // Index 1 is the favorite action added after the play action; this handler runs only when
        // showFavoriteControl added it.
        val action = detailsOverviewRow!!.actionsAdapter[1] as Action

        if (streamInfo.channel.isFavorite) {
            action.label1 = getString(R.string.details_remove_from_favorites)
        } else {
            action.label1 = getString(R.string.details_add_to_favorites)
        }

        // Redraws only the favorite button.
        detailsOverviewRow!!.actionsAdapter.notifyItemRangeChanged(1, 1)
    }

    private fun onClickApp(app: ApplicationInfo) {
        // The chosen app is marked in the row and stored before deciding whether a PIN is still
        // needed.
        appAdapter!!.setChecked(app)
        setApplication(app)

        if(showPin) {
            // A pin preset from settings in onCreate is not applied here, because that happens
            // only while the PIN row is hidden.
            if(TextUtils.isEmpty(streamInfo.pin)) {
                setSelectedPosition(2)
            } else {
                finishTask()
            }
        } else {
            finishTask()
        }
    }

    /**
     * Called when the PIN field is submitted; the typed value is stored even when no app has been
     * chosen, and the user stays on the screen with a warning.
     */
    private fun onClickPin(query: String) {
        streamInfo.pin = query
        if(TextUtils.isEmpty(streamInfo.packageName)) {
            teleActivity.showWarning(BaseException.CODE_SELECT_APPLICATION)
        } else {
            // When settings do not require a PIN, the entered value is saved as the stored pin, so
            // later protected channels find it in needPin.
            if(!teleActivity.settingsReader.isRequirePin) {
                teleActivity.settingsManager.appSettings.pin = query
                teleActivity.settingsManager.saveAppSettings()
            }
            finishTask()
        }
    }

    /**
     * True only for a protected channel with no stored pin; an unprotected channel never needs
     * one.
     */
    private fun needPin(streamInfo: StreamInfo, settingsReader: SettingsReader) : Boolean {
        if (streamInfo.channel.isProtected) {
            val sp = settingsReader.pin
            if (sp.isEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * For host h and channel 5 this gives h/logo/original/5.png; setupUi appends the year and day
     * query.
     */
    private fun getURLForLarge(host: String, channelId: Int): String {
        return try {
            String.format(Locale.ENGLISH, "%s/logo/original/%d.png", host, channelId)
        } catch (e: Exception) {
            "$host/logo/original/0.png"
        }
    }

    /**
     * Adapts Picasso's Target callbacks to two lambdas; a failed load calls neither, so the
     * loading color set in onPrepareLoad stays.
     */
    private class ImageLoadingListener(
        private val onPrepareLoad: () -> Unit,
        private val onBitmapLoaded: (Bitmap?) -> Unit
    )
        : com.squareup.picasso.Target {

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            onBitmapLoaded.invoke(bitmap)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            onPrepareLoad.invoke()
        }

    }

    /**
     * ID_ON_AIR and ID_FAVORITE_TOGGLE are action ids matched in onItemClicked; ID_PLAY_WITH and
     * ID_PIN are used only as row header ids.
     */
    companion object {
        const val ID_ON_AIR = 10
        const val ID_FAVORITE_TOGGLE = 11
        const val ID_PLAY_WITH = 12
        const val ID_PIN = 13
    }
}
