/*
 * A ViewModel that passes account, notification-setting and favourite-game requests on to a
 * UserUseCasesImp. Sign-in and favourite add/remove run in Coroutines.main and report through
 * listener callbacks, first loading and then success or error. Favourite and search lookups run in
 * Coroutines.io and post their lists into LiveData that observers read. The listener properties
 * should be assigned before the action methods are called, because the safe calls skip every event
 * while they are null. Notification settings, the login-state check and the user LiveData getters
 * call the use case directly.
 */
package app.rentezo.alias.domain.viewmodels

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.rentezo.alias.data.common.UserLoginState
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.FavouriteGame
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.domain.usecases.UserUseCasesImp
import app.rentezo.alias.domain.utils.Coroutines

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class AuthViewModel (private val userUseCasesImp: UserUseCasesImp) : ViewModel() {
    val TAG = "AuthViewModel"

    var onUserloginStatusListener: OnUserLoginStatusListener? = null
    var onGameFavoriteAddRemoveListener: OnFavoriteGameAddedOrRemoved? = null
    /**
     * Written by getFavoriteGamesUser with postValue, which lets the background coroutine set it.
     * It is handed out as MutableLiveData.
     */
    private val userFavoriteGames = MutableLiveData<List<FavouriteGame>>()
    /**
     * Holds searchGame results. A failed search leaves the previous list in place.
     */
    private val gameResultSearch = MutableLiveData<List<FavouriteGame>>()
    val currentQuery = MutableLiveData<String>()

    fun getNotificationConfigNewStyles(): Boolean{
        return userUseCasesImp.getNotificationConfigNewStyles()
    }

    fun setNotificationConfigNewStyles(status: Boolean){
        userUseCasesImp.setNotificationConfigNewStyles(status)
    }

    fun getNotificationConfigVoteInNames(): Boolean{
        return userUseCasesImp.getNotificationConfigVoteInName()
    }

    fun setNotificationConfigVoteInNames(status: Boolean){
        userUseCasesImp.setNotificationConfigVoteInName(status)
    }

     fun createAnonymosUser(){
        // OnLoanding is called before the use case runs.
        Coroutines.main {
            onUserloginStatusListener?.OnLoanding()
            try {

               // If this throws, OnSuccess is skipped and OnError receives e.message, which may be
               // null here.
               userUseCasesImp.createAnonymosUser()
                onUserloginStatusListener?.OnSuccess()

            } catch (e: Exception){
                e.printStackTrace()
                onUserloginStatusListener?.OnError(e.message)
            }
        }
    }

    /**
     * Errors are only printed, so no listener hears of them and observers see no change.
     */
    fun searchGame(query: String){
        Coroutines.io {
            try {
                val list = userUseCasesImp.searchGames(query)
                gameResultSearch.postValue(list)

            } catch (e: Exception){
                e.printStackTrace()
            }
        }

    }
     fun createGoogleUser(account: GoogleSignInAccount?) {
         Coroutines.main {
            onUserloginStatusListener?.OnLoanding()
             try {
                 userUseCasesImp.createGoogleUser(account)
                 onUserloginStatusListener?.OnSuccess()

             } catch (e: Exception){
                 // toString() turns a null message into the text "null". createAnonymosUser passes
                 // the nullable message through unchanged.
                 onUserloginStatusListener?.OnError(e.message.toString())
                 Log.e(TAG, e.message.toString())
             }
         }
     }

    /**
     * Runs the same callback sequence as createGoogleUser, but calls loginWithGoogleAnonymos.
     */
    fun loginWithAnonymosAccount(account: GoogleSignInAccount?){
        Coroutines.main {
            onUserloginStatusListener?.OnLoanding()
            try {
                userUseCasesImp.loginWithGoogleAnonymos(account)
                onUserloginStatusListener?.OnSuccess()

            } catch (e: Exception){
                onUserloginStatusListener?.OnError(e.message.toString())
                Log.e(TAG, e.message.toString())
            }
        }
    }

    fun getFavoriteGamesUser(){
        Coroutines.io {
            try {
                val data = userUseCasesImp.getUserFavoritesGames()
                userFavoriteGames.postValue(data)
            }catch (e: Exception){
                Log.d(TAG, e.message.toString())
                e.printStackTrace()
            }
        }
    }

    /**
     * Both values of actionAdd use the same callbacks. userFavoriteGames is not refreshed here, so
     * getFavoriteGamesUser must run again for observers to see the change.
     */
    fun addFavoriteGame(favGameId: Int, actionAdd: Boolean){
        Coroutines.main {
            try {
                // Because this call sits inside the try, an exception thrown by the listener
                // itself also ends in OnAddRemovedError.
                onGameFavoriteAddRemoveListener?.OnAddingNewFavorite()
                userUseCasesImp.addGameToFavorite(favGameId, actionAdd)
                onGameFavoriteAddRemoveListener?.OnAddRemoveSuccess()

            } catch (e: Exception){
                onGameFavoriteAddRemoveListener?.OnAddRemovedError(e.message.toString())
            }
        }

    }

    fun checkUserAuthStatus(): UserLoginState{
        return userUseCasesImp.checkUserLoginStatus()
    }

    /**
     * Returns the use case's LiveData itself. The ViewModel keeps no copy of it.
     */
    fun getAnonymousUserData(): LiveData<AnonymosUser?> {
        return userUseCasesImp.getAnonymousUserData()
    }

    fun getGoogleUserLiveData(): LiveData<UserGoogleData?> {
        return userUseCasesImp.getGoogleUserLiveData()
    }

    fun getUSerFavoriteGamesLiveData(): MutableLiveData<List<FavouriteGame>> {
        return userFavoriteGames
    }

    fun getSearchResultLiveData(): MutableLiveData<List<FavouriteGame>> {
        return gameResultSearch
    }
    /**
     * For each call, OnLoanding fires first. OnSuccess follows, or OnError if the use case throws.
     */
    interface OnUserLoginStatusListener{
        fun OnLoanding()
        fun OnSuccess()
        fun OnError(msg: String?)
    }

    /**
     * OnAddingNewFavorite fires first. OnAddRemoveSuccess follows, or OnAddRemovedError with the
     * message as text.
     */
    interface OnFavoriteGameAddedOrRemoved{
        fun OnAddingNewFavorite()
        fun OnAddRemoveSuccess()
        fun OnAddRemovedError(msg: String)
    }

}
