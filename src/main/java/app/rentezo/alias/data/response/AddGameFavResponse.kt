/*
 * Gson model for a reply whose only field is the string result.
 */
package app.rentezo.alias.data.response

import com.google.gson.annotations.SerializedName

data class AddGameFavResponse(@SerializedName("result")
                              val result: String)
