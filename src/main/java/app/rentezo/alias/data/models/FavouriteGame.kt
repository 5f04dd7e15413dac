/*
 * Gson-mapped game entry; in_favourites is a var, so a fetched entry can be toggled in place.
 */
package app.rentezo.alias.data.models

import com.google.gson.annotations.SerializedName

data class FavouriteGame(
   @SerializedName("id") val id : Int,
   @SerializedName("name_game") val name_game : String,
   @SerializedName("icon_game_url") val icon_game_url : String,
   @SerializedName("in_favourites") var in_favourites : Boolean

)
