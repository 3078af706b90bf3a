/*
 * Publishes connectivity to lifecycle observers as NetworkEvents. On becoming active it emits the
 * current state at once and registers a system callback that posts CONNECTED or NO_CONNECTION as
 * the default network comes and goes; once no observer is active it stops listening.
 */
package app.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

enum class ConnectionStatus { NO_CONNECTION, CONNECTED }

class NetworkEvent(val status: ConnectionStatus)

/** Connectivity as a LiveData: the default network's availability while observed. */
class NetworkConnectionLiveData(application: Application) : LiveData<NetworkEvent>() {
    private val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(NetworkEvent(ConnectionStatus.CONNECTED))

        override fun onLost(network: Network) = postValue(NetworkEvent(ConnectionStatus.NO_CONNECTION))
    }

    override fun onActive() {
        // Any active network counts as connected; whether it reaches the internet is not checked.
        val connected = connectivityManager.activeNetwork != null
        value = NetworkEvent(if (connected) ConnectionStatus.CONNECTED else ConnectionStatus.NO_CONNECTION)
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
