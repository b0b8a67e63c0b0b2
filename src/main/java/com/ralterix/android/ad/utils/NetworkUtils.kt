/*
 * Reports whether any internet-capable cellular or Wi-Fi network is connected, as a StateFlow and
 * a plain property. init registers this object as the system network callback. After that,
 * onAvailable and onLost keep a set of matching networks and set the flag from it. The flag starts
 * false and stays false until the first onAvailable, so reads before init or before any callback
 * report no network.
 */
package com.ralterix.android.ad.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NetworkUtils : ConnectivityManager.NetworkCallback() {

    private val mutableNetworkState = MutableStateFlow(false)

    val networkStateFlow: StateFlow<Boolean> = mutableNetworkState.asStateFlow()

    /**
     * Keyed by Network, so a repeated onAvailable for the same network is stored once. Example:
     * Wi-Fi and cellular are both up and Wi-Fi is lost; one entry remains, so the flag stays true.
     */
    private val availableNetworks = HashSet<Network>()

    /**
     * 检查网络连接状态
     *
     * @return Boolean 网络连接状态，true表示已连接，false表示未连接
     */
    val isNetworkConnected: Boolean
        get() = mutableNetworkState.value

    fun init(context: Context) {
        // A network matches when it has internet capability and either of the two transports.
        val request: NetworkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)  // 启用因特网能力
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)   // 启用蜂窝数据移动网络
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)       // 启用WiFi
            .build()

        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerNetworkCallback(request, NetworkUtils)
    }

    override fun onAvailable(network: Network) {
        availableNetworks.add(network)
        mutableNetworkState.value = true
        AdLog.d(AdLog.AdHttpTag, "network onAvailable")
    }

    override fun onLost(network: Network) {
        // The flag stays true while another matching network is still connected.
        availableNetworks.remove(network)
        mutableNetworkState.value = availableNetworks.isNotEmpty()
        AdLog.d(AdLog.AdHttpTag, "network onLost")
    }
}
