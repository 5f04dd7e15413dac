/*
 * Room row for start_symbols_categories; id_category is supplied, not generated, and the mutable
 * unlock is set by unLockCategorySymbolsById and filtered on by getCategorySymbols.
 */
package app.rentezo.alias.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "start_symbols_categories")
data class CategorySymbol(
    @PrimaryKey(autoGenerate = false)
    val id_category: Int,
    @ColumnInfo(name = "first_symbol")
    val first_symbol: String,
    @ColumnInfo(name = "category_name")
    val category_name: String,
    @ColumnInfo(name = "unlock")
    var unlock: Boolean
)
