/*
 * Gson model that reads a status string from the status JSON field.
 */
package app.rentezo.alias.data.response

import com.google.gson.annotations.SerializedName

data class MigrationStatus(@SerializedName("status")
                           val status:String)
