/*
 * Request body that Gson serialises, sending favId under the JSON key id.
 */
package app.rentezo.alias.data.request_models

import com.google.gson.annotations.SerializedName

data class AddFavRequest(@SerializedName("id")
                         var favId: Int)
