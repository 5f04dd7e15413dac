/*
 * Room access to two single-user tables, auth_anonymous and user_google, whose reads look only at
 * the row with id 0; inserts replace any row with the same id.
 */
package app.rentezo.alias.data.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.UserGoogleData

@Dao
interface UserDao {

    @Query("delete from auth_anonymous")
    fun deleteAnonymosUser()

    /**
     * Returns null when no row has id 0, so callers can tell that no user is stored yet.
     */
    @Query("SELECT * FROM auth_anonymous WHERE id = 0")
    suspend fun getUserAnonymos(): AnonymosUser?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAnonymosUser(userAnonymos: AnonymosUser)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGoogleUserData(userGoogleData: UserGoogleData)

    @Query("SELECT * FROM user_google where id = 0")
    suspend fun getGoogleUSer() : UserGoogleData?


    @Query("SELECT * FROM auth_anonymous WHERE id = 0")
    fun getAnonymousUserLiveData(): LiveData<AnonymosUser?>


    @Query("SELECT * FROM user_google where id = 0")
    fun getGoogleUserLiveData() : LiveData<UserGoogleData?>

}
