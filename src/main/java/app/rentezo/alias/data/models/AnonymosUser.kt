/*
 * Room row for auth_anonymous; callers assign id rather than Room generating it, and UserDao reads
 * only id 0.
 */
package app.rentezo.alias.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "auth_anonymous")
data class AnonymosUser(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Int?,
    @ColumnInfo(name = "anonimos_id")
    val anonimos_id: String?
)
