/*
 * Converts generated names into UserGamerName records for the server, setting only the name, a
 * true flag and 0, with the other fields null.
 */
package app.rentezo.alias.domain.mappers

import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.domain.models.GeneratedName

fun List<GeneratedName>.toUserGeneratedNameForServer(): List<UserGamerName> =
    mutableListOf<UserGamerName>().apply {
        this@toUserGeneratedNameForServer.forEach { genName ->
            this.add(
                UserGamerName(null, null, true, genName.nameGen, 0, null)
            )
        }
    }

fun String.toUserGeneratedName(): UserGamerName {
    return UserGamerName(null, null, true, this, 0, null)
}
