/*
 * Gson model that reads the device_token JSON field into tokenResponse.
 */
package app.rentezo.alias.data.response

import com.google.gson.annotations.SerializedName

data class  DeviceTokenResponse(@SerializedName("device_token")
                               val tokenResponse : String)
