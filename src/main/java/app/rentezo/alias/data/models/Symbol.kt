/*
 * Room entity for the symbols table; its category is a string, not an integer.
 */
package app.rentezo.alias.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "symbols")
data class Symbol(
    @PrimaryKey
    val id_symbol: Int,
    val symbol: String,
    val category: String
)
