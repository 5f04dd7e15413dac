/*
 * Vote reply with success text and an already_vote flag, both matched by property name.
 */
package app.rentezo.alias.data.response

data class VoteResponse(val success: String, val already_vote: Boolean)
