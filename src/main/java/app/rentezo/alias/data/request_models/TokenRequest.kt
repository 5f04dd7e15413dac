/*
 * Request body carrying the device token as the JSON field token_device.
 */
package app.rentezo.alias.data.request_models

import com.google.gson.annotations.SerializedName

data class TokenRequest(@SerializedName("token_device")
                        var tokenDevice: String)
