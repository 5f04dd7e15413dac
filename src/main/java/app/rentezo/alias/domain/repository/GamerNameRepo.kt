/*
 * Wraps a GamerNameRepository, exposed as a field, and adds no behaviour.
 */
package app.rentezo.alias.domain.repository

import app.rentezo.alias.data.repository.GamerNameRepository

class GamerNameRepo(
    val gamerNameRepo: GamerNameRepository
) {
}
