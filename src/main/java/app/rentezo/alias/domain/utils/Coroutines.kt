package app.rentezo.alias.domain.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts fire-and-forget work: io on the background pool, main on the UI thread (for listener
 * callbacks).
 */
object Coroutines {
    fun io(work: suspend () -> Unit) = CoroutineScope(Dispatchers.IO).launch { work() }

    fun main(work: suspend () -> Unit) = CoroutineScope(Dispatchers.Main).launch { work() }
}
