/*
 * One page of UserGamerName results. Without SerializedName, JSON keys must match the property
 * names, and the nullable fields may be absent.
 */
package app.rentezo.alias.data.response

import app.rentezo.alias.data.models.UserGamerName

data class GamerNameListResponse(val count: Int,
                                 val next: String?,
                                 val previous: String?,
                                 val next_page: Int?,
                                 val results: List<UserGamerName>?
)
