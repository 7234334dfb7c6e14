/*
 * Hosts a libVLC video surface and a progress bar, and sizes the surface to fit the video on
 * screen. libVLC reports the video's coded size, visible size and sample aspect ratio through
 * onNewVideoLayout. Those values are stored, and once screenSize is set, changeSurfaceSize turns
 * them into surface width and height according to the aspectRatio mode. Callers can also call
 * changeSurfaceSize directly with fromOutside true, which suppresses the error callback.
 */
package io.github.talvezo.tv2.mobile.widgets.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.features.playback.models.ScreenSize
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar

import org.videolan.libvlc.interfaces.IVLCVout

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener {

    private val progressBar: IntermediateProgressBar

    /**
     * Called with a playback-failure BaseException when a libVLC layout report still leaves no
     * usable screen or video size.
     */
    var errorListener: ((Exception) -> Unit)? = null
    val surfaceView: SurfaceView
    private val videoContainerView: ViewGroup

    /**
     * Last geometry reported by libVLC; all of these stay 0 until the first report with a positive
     * area.
     */
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0
    private var videoVisibleHeight: Int = 0
    private var videoVisibleWidth: Int = 0
    private var sarNum: Int = 0
    private var sarDen: Int = 0
    /**
     * Must be set before any direct changeSurfaceSize call, since that method dereferences it with
     * !!. While it is null, layout reports are only stored.
     */
    var screenSize: ScreenSize? = null
    /**
     * Mode read by changeSurfaceSize: 0 best fit, 1 fit width, 2 fit height, 4 16:9, 5 4:3, 6
     * original size. Any other value, including 3, keeps the whole landscape screen size.
     */
    var aspectRatio: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player, this)
        // The casts assume view_player provides these ids with these view types; a mismatch throws
        // during construction.
        progressBar = findViewById<View>(R.id.playerViewIntermediateProgressBar) as IntermediateProgressBar
        surfaceView = findViewById<View>(R.id.surfaceView) as SurfaceView
        videoContainerView = findViewById<View>(R.id.videoContainerLayout) as ViewGroup
    }

    override fun onAttachedToWindow() {
        if(isInEditMode) return
        super.onAttachedToWindow()
    }

    override fun onSurfacesCreated(vlcVout: IVLCVout) {
        // Lets the surface view draw once libVLC has created its surfaces.
        surfaceView.setWillNotDraw(false)
    }

    override fun onSurfacesDestroyed(vlcVout: IVLCVout) {
    }

    override fun onNewVideoLayout(vlcVout: IVLCVout, width: Int, height: Int, visibleWidth: Int,
                                  visibleHeight: Int, sarNum: Int, sarDen: Int) {
        // Reports with a zero or negative area are ignored, so earlier geometry stays in place.
        if (width * height <= 0)
            return

        // store video size
        videoWidth = width
        videoHeight = height
        videoVisibleWidth = visibleWidth
        videoVisibleHeight = visibleHeight
        this.sarNum = sarNum
        this.sarDen = sarDen

        // Without a screen size nothing can be laid out yet, so the stored geometry waits for a
        // later direct call.
        if (screenSize != null)
            changeSurfaceSize(false)
    }

    /**
     * INVISIBLE keeps the container's space in the layout, while the progress bar below uses GONE
     * and frees its space.
     */
    fun setVideoVisible(visible: Boolean) = run { videoContainerView.visibility = if(visible) VISIBLE else INVISIBLE }

    fun setProgressVisible(visible: Boolean) = run { progressBar.visibility = if(visible) VISIBLE else GONE }

    fun changeSurfaceSize(fromOutside: Boolean) {
        // The sides are swapped when needed so that dw is the longer one; for example, 1080x1920
        // becomes 1920x1080.
        var dw: Double = screenSize!!.width.toDouble()
        var dh: Double = screenSize!!.height.toDouble()

        // treat the screen as landscape
        if (dw < dh) {
            val tmp = dw
            dw = dh
            dh = tmp
        }

        // sanity check
        if (dw * dh == 0.0 || videoWidth * videoHeight == 0) {
            // Only calls made from a libVLC layout report notify errorListener; direct calls just
            // return.
            if (!fromOutside) {
                errorListener?.invoke(BaseException(BaseException.CODE_PLAYBACK_FAIL))
            }
            return
        }

        // compute the aspect ratio
        val vw: Double
        val ar: Double
        // Equal numerator and denominator, including both being 0 when no ratio was reported, are
        // treated as square pixels.
        if (sarDen == sarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = videoVisibleWidth.toDouble()
            ar = videoVisibleWidth / videoVisibleHeight.toDouble()
        } else {
            /* Use the specified aspect ratio */
            vw = videoVisibleWidth.toDouble() * sarNum / sarDen
            ar = vw / videoVisibleHeight
        }

        // compute the display aspect ratio
        val dar: Double = dw / dh

        when (aspectRatio) {
            // best fit
            0 -> {
                // For example, a 1920x1080 screen (dar ≈ 1.778) with ar 1.333 takes the else
                // branch: dw = 1080 × 1.333 = 1440, giving 1440x1080 with bars at the sides.
                if (dar < ar) {
                    dh = dw / ar
                } else {
                    dw = dh * ar
                }
            }
            // fit screen width
            1 -> dh = dw / ar
            // fit screen height
            2 -> dw = dh * ar
            // 16:9
            4 -> {
                if (dar < 16.0 / 9.0) {
                    dh = dw / (16.0 / 9.0)
                } else {
                    dw = dh * (16.0 / 9.0)
                }
            }
            // 4:3
            5 -> {
                if (dar < 4.0 / 3.0) {
                    dh = dw / (4.0 / 3.0)
                } else {
                    dw = dh * (4.0 / 3.0)
                }
            }
            // original video size
            6 -> {
                // Mode 6 ignores the screen and uses the visible height with the SAR-corrected
                // width.
                dh = videoVisibleHeight.toDouble()
                dw = vw
            }
        }

        val surfaceLayoutParams = surfaceView.layoutParams
        // Scaling by coded over visible size enlarges the surface so the visible part fills dw by
        // dh. For example, a coded height of 1088 with visible height 1080 and dh 1080 gives a
        // height of 1088.
        surfaceLayoutParams.width = Math.ceil(dw * videoWidth / videoVisibleWidth).toInt()
        surfaceLayoutParams.height = Math.ceil(dh * videoHeight / videoVisibleHeight).toInt()
        surfaceView.layoutParams = surfaceLayoutParams

        // Assigning layoutParams requests a new layout, and invalidate also asks for a redraw.
        surfaceView.invalidate()
    }
}
