/*
 * Sets out the symbol and category queries, which SymbolsUserCasesImp implements, mixing one-shot
 * suspend lookups with LiveData results for observers.
 */
package app.rentezo.alias.domain.usecases

import androidx.lifecycle.LiveData

import app.rentezo.alias.data.models.CategoryMiddleSymbol
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.data.models.Symbol

interface ISymbolsUserCases {
    suspend fun getStartEndSymbols():List<StartEndSymbol>
    fun getUnlockCategorySymbols(): LiveData<List<CategorySymbol>>
    fun getAllCategories(): LiveData<List<CategorySymbol>>
    /**
     * It is not suspend, so it runs on the caller's thread.
     */
    fun unlockCategoryById(categoryId: Int)
    /**
     * Declared nullable, though SymbolsUserCasesImp narrows the return to a non-null list.
     */
    suspend fun getSymbolsByCategory(categoryId: Int): List<Symbol>?
    suspend fun getCategoryMiddleSymbols(): List<CategoryMiddleSymbol>
    suspend fun getCategoryStartEndSymbols(): List<CategoryStarEnd>
    fun getStartEndSymbolsByCategory(idCategory: Int): LiveData<List<StartEndSymbol>>
    fun getMiddleSymbolsByCategory(catId: Int): LiveData<List<MiddleSymbol>>
}
