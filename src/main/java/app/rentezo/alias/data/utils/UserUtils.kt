/*
 * Returns a new random (version 4) UUID as a string.
 */
package app.rentezo.alias.data.utils

import java.util.UUID

fun uniqueUID(): String{
    return UUID.randomUUID().toString()
}
