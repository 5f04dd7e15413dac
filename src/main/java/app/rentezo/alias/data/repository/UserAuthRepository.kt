/*
 * Keeps the app's current user, either a guest account or a Google account, in the local database
 * and preferences, and calls the API on that user's behalf. Construction reads the stored user
 * through Coroutines.io and, when no device token is saved, gets a Firebase Messaging token and
 * sends it to the server. Creating a guest or signing in with Google calls the API, writes the
 * user row, then sets the preference that checkUserAuthStatus reads to pick the login state.
 * Favourite-game calls reread the stored Google user each time and build a "Token <key>" header
 * from its token. The three user fields are written inside Coroutines.io blocks, so right after
 * construction they can still be null or false.
 */
package app.rentezo.alias.data.repository

import android.util.Log
import androidx.lifecycle.LiveData
import app.rentezo.alias.data.api.GamerNameApiService
import app.rentezo.alias.data.common.UserLoginState
import app.rentezo.alias.data.db.AppDataBase
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.FavouriteGame
import app.rentezo.alias.data.models.GoogleCredentials
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.data.request_models.AddFavRequest
import app.rentezo.alias.data.request_models.TokenRequest
import app.rentezo.alias.data.response.AddGameFavResponse
import app.rentezo.alias.data.sharepref.PreferenceProvider
import app.rentezo.alias.data.utils.SafeApiRequest
import app.rentezo.alias.data.utils.uniqueUID
import app.rentezo.alias.domain.utils.Coroutines
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.messaging.FirebaseMessaging

