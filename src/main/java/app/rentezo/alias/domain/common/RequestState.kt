/*
 * Request lifecycle states: loading, success, or failure carrying an error message.
 */
package app.rentezo.alias.domain.common

sealed class RequestState {
    class OnLoading                             : RequestState()
    class OnSuccess                             : RequestState()
    class OnErrorRequest(val error: String)     : RequestState()
}
