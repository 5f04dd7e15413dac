/*
 * An IOException that carries a caller-supplied error message.
 */
package app.rentezo.alias.data.internals

import java.io.IOException

class ApiException(message:String) : IOException(message)
