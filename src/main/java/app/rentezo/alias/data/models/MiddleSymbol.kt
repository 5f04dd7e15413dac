/*
 * Room entity for the middle_symbol table: a left and right string pair, keyed by id_symbol.
 */
package app.rentezo.alias.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "middle_symbol")
data class MiddleSymbol(
    @PrimaryKey
    val id_symbol: Int,
    val symbols_left: String,
    val symbol_right: String,
    val category: Int,
    val unlock: Boolean
)
