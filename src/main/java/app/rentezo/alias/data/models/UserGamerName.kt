/*
 * Gson maps JSON onto this class using the key named in each SerializedName.
 */
package app.rentezo.alias.data.models

import com.google.gson.annotations.SerializedName

/**
 * is_anonimos, vote_score and my_vote are var, so they can change after parsing.
 */
data class UserGamerName(
    @SerializedName("category")
    val category: Any?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("is_anonimos")
    var is_anonimos: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("vote_score")
    var vote_score: Int,
    @SerializedName("my_vote")
    var my_vote: Boolean?
)
