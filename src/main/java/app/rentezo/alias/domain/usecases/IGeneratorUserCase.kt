/*
 * Sets out the gamer-name use case, which GeneratorUserCaseImp implements. The suspend members
 * must be called from a coroutine, the LiveData members return observable results, and
 * generateGamerName is a plain synchronous call.
 */
package app.rentezo.alias.domain.usecases

import androidx.lifecycle.LiveData
import androidx.paging.PagingData

import app.rentezo.alias.data.models.FavouriteName
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.data.response.GamerNameListResponse
import app.rentezo.alias.data.response.VoteResponse
import app.rentezo.alias.domain.models.GeneratedName

interface IGeneratorUserCase {

    fun generateGamerName(name:String): List<GeneratedName>

    /**
     * nextPage is passed unchanged to the repository's list fetch.
     */
    suspend fun getNamesFromServer(nextPage:Int):GamerNameListResponse

    fun getGamerNamesPagingLivedata(): LiveData<PagingData<UserGamerName>>
    /**
     * Nullable, so callers must handle the case where no top name comes back.
     */
    suspend fun getTopUsersGamerName(): UserGamerName?

    suspend fun getGamerNamesGeneratedByUser(): List<UserGamerName>

    suspend fun pushGeneratedGamerNameToServer(userGamesNameList:List<UserGamerName>):List<UserGamerName>

    suspend fun addNameToFavourite(name: String)
    suspend fun getGamerNameFavourites(): List<FavouriteName>
    fun getGamerNameFavouritesLivedata(): LiveData<List<FavouriteName>>

    suspend fun deleteFromFavourites(favId: Int)

    suspend fun voteForName(nameId:Int): VoteResponse
}
