/*
 * Room entity for the user_google table, keyed by a string id.
 */
package app.rentezo.alias.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only token is mutable and nullable, so it can change or be cleared.
 */
@Entity(tableName = "user_google")
data class UserGoogleData(
    @PrimaryKey
    val id: String,
    val email: String,
    val family_name: String,
    val given_name: String,
    val locale: String,
    val name: String,
    val picture: String,
    var token: String?
)
