/*
 * Room row for favourites that also overrides BaseFavouriteName's properties; a null idFavoutite
 * lets Room generate the key on insert.
 */
package app.rentezo.alias.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.rentezo.alias.data.base_models.BaseFavouriteName

@Entity(tableName = "favourites")
data class FavouriteName(
    @PrimaryKey(autoGenerate = true)
    override var idFavoutite: Int?,
    @ColumnInfo(name = "nameFavoutite")
    override var nameFavoutite: String?
) : BaseFavouriteName()
