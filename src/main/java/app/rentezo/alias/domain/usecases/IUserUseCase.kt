/*
 * Sets out the account, favourite-game and notification-setting operations, which UserUseCasesImp
 * implements. Account handling and favourites are suspend calls, user data is observed through
 * nullable LiveData, and the notification settings are synchronous boolean getters and setters.
 */
package app.rentezo.alias.domain.usecases

import androidx.lifecycle.LiveData

import app.rentezo.alias.data.common.UserLoginState
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.FavouriteGame
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.data.response.AddGameFavResponse

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

interface IUserUseCase {
    suspend fun createAnonymosUser(): AnonymosUser
    /**
     * The account parameter is nullable, so a null account is a valid argument here.
     */
    suspend fun createGoogleUser(account: GoogleSignInAccount?)
    suspend fun loginWithGoogleAnonymos(account: GoogleSignInAccount?)
    suspend fun saveAnoymosUserInDatabase()
    suspend fun deleteAnonymosUser()
    fun checkUserLoginStatus(): UserLoginState
    fun getAnonymousUserData(): LiveData<AnonymosUser?>
    fun getGoogleUserLiveData():LiveData<UserGoogleData?>
    suspend fun getFavoriteGamesList():List<FavouriteGame>
    suspend fun getUserFavoritesGames(): List<FavouriteGame>
    suspend fun addGameToFavorite(gameId:Int,actionAdd:Boolean): AddGameFavResponse

    suspend fun searchGames(query:String):List<FavouriteGame>
    /**
     * Each notification setting has a matching getter below that reads back the stored boolean.
     */
    fun setNotificationConfigNewStyles(value:Boolean)
    fun getNotificationConfigNewStyles():Boolean
    fun setNotificationConfigVoteInName(value:Boolean)
    fun getNotificationConfigVoteInName():Boolean
}
