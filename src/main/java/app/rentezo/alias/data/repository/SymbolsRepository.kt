/*
 * Passes symbol and category queries straight to the DAO from AppDataBase and adds no logic of its
 * own. Suspend functions return plain lists to coroutine callers, while the LiveData getters
 * return observable results. The one write, unlocking a category, runs inside Coroutines.io, so
 * unlockCategoryById is an ordinary function.
 */
package app.rentezo.alias.data.repository

import androidx.lifecycle.LiveData
import app.rentezo.alias.data.db.AppDataBase
import app.rentezo.alias.data.models.CategoryMiddleSymbol
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.data.models.Symbol
import app.rentezo.alias.domain.utils.Coroutines

/**
 * Keeps no state besides db, and each method asks it for getSymbolsDao() afresh.
 */
class SymbolsRepository(private val db: AppDataBase) {

    suspend fun getSymbolsStartEnd(): List<StartEndSymbol> {
        return db.getSymbolsDao().getAllSymbols()
    }

    //Получение категорий которые разблокированы
    fun getUnlockCategories(): LiveData<List<CategorySymbol>>{
        return db.getSymbolsDao().getCategorySymbols()
    }

    //получение всех категорий
    fun getAllCategarySymbols(): LiveData<List<CategorySymbol>>{
        return db.getSymbolsDao().getAllCategorySymbols()
    }

    /**
     * Callers get no result or error back, because the DAO call happens inside the Coroutines.io
     * block.
     */
    fun unlockCategoryById(categoryId: Int){
        Coroutines.io {
            db.getSymbolsDao().unLockCategorySymbolsById(categoryId)
        }
    }

    suspend fun getSymbolByCategory(categoryId: Int): List<Symbol>{
        return db.getSymbolsDao().getSymbolsByCategory(categoryId)
    }

    //все мидл категории и их символы
    suspend fun getCategoryMiddleSymbols(): List<CategoryMiddleSymbol>{
        return db.getSymbolsDao().getAllMiddlecategorySymbol()
    }

    //все стартЕнд  категории и их символы
    suspend fun getCategoryStartEndSymbols(): List<CategoryStarEnd> {
        return db.getSymbolsDao().getAllStartEndCategories()
    }

    //символы старт end по типу
    fun getSymbolStartEndByCategory(idCategory: Int) : LiveData<List<StartEndSymbol>> {
        return db.getSymbolsDao().getStartEndSymbolsByCategory(idCategory)
    }

    //список мидл символов по категории
    fun getMiddleSymbolsByCategory(catId:Int) = db.getSymbolsDao().getMiddleSymbolByCategory(catId)
}
