/*
 * Forwards symbol and category queries to SymbolsRepository, keeping the same arguments and
 * returning each result unchanged. The suspend methods return one-shot lists. The LiveData methods
 * hand back the repository's observable result for callers to observe.
 */
package app.rentezo.alias.domain.repository

import androidx.lifecycle.LiveData

import app.rentezo.alias.data.models.CategoryMiddleSymbol
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.data.models.Symbol
import app.rentezo.alias.data.repository.SymbolsRepository

class SymbolRepo(
    val symbolRepo: SymbolsRepository
) {

    suspend fun getSymbolsStartEndFromDatabase(): List<StartEndSymbol> = symbolRepo.getSymbolsStartEnd()
    fun getUnlockCategorySymbolsRepo(): LiveData<List<CategorySymbol>> = symbolRepo.getUnlockCategories()
    fun getAllCategories(): LiveData<List<CategorySymbol>> = symbolRepo.getAllCategarySymbols()
    suspend fun getSymbolsByCategoryRepo(catId: Int): List<Symbol> = symbolRepo.getSymbolByCategory(catId)
    suspend fun getCategoryMiddleSymbols(): List<CategoryMiddleSymbol> = symbolRepo.getCategoryMiddleSymbols()
    fun getMiddleSymbolsByCategory(catId:Int): LiveData<List<MiddleSymbol>> = symbolRepo.getMiddleSymbolsByCategory(catId)
    fun getStartEndSymbolsByCategory(catId: Int): LiveData<List<StartEndSymbol>> = symbolRepo.getSymbolStartEndByCategory(catId)
    suspend fun getCategorySymbolStartEnd(): List<CategoryStarEnd> = symbolRepo.getCategoryStartEndSymbols()
}
