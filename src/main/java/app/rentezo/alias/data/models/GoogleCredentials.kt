/*
 * Holds a nullable code string and carries no Gson or Room annotations.
 */
package app.rentezo.alias.data.models

data class GoogleCredentials(
    val code: String?
)
