package app.rentezo.alias.data.models

/**
 * Only token is mutable and nullable, so it can be set after construction.
 */
data class UserGoogleData(
    val id: String,
    val email: String,
    val family_name: String,
    val given_name: String,
    val locale: String,
    val name: String,
    val picture: String,
    var token: String?
)
