/*
 * Reply model whose single key string is matched by property name.
 */
package app.rentezo.alias.data.response

data class TokenResponse(val key: String)
