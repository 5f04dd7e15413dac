/*
 * Room access to the favourites table: one-shot suspend reads, a LiveData read that re-emits when
 * the table changes, an upsert-style insert and a delete by primary key.
 */
package app.rentezo.alias.data.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.rentezo.alias.data.models.FavouriteName

@Dao
interface GamerNameDao {


    @Query("SELECT * FROM favourites")
    suspend fun getUserFavouritesNames(): List<FavouriteName>

    @Query("SELECT * FROM favourites")
    fun getUserFavouritesNamesLivedata(): LiveData<List<FavouriteName>>


    /**
     * With REPLACE, an existing row with the same idFavoutite is overwritten; a null id lets Room
     * generate one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavourite(fav : FavouriteName)

    @Query("DELETE FROM favourites WHERE idFavoutite = :idFav")
    suspend fun deleteFromFavoirites(idFav: Int)

}
