/*
 * Carries one name id and has no Room or Gson annotations.
 */
package app.rentezo.alias.data.models

data class VoteModel(
    val name_id: Int
)
