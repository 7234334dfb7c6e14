/*
 * Resolves and caches a device identifier: the eth0 MAC, else the wlan0 MAC, else the ANDROID_ID
 * setting. obtainIdentity runs the lookup on a PrepareThread and joins it, so callers receive the
 * result synchronously. The "NA" sentinel makes a failed lookup run again on the next call.
 */
package io.github.talvezo.tv2.mobile.data.interceptor.support

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import java.net.NetworkInterface
import java.util.Collections

internal class DeviceIdentity(
    private val context: Context
) {

    /**
     * Written by PrepareThread and read by callers; Volatile makes the write visible across
     * threads.
     */
    @Volatile
    private var identity: String = UNKNOWN_ID

    fun obtainIdentity(): String {
        if (UNKNOWN_ID == this.identity) {
            val thread = PrepareThread(this)
            thread.start()
            thread.join()
        }
        return identity
    }


    inner class PrepareThread(private val deviceIdentity: DeviceIdentity) : Thread() {

        override fun run() {
            val ethMAC = getMACAddress("eth0")
            val wlanMAC = getMACAddress("wlan0")

            // When both MACs are empty, the code falls back to ANDROID_ID; a missing or failing
            // lookup leaves id empty, which stores "NA".
            if (TextUtils.isEmpty(ethMAC) && TextUtils.isEmpty(wlanMAC)) {
                val androidId: String
                var id = ""

                try {
                    val resolver = context.contentResolver
                    androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) ?: id
                    id = androidId
                } catch (e: Exception){
                }

                deviceIdentity.identity = if (TextUtils.isEmpty(id)) UNKNOWN_ID else id
            } else {
                // eth0 wins when both are present, and colons are stripped, so "AA:BB:CC:DD:EE:FF"
                // becomes "AABBCCDDEEFF".
                deviceIdentity.identity = if (TextUtils.isEmpty(ethMAC)) ":".toRegex().replace(wlanMAC, "") else ":".toRegex().replace(ethMAC, "")
            }
        }

        private fun getMACAddress(interfaceName: String?): String {
            try {
                val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in interfaces) {
                    if (interfaceName != null) {
                        if (!intf.name.equals(interfaceName, ignoreCase = true)) continue
                    }
                    // The first interface with a matching name decides the result; if it has no
                    // hardware address, this returns "" without checking any other interface.
                    val mac: ByteArray = intf.hardwareAddress ?: return ""
                    val buf = StringBuilder()
                    // Formatter prints a negative byte as its unsigned value, so -1 becomes "FF:";
                    // the next line removes the trailing colon.
                    for (idx in mac.indices) buf.append(String.format("%02X:", mac[idx]))
                    if (buf.isNotEmpty()) buf.deleteCharAt(buf.length - 1)
                    return buf.toString()
                }
            } catch (ignored: Exception) {
            } // for now eat exceptions
            return ""
        }
    }

    companion object {
        private const val UNKNOWN_ID = "NA"
    }
}
