/*
 * Routes gamer-name requests either to the remote API or to the local database, and sends them
 * with anonymous or Google-account credentials. The mode comes from a preference string that
 * checkUserStatus reads. The constructor calls it, and so does each user-specific method. Those
 * methods then reload the matching user row from the database before they attach an anonimos_id or
 * a "Token" header. The suspend API calls are wrapped in apiRequest. Favourites touch only the
 * database and need no user.
 */
package app.rentezo.alias.data.repository

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import app.rentezo.alias.data.api.GamerNameApiService
import app.rentezo.alias.data.db.AppDataBase
import app.rentezo.alias.data.mappers.convertToAutenticadedGamerName
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.FavouriteName
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.data.models.VoteModel
import app.rentezo.alias.data.response.GamerNameListResponse
import app.rentezo.alias.data.response.VoteResponse
import app.rentezo.alias.data.sharepref.PreferenceProvider
import app.rentezo.alias.data.source.GamerNamesPagingSource
import app.rentezo.alias.data.utils.SafeApiRequest
import app.rentezo.alias.domain.models.GeneratedName
import app.rentezo.alias.domain.utils.Coroutines

class GamerNameRepository(
    val apiService: GamerNameApiService,
    val db: AppDataBase,
    val prefs: PreferenceProvider
) : SafeApiRequest() {


    /**
     * True selects the anonymous branches. It defaults to false, and when the preference is null
     * checkUserStatus leaves it and both user fields unchanged.
     */
    private var userAnonymosState: Boolean = false
    var userGoogle: UserGoogleData? = null
    var userAnonymosCurrent: AnonymosUser? = null

    init {
        checkUserStatus()
    }

    /**
     * Sets the flag at once. The matching user record is filled in by an io coroutine, so it can
     * still hold its earlier value when this returns; the requests below read it again first.
     */
    fun checkUserStatus() {
        val anonymos = prefs.isUserLoginAnonymos()
        // Only the exact value "anonymos" means anonymous mode. Any other non-null value counts as
        // a Google login, and null matches no branch.
        when {
            anonymos == "anonymos" -> {
                Coroutines.io {
                    userAnonymosCurrent = db.getUserDao().getUserAnonymos()
                }
                userAnonymosState = true
            }
            anonymos != null -> {
                Coroutines.io { userGoogle = db.getUserDao().getGoogleUSer() }
                userAnonymosState = false
            }
        }
    }

    //Получение всего списка
    suspend fun getGamerNameListData(pageNum: Int): GamerNameListResponse = apiRequest {
        apiService.getUserNameList(pageNum)
    }

    //С помощью PagingSource
    fun getGamerNamesPaginatedResult(): LiveData<PagingData<UserGamerName>> {
        // The factory reads userAnonymosCurrent or userGoogle each time the Pager builds a source,
        // on the first load and after every invalidation. This method does not reload them from
        // the database, so the user may still be the earlier one or null.
        checkUserStatus()
        return if (userAnonymosState) {
            // Pages hold 15 items, at most 100 are kept before old pages are dropped, and no
            // placeholders are shown. The two branches differ only in which user they pass.
            val pager: Pager<Int, UserGamerName> = Pager(
                config = PagingConfig(
                    pageSize = 15,
                    maxSize = 100,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = {
                    GamerNamesPagingSource(apiService, userAnonymosCurrent, null)
                }
            )
            pager.liveData
        } else {
            val pager: Pager<Int, UserGamerName> = Pager(
                config = PagingConfig(
                    pageSize = 15,
                    maxSize = 100,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = {
                    GamerNamesPagingSource(apiService, null, userGoogle)
                }
            )
            pager.liveData
        }
    }

    suspend fun getTopGamerName(): UserGamerName {
        return apiRequest {
            apiService.getTopBestGamerName()
        }
    }

    suspend fun insertNewFavouriteName(genName: GeneratedName) {
        db.getGamerNameDao().insertFavourite(FavouriteName(null, genName.nameGen))
    }

    suspend fun deleteFavourite(favId: Int) {
        db.getGamerNameDao().deleteFromFavoirites(favId)
    }

    suspend fun getAllFavoriteNames(): List<FavouriteName> =
        db.getGamerNameDao().getUserFavouritesNames()

    /**
     * Returns the DAO's LiveData for observers, whereas getAllFavoriteNames is a one-shot suspend
     * read.
     */
    fun getAllFavoritesLivedata(): LiveData<List<FavouriteName>> =
        db.getGamerNameDao().getUserFavouritesNamesLivedata()


    suspend fun getUserGeneratedNamesList(): List<UserGamerName> {
        checkUserStatus()
        return if (userAnonymosState) {
            // Read here, as the load checkUserStatus starts may not have finished yet (just after
            // a sign-in).
            userAnonymosCurrent = db.getUserDao().getUserAnonymos()
            apiRequest {
                // The !! throws NullPointerException when no anonymous user row is stored, so no
                // request is sent.
                apiService.getUserGeneratedNamesAnonymous(userAnonymosCurrent?.anonimos_id!!)
            }
        } else {
            userGoogle = db.getUserDao().getGoogleUSer()
            apiRequest {
                // Google users are identified by a header made of "Token " followed by the stored
                // token, not by an id argument.
                apiService.getUserGeneratedNamesAuthenticaded("Token ${userGoogle?.token}")
            }
        }
    }

    suspend fun sendGeneratedList(genaretedNames: List<UserGamerName>): List<UserGamerName> {
        checkUserStatus()
        return if (userAnonymosState) {
            userAnonymosCurrent = db.getUserDao().getUserAnonymos()
            apiRequest {
                apiService.sendGeneratedNames(genaretedNames, userAnonymosCurrent?.anonimos_id!!)
            }
        } else {
            userGoogle = db.getUserDao().getGoogleUSer()
            apiRequest {
                // Only the authenticated upload converts the list first. The anonymous branch
                // sends it unchanged, together with the id.
                val convertToAutenticadedGamerName =
                    genaretedNames.convertToAutenticadedGamerName()
                apiService.sendGeneratedNamesAuthUser(
                    convertToAutenticadedGamerName,
                    "Token ${userGoogle?.token}"
                )
            }
        }
    }

    /**
     * The endpoint and credentials are chosen by the current mode. The anonymous id is passed
     * through string interpolation, so a missing record sends the text "null" instead of throwing
     * as the !! calls above do.
     */
    suspend fun voteForUserGamerNameAnonymos(nameId: Int): VoteResponse {
        checkUserStatus()
        return if (userAnonymosState) {
            userAnonymosCurrent = db.getUserDao().getUserAnonymos()
            // Anonymous votes send anonimos_id, as the name-list calls do.
            apiRequest { apiService.voteGamerNameAnonymos(VoteModel(nameId), "${userAnonymosCurrent?.anonimos_id}") }
        } else {
            userGoogle = db.getUserDao().getGoogleUSer()
            apiRequest { apiService.voteGamerNameAuthenticaded(VoteModel(nameId), "Token ${userGoogle?.token}") }
        }
    }
}
