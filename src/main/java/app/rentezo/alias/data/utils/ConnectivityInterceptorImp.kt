/*
 * Checks connectivity before each OkHttp request. If there is no active connected network,
 * intercept throws NoConnectivityException before the request goes out, so the caller fails at
 * once instead of waiting for a network timeout.
 */
package app.rentezo.alias.data.utils

import android.content.Context
import android.net.ConnectivityManager

import app.rentezo.alias.data.internals.NoConnectivityException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptorImp(context: Context): ConnectivityInterceptor {

    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isOnline())
            throw NoConnectivityException()
        return chain.proceed(chain.request())
    }

    private fun isOnline(): Boolean{
        val connectivityManager  = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means there is no default network.
        return activeNetwork != null && activeNetwork.isConnected
    }
}
