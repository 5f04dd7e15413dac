/*
 * Implements the user use cases by delegating to the UserAuthRepository held in UserRepository.
 * This covers authentication, login-state checks, observable user data, favourite games and
 * notification preferences. Each delegating method makes one repository call and returns its
 * result unchanged.
 */
package app.rentezo.alias.domain.usecases

import androidx.lifecycle.LiveData

import app.rentezo.alias.data.common.UserLoginState
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.FavouriteGame
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.data.response.AddGameFavResponse
import app.rentezo.alias.domain.repository.UserRepository

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class UserUseCasesImp(private val userRepository: UserRepository): IUserUseCase {
    override suspend fun createAnonymosUser(): AnonymosUser =  userRepository.userAuthRepository.createAnonymosUser()


    override suspend fun createGoogleUser(account: GoogleSignInAccount?) {
        userRepository.userAuthRepository.createGoogleUser(account)
    }
    /**
     * This calls loginGoogle, not createGoogleUser, and passes the possibly null account straight
     * through.
     */
    override suspend fun loginWithGoogleAnonymos(account: GoogleSignInAccount?) {
        userRepository.userAuthRepository.loginGoogle(account)
    }
    override suspend fun saveAnoymosUserInDatabase() {    }

    override suspend fun deleteAnonymosUser() {
    }

    /**
     * It is not suspend, so the status comes back on the caller's thread.
     */
    override fun checkUserLoginStatus(): UserLoginState = userRepository.userAuthRepository.checkUserAuthStatus()

    override fun getAnonymousUserData(): LiveData<AnonymosUser?> {
        return userRepository.userAuthRepository.getUserAnonymosLiveData()
    }

    override fun getGoogleUserLiveData(): LiveData<UserGoogleData?> = userRepository.userAuthRepository.getGoogleUserLiveData()

    /**
     * The two favourite-game reads map to different repository calls: getFavoriteGamesList here
     * and getUserFavoriteGames below.
     */
    override suspend fun getFavoriteGamesList(): List<FavouriteGame> = userRepository.userAuthRepository.getFavoriteGamesList()

    override suspend fun getUserFavoritesGames(): List<FavouriteGame> = userRepository.userAuthRepository.getUserFavoriteGames()

    /**
     * Both arguments pass through unchanged, and the response returned is the repository's own.
     */
    override suspend fun addGameToFavorite(gameId: Int, actionAdd: Boolean): AddGameFavResponse = userRepository.userAuthRepository.addGameToFavorite(gameId,actionAdd)

    /**
     * The query goes to searchUserFavoriteGames, so the search runs over the user's favourite
     * games as the repository defines them.
     */
    override suspend fun searchGames(query: String): List<FavouriteGame> = userRepository.userAuthRepository.searchUserFavoriteGames(query)

    /**
     * The notification settings are plain synchronous calls, so they can be made outside a
     * coroutine.
     */
    override fun setNotificationConfigNewStyles(value: Boolean) {
        userRepository.userAuthRepository.setNotificationsNewStyles(value)
    }

    override fun getNotificationConfigNewStyles(): Boolean = userRepository.userAuthRepository.getNotificationsNewStylesStatus()

    override fun setNotificationConfigVoteInName(value: Boolean) {
        userRepository.userAuthRepository.setNotificationVoteInName(value)
    }

    override fun getNotificationConfigVoteInName(): Boolean = userRepository.userAuthRepository.getNotificationVoteInNameStatus()

}
