/*
 * Unwraps a Retrofit Response for subclasses: a successful response returns its body, and any
 * other response throws ApiException. The message is the error body's "errorMsg" JSON array when
 * it parses, otherwise the raw error text, followed by the HTTP status code.
 */
package app.rentezo.alias.data.utils

import android.util.Log

import app.rentezo.alias.data.internals.ApiException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

abstract class SafeApiRequest {

    private val TAG: String = "SafeApiRequest"

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {
        val response = call.invoke()
        if (response.isSuccessful) {
            return response.body()!!
        } else {
            // string() consumes the error body, so it is read once here and reused below.
            val error = response.errorBody()?.string()

            val errorMessage = StringBuilder()
            //we are getting the string as object and then returning an array of objects.
            error?.let {
                try {

                    //extracting the errorMsg in array.
                    errorMessage.append(JSONObject(it).getJSONArray("errorMsg"))

                } catch (e: JSONException) {
                    errorMessage.append(it)
                }
            }

            Log.e(TAG, error.toString())
            // No separator is added, so raw body "Bad" with status 400 gives "BadError Code: 400".
            errorMessage.append("Error Code: ${response.code()}")
            throw ApiException(errorMessage.toString())
        }
    }
}
