/*
 * Room entity for the start_symbols table, with one string per row, keyed by id.
 */
package app.rentezo.alias.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "start_symbols")
data class StartEndSymbol(
    @PrimaryKey
    val id: Int,
    val symbol: String,
    val category: Int
)
