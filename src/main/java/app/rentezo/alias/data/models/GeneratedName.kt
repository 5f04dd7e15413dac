/*
 * Plain holder for one name string, with no persistence or serialization annotations.
 */
package app.rentezo.alias.data.models

data class GeneratedName(
    val name: String
)
