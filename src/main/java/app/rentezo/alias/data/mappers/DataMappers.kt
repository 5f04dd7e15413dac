package app.rentezo.alias.data.mappers

import app.rentezo.alias.data.models.UserGamerName

/**
 * Returns new copies with is_anonimos false; the input list is left unchanged.
 */
fun List<UserGamerName>.convertToAutenticadedGamerName(): List<UserGamerName> = map {
        userGamerName ->
    userGamerName.copy(is_anonimos = false)
}