class UserAuthRepository(
    private val apiService: GamerNameApiService,
    private val db: AppDataBase,
    private val sharePrefes: PreferenceProvider
) : SafeApiRequest(){

    val TAG = "UserAuthRepository"
    var anonymosUser: AnonymosUser? = null
    var currentGoogleUser: UserGoogleData? = null
    /**
     * Set to true only once a guest row has been loaded; checkTokenData works it out again from
     * preferences before picking how to send the token.
     */
    private var userAnonymosState = false
    /**
     * Both steps only start their own work, so the push token send does not wait for the user
     * load.
     */
    init {
        loadUserStatus()
        checkTokenData()
    }
    private fun loadUserStatus(){
        // With NoSetUpAuth nothing is read and both user fields stay null.
        when (checkUserAuthStatus()) {
            is UserLoginState.IsAnonimosAuth -> {
                Coroutines.io {
                    anonymosUser = db.getUserDao().getUserAnonymos()
                    userAnonymosState = true
                }
            }
            is UserLoginState.IsGoogleAuth -> {
                Coroutines.io {
                    currentGoogleUser = db.getUserDao().getGoogleUSer()
                    userAnonymosState = false
                }
            }
            is UserLoginState.NoSetUpAuth -> {}
        }
    }

    suspend fun createAnonymosUser(): AnonymosUser {
        // A null id and a fresh uniqueUID are sent, and the user the server returns is the one
        // saved.
        val anonymosUser = apiRequest { apiService.createAnonymosUser(AnonymosUser(null, uniqueUID()))}
        saveResultUserRequest(anonymosUser)
        return anonymosUser
    }

    fun saveResultUserRequest(user: AnonymosUser) {
        Coroutines.io {
            // Every saved guest gets id 0, so there is a single fixed key for the guest row.
            db.getUserDao().insertAnonymosUser(user.copy(id = 0))
            sharePrefes.userIsAnonymos(true)
        }
    }

    fun checkUserAuthStatus() : UserLoginState {
        // The stored value decides the state: null gives NoSetUpAuth, exactly "anonymos" gives a
        // guest, and any other string, even an empty one, gives Google.
        val isUserAnonymos = sharePrefes.isUserLoginAnonymos()
        return when(isUserAnonymos) {
            null -> UserLoginState.NoSetUpAuth()
            else -> {
                if (isUserAnonymos == "anonymos") {
                    UserLoginState.IsAnonimosAuth()
                } else {
                    UserLoginState.IsGoogleAuth()
                }
            }
        }
    }

    fun setNotificationsNewStyles(value : Boolean) {
        sharePrefes.setNotificationNewStylesActive(value)
    }

    fun getNotificationsNewStylesStatus(): Boolean
    {
        return sharePrefes.getNotificationNewStyleStatus()
    }

    fun setNotificationVoteInName(value: Boolean) {
        sharePrefes.setNotificationVoteInName(value)
    }

    fun getNotificationVoteInNameStatus(): Boolean {
        return sharePrefes.getNotificationVoteInNameStatus()
    }

    suspend fun createGoogleUser(account: GoogleSignInAccount?) {
        // A null account returns before any API call or write, leaving the stored state as it was.
        if(account == null) return
        // The server auth code is exchanged for a key; a key of abc becomes the header "Token
        // abc".
        val googleAuth = GoogleCredentials(account.serverAuthCode)
        val response = apiRequest { apiService.createGoogleUser(googleAuth) }
        val userToken = "Token ${response.key}"
        val googleUser = apiRequest { apiService.getUserInfoData(userToken)}
        // The key is kept on the user row so later favourite calls can build their header from it.
        googleUser.token = response.key

        // Saved under id "0", the single key used for the Google user row.
        db.getUserDao().insertGoogleUserData(googleUser.copy(id = "0"))
        // From now on checkUserAuthStatus reports Google login.
        sharePrefes.userIsAnonymos(false)
    }

    suspend fun loginGoogle(account: GoogleSignInAccount?) {
        checkUserAuthStatus()
        if(account == null) return
        // Read here, as init only loads a guest that was stored before the app started.
        anonymosUser = db.getUserDao().getUserAnonymos()
        val googleAuth = GoogleCredentials(account.serverAuthCode)
        // Same exchange as createGoogleUser, but the guest's names are moved before the Google row
        // is saved.
        val response = apiRequest { apiService.createGoogleUser(googleAuth) }
        val userToken = "Token ${response.key}"
        val googleUser = apiRequest { apiService.getUserInfoData(userToken)}
        googleUser.token = response.key
        // Without a guest account there are no names to move.
        anonymosUser?.anonimos_id?.let { anonimosId ->
            apiRequest { apiService.restoreGamerNamesAnonymos(anonimosId, userToken) }
        }

        db.getUserDao().insertGoogleUserData(googleUser.copy(id = "0"))
        sharePrefes.userIsAnonymos(false)
    }

    suspend fun getUserFavoriteGames(): List<FavouriteGame> {
        // The stored user is read first, so a sign-in that just finished is already seen.
        currentGoogleUser = db.getUserDao().getGoogleUSer()
        // With no Google user stored the token is null and the header text becomes "Token null".
        return apiRequest { apiService.getUserFavoriteGames("Token ${currentGoogleUser?.token}", "get_user_favs") }
    }

    suspend fun searchUserFavoriteGames(query: String): List<FavouriteGame> {
        currentGoogleUser = db.getUserDao().getGoogleUSer()
        return apiRequest { apiService.searchFavoriteGames("Token ${currentGoogleUser?.token}",
            "get_all_favs", query) }
    }

    suspend fun addGameToFavorite(favGameId: Int, actionAdd: Boolean): AddGameFavResponse {
        currentGoogleUser = db.getUserDao().getGoogleUSer()
        // Adding and removing use the same endpoint and body; only the action string, "add" or
        // "remove", differs.
        if(actionAdd) {
            return apiRequest { apiService.addGameToUserFavorites("Token ${currentGoogleUser?.token}",
                "add", AddFavRequest(favGameId)) }
        } else {
            return apiRequest { apiService.addGameToUserFavorites("Token ${currentGoogleUser?.token}",
                "remove", AddFavRequest(favGameId)) }
        }
    }

    fun getGoogleUserLiveData(): LiveData<UserGoogleData?> {
        return db.getUserDao().getGoogleUserLiveData()
    }


    fun getUserAnonymosLiveData(): LiveData<AnonymosUser?> {
        return db.getUserDao().getAnonymousUserLiveData()
    }

    suspend fun getFavoriteGamesList(): List<FavouriteGame> {
        currentGoogleUser = db.getUserDao().getGoogleUSer()
        return apiRequest { apiService.getGamesListAll("Token ${currentGoogleUser?.token}", "get_all_favs") }
    }

    fun checkTokenData() {
        // Returns early once a value is saved, so the token is sent at most until one send
        // succeeds.
        if(sharePrefes.getDevicePushToken() != null) return
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            Coroutines.io {
                try {
                    // Read here, as the loads loadUserStatus starts may not have finished yet.
                    userAnonymosState = checkUserAuthStatus() is UserLoginState.IsAnonimosAuth
                    anonymosUser = db.getUserDao().getUserAnonymos()
                    currentGoogleUser = db.getUserDao().getGoogleUSer()
                    // Google users send the header and a null id; guests send their anonimos_id
                    // and a null header.
                    val response = if (!userAnonymosState) apiRequest { apiService.sendUserDeviceToken(null, "Token ${currentGoogleUser?.token}", TokenRequest(token)) } else
                        apiRequest { apiService.sendUserDeviceToken(anonymosUser?.anonimos_id, null, TokenRequest(token)) }
                    // The server's key is stored, not the Firebase token, and storing it is what
                    // stops later calls at the check above.
                    sharePrefes.setDeviceTokenPreferens(response.key)
                } catch (e: Exception) {
                    Log.e(TAG, "token send error: ${e.message}")
                }
            }
            // Logged once the send has been started, not after it completes.
            Log.d(TAG, "FCM registration token received")
        }
    }

}
