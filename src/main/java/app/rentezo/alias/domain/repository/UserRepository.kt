/*
 * Wraps a UserAuthRepository, exposed as a field that UserUseCasesImp calls through directly.
 */
package app.rentezo.alias.domain.repository

import app.rentezo.alias.data.repository.UserAuthRepository

class UserRepository(
    val userAuthRepository:UserAuthRepository
) {
}
