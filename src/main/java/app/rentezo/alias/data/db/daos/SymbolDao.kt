/*
 * Room queries over the symbol and category tables. The suspend functions return one-shot lists,
 * while the LiveData functions re-emit whenever their tables change. So after
 * unLockCategorySymbolsById runs, getCategorySymbols observers receive the newly unlocked category
 * without a manual reload.
 */
package app.rentezo.alias.data.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.rentezo.alias.data.models.CategoryMiddleSymbol
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.data.models.Symbol

@Dao
interface SymbolDao {

    /**
     * Returns an empty list when no symbol has that category.
     */
    @Query("SELECT * FROM symbols WHERE category = :categoryId")
    suspend fun getSymbolsByCategory(categoryId: Int): List<Symbol>

    @Query("SELECT * FROM middle_symbol_categories")
    suspend fun getAllMiddlecategorySymbol(): List<CategoryMiddleSymbol>

    @Query("SELECT * FROM start_and_end_symbols_categories")
    suspend fun getAllStartEndCategories(): List<CategoryStarEnd>

    /**
     * Reads the whole start_symbols table with no category filter.
     */
    @Query("SELECT * FROM start_symbols")
    suspend fun getAllSymbols(): List<StartEndSymbol>


    /**
     * Sets unlock on the matching id_category; an unknown id changes no rows and raises no error.
     */
    @Query("UPDATE start_symbols_categories SET unlock = 1 WHERE id_category = :categoryId")
    suspend fun unLockCategorySymbolsById(categoryId: Int)


    //livedata
    @Query("SELECT * FROM start_symbols WHERE category = :catId")
    fun getStartEndSymbolsByCategory(catId: Int): LiveData<List<StartEndSymbol>>

    /**
     * Sorted by the left symbol text, ascending.
     */
    @Query("SELECT * FROM middle_symbol WHERE category = :catId ORDER BY symbols_left ASC")
    fun getMiddleSymbolByCategory(catId: Int): LiveData<List<MiddleSymbol>>


    /**
     * Returns only unlocked categories, in no stated order; getAllCategorySymbols returns every
     * category sorted by id_category.
     */
    @Query("SELECT * FROM start_symbols_categories WHERE unlock = 1")
    fun getCategorySymbols(): LiveData<List<CategorySymbol>>

    @Query("SELECT * FROM start_symbols_categories ORDER BY id_category ASC")
    fun getAllCategorySymbols(): LiveData<List<CategorySymbol>>
}
