package us.vallerel.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import us.vallerel.R

/**
 * Headless fragment kept across recreation of its host. It downloads the update APK into the cache
 * and hands it to the package installer, reporting to the one registered subscriber.
 */
class UpdateRetainFragment : Fragment() {

    private var subscriber: OnUpdateRetainListener? = null
    private var download: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDestroy() {
        // Only a host that is finishing for good destroys a retained fragment.
        download?.dispose()
        super.onDestroy()
    }

    fun registerSubscriber(listener: OnUpdateRetainListener) {
        subscriber = listener
        // A host recreated during a download shows the progress again.
        if (download != null) {
            listener.onProgressVisibilityChanged(true)
        }
    }

    fun unregisterSubscriber(listener: OnUpdateRetainListener) {
        if (subscriber === listener) {
            subscriber = null
        }
    }

    /**
     * Ignored while a download is running.
     */
    fun downloadUpdate(url: String, version: String) {
        if (download != null) {
            return
        }
        val context = requireContext().applicationContext
        val rxSchedulers = FeatureUtils.getFeature(context, InnerApi::class.java).rxSchedulers
        val file = File(File(context.cacheDir, UPDATES_DIR), "update-$version.apk")
        subscriber?.onProgressVisibilityChanged(true)
        download = Single.fromCallable { save(url, file) }
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.main)
            .subscribe({
                download = null
                subscriber?.onProgressVisibilityChanged(false)
                install(it)
            }, { e ->
                Timber.e(e, "UpdateRetainFragment.downloadUpdate(%s)", url)
                download = null
                subscriber?.onProgressVisibilityChanged(false)
                Toast.makeText(context, R.string.error_device_download_app, Toast.LENGTH_LONG).show()
                subscriber?.onUpdateCanceled()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful install the app is replaced, so only a cancel or failure comes back.
        if (requestCode == REQUEST_INSTALL && resultCode != Activity.RESULT_OK) {
            subscriber?.onUpdateCanceled()
        }
    }

    private fun save(url: String, file: File): File {
        file.parentFile!!.mkdirs()
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP " + response.code() + " for " + url)
            }
            response.body()!!.byteStream().use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
        }
        return file
    }

    private fun install(file: File) {
        val uri = FileProvider.getUriForFile(requireContext(), FILE_PROVIDER_AUTHORITY, file)
        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(Intent.EXTRA_RETURN_RESULT, true)
        startActivityForResult(intent, REQUEST_INSTALL)
    }

    companion object {
        /**
         * Served by the FileProvider through <cache-path name="updates" path="updates/"/>.
         */
        private const val UPDATES_DIR = "updates"
        private const val FILE_PROVIDER_AUTHORITY = "us.vallerel.fileprovider"
        private const val REQUEST_INSTALL = 1
    }
}
