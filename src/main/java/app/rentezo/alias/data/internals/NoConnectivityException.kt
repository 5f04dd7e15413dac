/*
 * An IOException with no message, so catch blocks for IOException also handle it.
 */
package app.rentezo.alias.data.internals

import java.io.IOException

class NoConnectivityException : IOException()
