/*
 * Implements the generator use case. It produces names locally through GamerNameGenerator and
 * forwards every server, paging, favourite and vote operation to the GamerNameRepository held
 * inside GamerNameRepo. Apart from name generation and the favourite wrapping, each method is a
 * single delegation that returns the repository result unchanged.
 */
package app.rentezo.alias.domain.usecases

import androidx.lifecycle.LiveData
import androidx.paging.PagingData

import app.rentezo.alias.data.models.FavouriteName
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.data.response.GamerNameListResponse
import app.rentezo.alias.data.response.VoteResponse
import app.rentezo.alias.domain.core.GamerNameGenerator
import app.rentezo.alias.domain.models.GeneratedName
import app.rentezo.alias.domain.repository.GamerNameRepo

class GeneratorUserCaseImp(private val gamerNameGenCore: GamerNameGenerator,
                           private val gamerNameRepo: GamerNameRepo): IGeneratorUserCase {
    override fun generateGamerName(name:String): List<GeneratedName> {
        val resultList = mutableListOf<GeneratedName>()
        // The inclusive range 1..10 gives exactly ten entries. Each one calls generateName anew,
        // so a batch for "ace" is ten separately generated names, all with both flags false and no
        // duplicate removal.
        for(index in 1..10){
            resultList.add(GeneratedName(gamerNameGenCore.generateName(name),false,false))
        }
        return resultList
    }

    /**
     * Like every repository call in this class, this reaches through GamerNameRepo's public field.
     */
    override suspend fun getNamesFromServer(nextPage:Int): GamerNameListResponse = gamerNameRepo.gamerNameRepo.getGamerNameListData(nextPage)

    override fun getGamerNamesPagingLivedata(): LiveData<PagingData<UserGamerName>> = gamerNameRepo.gamerNameRepo.getGamerNamesPaginatedResult()

    override suspend fun getTopUsersGamerName(): UserGamerName? = gamerNameRepo.gamerNameRepo.getTopGamerName()


    override suspend fun getGamerNamesGeneratedByUser(): List<UserGamerName> = gamerNameRepo.gamerNameRepo.getUserGeneratedNamesList()


    override suspend fun pushGeneratedGamerNameToServer(userGamesNameList: List<UserGamerName>): List<UserGamerName> = gamerNameRepo.gamerNameRepo.sendGeneratedList(userGamesNameList)

    override suspend fun addNameToFavourite(name: String) {
        // Callers supply only the name, and it is wrapped in a GeneratedName with both flags false
        // before it is stored.
        gamerNameRepo.gamerNameRepo.insertNewFavouriteName(GeneratedName(name, false, false))
    }

    override suspend fun getGamerNameFavourites(): List<FavouriteName> = gamerNameRepo.gamerNameRepo.getAllFavoriteNames()

    override fun getGamerNameFavouritesLivedata(): LiveData<List<FavouriteName>> = gamerNameRepo.gamerNameRepo.getAllFavoritesLivedata()


    override suspend fun deleteFromFavourites(favId: Int) {
        gamerNameRepo.gamerNameRepo.deleteFavourite(favId)
    }


    override suspend fun voteForName(nameId: Int): VoteResponse = gamerNameRepo.gamerNameRepo.voteForUserGamerNameAnonymos(nameId)


}
