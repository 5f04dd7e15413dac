/*
 * Implements the symbol use cases by forwarding each call to SymbolRepo, which in turn forwards to
 * SymbolsRepository. Results pass through unchanged. Only unlockCategoryById skips SymbolRepo's
 * own wrappers.
 */
package app.rentezo.alias.domain.usecases

import androidx.lifecycle.LiveData

import app.rentezo.alias.data.models.CategoryMiddleSymbol
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.data.models.Symbol
import app.rentezo.alias.domain.repository.SymbolRepo

class SymbolsUserCasesImp(private val symbolsRepo: SymbolRepo): ISymbolsUserCases {

    override suspend fun getStartEndSymbols(): List<StartEndSymbol> = symbolsRepo.getSymbolsStartEndFromDatabase()

    override fun getUnlockCategorySymbols(): LiveData<List<CategorySymbol>> = symbolsRepo.getUnlockCategorySymbolsRepo()

    override fun getAllCategories(): LiveData<List<CategorySymbol>> = symbolsRepo.getAllCategories()

    override fun unlockCategoryById(categoryId: Int) {
        // SymbolRepo has no unlock wrapper, so this call goes straight to its public
        // SymbolsRepository field. Because it is not suspend, it runs on the caller's thread.
        symbolsRepo.symbolRepo.unlockCategoryById(categoryId)
    }

    /**
     * Returns a non-null list, narrowing the nullable type the interface allows.
     */
    override suspend fun getSymbolsByCategory(categoryId: Int): List<Symbol> = symbolsRepo.getSymbolsByCategoryRepo(categoryId)

    override suspend fun getCategoryMiddleSymbols(): List<CategoryMiddleSymbol> = symbolsRepo.getCategoryMiddleSymbols()

    override suspend fun getCategoryStartEndSymbols(): List<CategoryStarEnd> = symbolsRepo.getCategorySymbolStartEnd()

    override fun getStartEndSymbolsByCategory(idCategory: Int): LiveData<List<StartEndSymbol>> = symbolsRepo.getStartEndSymbolsByCategory(idCategory)

    override fun getMiddleSymbolsByCategory(catId: Int): LiveData<List<MiddleSymbol>> = symbolsRepo.getMiddleSymbolsByCategory(catId)
}
