/*
 * Sealed hierarchy of three argument-free states for the login mode.
 */
package app.rentezo.alias.data.common

sealed class UserLoginState{
    class IsAnonimosAuth():UserLoginState()
    class IsGoogleAuth():UserLoginState()
    class NoSetUpAuth():UserLoginState()
}
