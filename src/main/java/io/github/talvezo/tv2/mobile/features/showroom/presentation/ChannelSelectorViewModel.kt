/*
 * Tracks which channel in a list is focused and which one is selected, for a screen whose headers
 * panel can expand and collapse. All focus positions come from lastFocusedChannelPosition, which
 * is set by the initial channel id, by focus changes and by explicit selection. Nothing is pushed
 * to focus until onRecyclerViewItemsReady has run, and no focus is posted while the headers are
 * expanded. Focus changes are debounced for 400 ms before they publish a selected channel.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.reactive.RxUtils
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit

class ChannelSelectorViewModel : AppViewModel() {

    private val scrollItemPositionMutableLiveData = MutableLiveData<Int>()
    private val channelFocusPositionMutableLiveData = MutableLiveData<Int>()
    private val isHeadersExpandedMutableLiveData = MutableLiveData<Boolean>()
    private val selectedChannelMutableLiveData = MutableLiveData<Channel>()

    /**
     * The ready flag gates both restoreChannelFocus and the refocus done on header collapse. The
     * monitoring flag gates onChannelFocusChanged.
     */
    private var isRecyclerViewItemsReady: Boolean = false
    private var isFocusMonitoringEnabled: Boolean = false
    private var lastFocusedChannelPosition: Int = 0
    private var focusChangedDisposable: Disposable = Disposables.empty()

    val scrollItemPosition: LiveData<Int>
        get() = scrollItemPositionMutableLiveData

    val focusedChannelPosition: LiveData<Int>
        get() = channelFocusPositionMutableLiveData

    val isHeadersExpanded: LiveData<Boolean>
        get() = isHeadersExpandedMutableLiveData

    val selectedChannel: LiveData<Channel>
        get() = selectedChannelMutableLiveData

    fun setFocusMonitoringEnabled(isEnabled: Boolean) {
        this.isFocusMonitoringEnabled = isEnabled
    }

    /**
     * On collapse the list gets focus back at the last remembered position, but only once the
     * items exist.
     */
    fun onHeadersExpandedChanged(isExpanded: Boolean) {
        isHeadersExpandedMutableLiveData.postValue(isExpanded)
        if (!isExpanded && isRecyclerViewItemsReady) {
            channelFocusPositionMutableLiveData.postValue(lastFocusedChannelPosition)
        }
    }

    /**
     * If no channel matches initialChannelId, the previous position is kept, which is 0 on first
     * use. A null headers value counts as collapsed, so focus is posted.
     */
    fun onRecyclerViewItemsReady(initialChannelId: Int, channels: List<Channel>) {
        isRecyclerViewItemsReady = true
        for (index in channels.indices) {
            if (channels[index].id == initialChannelId) {
                lastFocusedChannelPosition = index
                break
            }
        }
        val headersExpanded = isHeadersExpandedMutableLiveData.value
        if (headersExpanded != null && headersExpanded) {
            return
        }
        channelFocusPositionMutableLiveData.postValue(lastFocusedChannelPosition)
    }

    fun restoreChannelFocus(channels: List<Channel>) {
        if (!isRecyclerViewItemsReady) {
            return
        }
        // When the remembered item is the last one, a scroll position is posted as well as the
        // focus position.
        if (lastFocusedChannelPosition == channels.size - 1) {
            scrollItemPositionMutableLiveData.postValue(lastFocusedChannelPosition)
        }
        channelFocusPositionMutableLiveData.postValue(lastFocusedChannelPosition)
        // The focus position is posted even when it is out of range. The bounds check only
        // prevents reading a missing item from a shorter list.
        if (channels.size > lastFocusedChannelPosition) {
            val item = channels[lastFocusedChannelPosition]
            selectedChannelMutableLiveData.postValue(item)
        }
    }

    /**
     * Each call disposes the pending delayed emission before starting a new one. If focus moves 3,
     * 4, 5 within 400 ms, only 5 becomes the selected channel. Because Rx delay runs on its
     * default computation scheduler, postValue is needed, and errors go to RxUtils.IGNORE.
     */
    fun onChannelFocusChanged(position: Int, channels: List<Channel>) {
        if (!isFocusMonitoringEnabled) {
            return
        }
        lastFocusedChannelPosition = position
        deleteDisposable(focusChangedDisposable)
        focusChangedDisposable = Single.just(position)
            .delay(400L, TimeUnit.MILLISECONDS)
            .subscribe({ pos ->
                if (channels.size > pos) {
                    val channel = channels[pos]
                    selectedChannelMutableLiveData.postValue(channel)
                }
            }, RxUtils.IGNORE)
        rxCompositeDisposable.add(focusChangedDisposable)
    }

    /**
     * Unlike focus changes, this publishes at once, with no debounce, and ignores the monitoring
     * flag.
     */
    fun selectChannel(channelPosition: Int, channel: Channel) {
        lastFocusedChannelPosition = channelPosition
        selectedChannelMutableLiveData.postValue(channel)
    }

}
