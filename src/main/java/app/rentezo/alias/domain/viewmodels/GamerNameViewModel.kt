/*
 * Connects the name-generator use case to the UI: work runs inside Coroutines.io blocks and
 * results are published through LiveData with postValue. The server name list and the
 * user-generated name list both report progress on one shared request-state stream, moving from
 * loading to success or error. Votes report on their own stream, while pushes and favourite
 * changes only log failures. The top name is fetched once at construction, and the paged list is
 * cached for the life of the ViewModel.
 */
package app.rentezo.alias.domain.viewmodels

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.rentezo.alias.data.models.FavouriteName
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.domain.common.RequestState
import app.rentezo.alias.domain.common.VoteState
import app.rentezo.alias.domain.mappers.toUserGeneratedName
import app.rentezo.alias.domain.models.GeneratedName
import app.rentezo.alias.domain.usecases.GeneratorUserCaseImp
import app.rentezo.alias.domain.utils.Coroutines

class GamerNameViewModel(
    private val gamerNameGenImp: GeneratorUserCaseImp
) : ViewModel() {

    val TAG = "GamerNameViewModel"

    /**
     * Shared by getUserNameListFromServer and getUserGeneratedNamesList, so an observer sees one
     * state sequence and cannot tell which load a state belongs to.
     */
    private val requestStateListener: MutableLiveData<RequestState> = MutableLiveData()
    private val voteStateMutable: MutableLiveData<VoteState> = MutableLiveData()
    private val gamesNameListResultMutableLivedata = MutableLiveData<List<UserGamerName>>()
    private val gamerNamesGeneratedByUserMutableLivedata = MutableLiveData<List<UserGamerName>>()
    private val favoriteGamerNames = MutableLiveData<List<FavouriteName>>()

    val generatedNamesLiveData: MutableLiveData<List<GeneratedName>> = MutableLiveData()
    val topGamerName: MutableLiveData<UserGamerName> = MutableLiveData()

    /**
     * Initializers and init blocks run top to bottom, so fields this call touches, such as
     * topGamerName, must stay declared above this block or they are still null when it runs.
     */
    init {
        getTopUserGamerName()
    }

    /**
     * cachedIn keeps one shared PagingData stream in viewModelScope, so re-observing after a
     * configuration change reuses loaded pages instead of starting again from the first page.
     */
    val pagedNames: LiveData<PagingData<UserGamerName>> =
        gamerNameGenImp.getGamerNamesPagingLivedata().cachedIn(viewModelScope)

    /**
     * Runs synchronously on the caller's thread: the return value is usable at once, while the
     * posted copy reaches observers only later on the main thread.
     */
    fun generateNamesLis(name: String): List<GeneratedName> {
        val list = gamerNameGenImp.generateGamerName(name)
        generatedNamesLiveData.postValue(list)
        return list
    }

    fun pushNameToServer(name: String) {
        // The conversion runs before the coroutine starts, on the calling thread; upload failures
        // are only logged and nothing is published.
        val genName = name.toUserGeneratedName()
        Coroutines.io {
            try {
                gamerNameGenImp.pushGeneratedGamerNameToServer(listOf(genName))
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
            }
        }
    }

    fun getTopUserGamerName() {
        Coroutines.io {
            try {
                val name = gamerNameGenImp.getTopUsersGamerName()
                topGamerName.postValue(name)
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
            }
        }
    }

    fun getUserNameListFromServer(nextpage: Int) {
        Coroutines.io {
            // Loading and success go to the same LiveData via postValue, and if both are posted
            // before the main thread dispatches, observers receive only the later one.
            requestStateListener.postValue(RequestState.OnLoading())
            try {
                val response = gamerNameGenImp.getNamesFromServer(nextpage)
                // Results are posted before OnSuccess, so an observer reacting to success finds
                // the new list already set.
                gamesNameListResultMutableLivedata.postValue(response.results)
                requestStateListener.postValue(RequestState.OnSuccess())
            } catch (e: Exception) {
                e.printStackTrace()
                // A null exception message becomes the text "null" through toString.
                requestStateListener.postValue(RequestState.OnErrorRequest(e.message.toString()))
            }
        }
    }

    fun getUserGeneratedNamesList() {
        Coroutines.io {
            requestStateListener.postValue(RequestState.OnLoading())
            try {
                val list = gamerNameGenImp.getGamerNamesGeneratedByUser()
                gamerNamesGeneratedByUserMutableLivedata.postValue(list)
                requestStateListener.postValue(RequestState.OnSuccess())
            } catch (e: Exception) {
                Log.d(TAG, e.message.toString())
                requestStateListener.postValue(RequestState.OnErrorRequest(e.message.toString()))
            }
        }
    }

    fun voteUserName(nameId: Int, position: Int) {
        Coroutines.io {
            try {
                val response = gamerNameGenImp.voteForName(nameId)
                // already_vote comes from the server response and maps to VoteAlready; otherwise
                // VoteOk carries nameId so the observer can find the voted item.
                if (response.already_vote) {
                    voteStateMutable.postValue(VoteState.VoteAlready())
                    Log.d(TAG, "Vote Already..")
                } else {
                    voteStateMutable.postValue(VoteState.VoteOk(nameId))
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
                voteStateMutable.postValue(VoteState.VoteError(e.message.toString()))
            }
        }
    }

    fun insertNewFavouriteName(name: String) {
        Coroutines.io {
            try {
                gamerNameGenImp.addNameToFavourite(name)
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
            }
        }
    }

    fun deleteFromFavorites(favId: Int) {
        Coroutines.io {
            gamerNameGenImp.deleteFromFavourites(favId)
        }
    }

    fun getAllFavoriteGamerNames() {
        Coroutines.io {
            val list = gamerNameGenImp.getGamerNameFavourites()
            favoriteGamerNames.postValue(list)
        }
    }

    /**
     * Calls the use case on every read rather than holding one instance, so observers should keep
     * the reference they first received.
     */
    val favoritesListLivedata: LiveData<List<FavouriteName>> get() = gamerNameGenImp.getGamerNameFavouritesLivedata()

    /**
     * Read-only views over the private mutable holders, so only this ViewModel can post values.
     */
    val userGenerateNamesLiveData: LiveData<List<UserGamerName>> get() = gamerNamesGeneratedByUserMutableLivedata

    val namesListResultLivedata: LiveData<List<UserGamerName>> get() = gamesNameListResultMutableLivedata

    val requestStatusLivedata: LiveData<RequestState> get() = requestStateListener

    val voteStateListener: LiveData<VoteState> get() = voteStateMutable

}
