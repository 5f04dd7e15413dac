/*
 * Room row for start_and_end_symbols_categories; id is supplied rather than generated, and type is
 * stored as a plain integer column.
 */
package app.rentezo.alias.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "start_and_end_symbols_categories")
data class CategoryStarEnd(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "type")

    val type: Int

)
