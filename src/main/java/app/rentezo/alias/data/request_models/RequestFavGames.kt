package app.rentezo.alias.data.request_models

import com.google.gson.annotations.SerializedName

/**
 * Sent under the JSON key "intention_get_all", whatever the property is named.
 */
data class RequestFavGames(@SerializedName("intention_get_all")
                           val intention_get_all:Boolean)
