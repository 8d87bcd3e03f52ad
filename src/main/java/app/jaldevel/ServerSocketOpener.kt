/*
 * Opens the sending side's listening socket on a worker thread, retrying on new random ports until
 * one binds. On the UI thread it then builds the short address the receiver types in: the last
 * octet of this device's Wi-Fi IPv4 address followed by the port. It passes that address to the
 * file listener and starts SocketAcceptor to wait for the connection.
 */
package app.jaldevel

import android.content.Context
import android.net.wifi.WifiManager
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.net.ServerSocket
import kotlin.random.Random

internal class ServerSocketOpener(val session: TransferSession) : (AnkoAsyncContext<TransferSession>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<TransferSession>) {
        //Randomise a port number between 1000 and 9999 for socket
        var port = Random.nextInt(1000, 9999)
        //Create a ServerSocket on the randomised port
        while (session.serverSocket == null) {
            try {
                session.serverSocket = ServerSocket(port)
            } catch (ex: Exception) {
                port = Random.nextInt(1000, 9999)
                session.serverSocket = null
            }
        }
        // 21600000 ms is six hours, the longest an accept call waits.
        session.serverSocket!!.soTimeout = 21600000
        context.uiThread {
            //Get this device's IP address
            val wifiManager = session.activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = wifiManager.connectionInfo.ipAddress
            val ipString = String.format("%d.%d.%d.%d", ip and 0xff, ip shr 8 and 0xff, ip shr 16 and 0xff, ip shr 24 and 0xff)
            val lastOctet = ipString.substring(ipString.lastIndexOf(".") + 1, ipString.length).let {
                if(it == "0") "" else it}
            if (session.fileListener == null) {
                session.closeStreams()
                return@uiThread
            }
            session.fileListener!!.onAddressReady("$lastOctet$port")
            context.doAsync(SocketAcceptor(session))
        }
    }
}
