/*
 * Marker type for OkHttp interceptors that check connectivity before requests.
 */
package app.rentezo.alias.data.utils

import okhttp3.Interceptor

interface ConnectivityInterceptor : Interceptor
