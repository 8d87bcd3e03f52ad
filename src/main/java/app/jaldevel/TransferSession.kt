/*
 * Holds the sockets, streams, wake lock and counters of one transfer and drives it for either
 * side: a session with a file listener sends, and one with only a connection listener receives.
 * Construction checks that there are files to send and then requests storage permission. Once
 * permission is granted, the sender opens a server socket, while the receiver derives the sender's
 * IP and port from the typed address and connects. onFileSent and onFileReceived step through the
 * files one at a time, and closeStreams ends the session on finishing, on an error or on bad
 * input.
 */
package app.jaldevel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.view.WindowManager
import com.ixnotra.smarttoolsapp.R
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermissionActivity
import com.gun0912.tedpermission.util.ObjectUtils
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.ServerSocket
import java.net.Socket
import java.util.ArrayDeque
import org.jetbrains.anko.doAsync

internal class TransferSession(
    val activity: Activity, val fileListener: TransferSession.FileSourceListener?,
    val connectionListener: TransferSession.ConnectionListener?
) {
    var socket: Socket? = null
    var serverSocket: ServerSocket? = null
    var input: DataInputStream? = null
    var output: DataOutputStream? = null
    var wakeLock: PowerManager.WakeLock? = null
    var fileCount = 0
    var totalSize = 0L
    var transferredSize = 0L
    /**
     * Starts at -1 so that the call made before the first file brings it to 0, the index of the
     * first file.
     */
    var counter = -1

    init {
        //Check if either serverSocket or socket are defined
        if (socket != null || serverSocket != null) {
            closeStreams()
        }
        //If the session is to send and there are no files
        if (fileListener != null && fileListener.getFileUris().size == 0) {
            fileListener.onNoFiles()
            closeStreams()
        } else {
            // Runs from the constructor, so creating a session immediately starts the permission
            // request.
            startSharing()
        }
    }

    /**
     * Called once before the first file and once after each one. With fileCount 3, the calls bring
     * counter to 0, 1 and 2, each starting a FileReceiver, and then to 3, which reports
     * onFinished. Without a connection listener or an input stream, it only closes.
     */
    fun onFileReceived() {
        val count = ++counter
        val listener = connectionListener
        if (listener != null) {
            if (count == fileCount) {
                listener.onFinished()
            } else if (input != null) {
                doAsync(FileReceiver(this))
                return
            }
        }
        closeStreams()
    }

    /**
     * Follows the same pattern for sending: with 2 URIs, counter values 0 and 1 query and send
     * files 0 and 1, and value 2 reports onFinished and closes.
     */
    fun onFileSent() {
        val count = ++counter
        val listener = fileListener
        if (listener != null) {
            if (count != listener.getFileUris().size) {
                val uri = listener.getFileUris()[counter]
                UriInfo.query(activity, uri, FileSendCallback(this, uri))
                return
            }
            listener.onFinished()
        }
        closeStreams()
    }

    fun startSharing() {
        val closeText = activity.getString(R.string.tedpermission_close)
        val confirmText = activity.getString(R.string.tedpermission_confirm)
        val listener = object : PermissionListener {
            override fun onPermissionGranted() {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // The wake lock expires after 21600000 ms, six hours, the same span as the server
                // socket's accept timeout.
                wakeLock = ((activity.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag")).apply { acquire(21600000) }
                //Check if the session is to send or receive
                if (fileListener != null)
                    this@TransferSession.doAsync(ServerSocketOpener(this@TransferSession))
                else {
                    if (connectionListener != null) {
                        val address = connectionListener.getAddress()
                        // The last four characters are the port and the rest is the sender's last
                        // octet, so 1234567 gives octet 123 and port 4567. An address shorter than
                        // four characters makes substring throw.
                        val port = address.substring(address.length - 4, address.length)
                        val lastOctet = address.substring(0, address.length - 4)
                        //Without an address part the sender is expected at the hotspot's default address
                        val senderIp = if (lastOctet == "") "192.168.43.1" else {
                            val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                            val ipInt = wifiManager.connectionInfo.ipAddress
                            val ipString = String.format("%d.%d.%d.%d", ipInt and 0xff, ipInt shr 8 and 0xff, ipInt shr 16 and 0xff, ipInt shr 24 and 0xff)
                            ipString.substring(0, ipString.lastIndexOf(".") + 1).let {
                                if(it == "0.0.0.") "192.168.43." else it} + lastOctet
                        }
                        this@TransferSession.doAsync(ShareStarter(this@TransferSession, senderIp, port))

                        return
                    }
                    closeStreams()
                }
            }

            override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                //Error
                fileListener?.onError()
                connectionListener?.onError()
                closeStreams()
            }
        }
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (ObjectUtils.isEmpty(permissions)) {
            throw IllegalArgumentException("You must setPermissions() on TedPermission")
        }
        // Before Android 6.0 permissions are granted at install time, so the listener runs
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionGranted()
        } else {
            // On newer versions the request goes through TedPermissionActivity, configured by
            // these extras.
            val intent = Intent(activity, TedPermissionActivity::class.java)
            intent.putExtra("permissions", permissions)
            intent.putExtra("rationale_title", null as CharSequence?)
            intent.putExtra("rationale_message", null as CharSequence?)
            intent.putExtra("deny_title", null as CharSequence?)
            intent.putExtra("deny_message", null as CharSequence?)
            intent.putExtra("package_name", activity.packageName)
            intent.putExtra("setting_button", true)
            intent.putExtra("denied_dialog_close_text", closeText as CharSequence)
            intent.putExtra("rationale_confirm_text", confirmText as CharSequence)
            intent.putExtra("setting_button_text", null as CharSequence?)
            intent.putExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            if (TedPermissionActivity.permissionListenerStack == null) {
                TedPermissionActivity.permissionListenerStack = ArrayDeque()
            }
            // The listener is pushed onto the activity's static stack before the activity starts,
            // so it is already in place when the activity runs.
            TedPermissionActivity.permissionListenerStack.push(listener)
            activity.startActivity(intent)
            for (permission in permissions) {
                // Records in shared preferences that each permission has already been requested
                // once.
                activity.getSharedPreferences("PREFS_NAME_PERMISSION", Context.MODE_PRIVATE).edit().putBoolean("IS_FIRST_REQUEST_$permission", false)
                        .apply()
            }
        }
    }

    /**
     * Every step tolerates a null field, so it can run at any stage, even before a socket exists.
     * The first exception stops the remaining steps and is swallowed.
     */
    fun closeStreams() {
        try {
            wakeLock?.let{ if (it.isHeld) it.release() }
            socket?.let{ it.close() }
            serverSocket?.close()
            input?.close()
            output?.close()
        } catch (ex: Exception) {
        }
    }

    /**
     * Receiving side's listener; getAddress supplies the typed address that startSharing splits
     * into the sender's octet and port.
     */
    interface ConnectionListener {
        fun onProgress(progress: Int)
        fun onFinished()
        fun onCancelled()
        fun onError()
        fun getAddress(): String
    }

    /**
     * Sending side's listener. getFileUris is read repeatedly (for the empty check, each index and
     * the end test), so it has to return the same list for the whole transfer.
     */
    interface FileSourceListener {
        fun onProgress(progress: Int)

        fun onFinished()

        fun onCancelled()

        fun onError()

        fun getFileUris(): ArrayList<Uri>
        /**
         * Receives the octet-plus-port string that the receiver has to enter.
         */
        fun onAddressReady(address: String)

        fun onNoFiles()
    }

    companion object
}
