/*
 * Vote outcomes: success with an id, already voted, or error message.
 */
package app.rentezo.alias.domain.common

sealed class VoteState {
    class VoteOk(val voteId: Int)   : VoteState()
    class VoteAlready               : VoteState()
    class VoteError(val msg: String): VoteState()
}
