/*
 * Tests how the app's network layer meets the backend: error answers, paging keys and the offline
 * case. Each test builds its requests through `api`, sends them to the running backend and checks
 * what comes back or what is thrown.
 */
package app.rentezo.alias

import android.net.ConnectivityManager
import androidx.paging.PagingSource
import app.rentezo.alias.data.api.GamerNameApiService
import app.rentezo.alias.data.internals.ApiException
import app.rentezo.alias.data.internals.NoConnectivityException
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.data.source.GamerNamesPagingSource
import app.rentezo.alias.data.utils.ConnectivityInterceptorImp
import app.rentezo.alias.data.utils.SafeApiRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules the backend jobs rest on, against the backend stand-in. */
class BackendRulesTest : AppTest() {
    /**
     * A getter, not a stored value, so every use builds a fresh service whose interceptor reads
     * connectivity from `app` at call time. That lets the offline test change the network first
     * and then call.
     */
    private val api get() = GamerNameApiService(ConnectivityInterceptorImp(app))

    @Test
    fun aNon2xxAnswerBecomesAnApiExceptionWithItsCode() {
        val error = assertThrows(ApiException::class.java) {
            // The empty anonymous subclass only gives an instance to call `apiRequest` on; the
            // test expects that call to throw rather than return a `UserGamerName`.
            runBlocking { object : SafeApiRequest() {}.apiRequest<UserGamerName> { api.getTopBestGamerName() } }
        }
        // The message must be the raw error body followed directly by "Error Code: " and the HTTP
        // status, with no separator between them.
        assertEquals("""{"detail":"Not found."}Error Code: 404""", error.message)
    }

    @Test
    fun thePagingSourceKeysFollowTheBackendsNextPage() {
        backend.seedNames("maker", (1..25).map { "name$it" })
        val source = GamerNamesPagingSource(api, AnonymosUser(0, "maker"), null)
        // Key null is the first load. With 25 seeded names and a load size of 10, key 2 starts at
        // name11 and key 3 at name21. Page 3 holds only name21 to name25, so its nextKey must be
        // null.
        val pages = listOf(null, 2, 3).map { key ->
            runBlocking { source.load(PagingSource.LoadParams.Refresh(key, 10, false)) } as PagingSource.LoadResult.Page
        }
        assertEquals(listOf(null, 1, 2), pages.map { it.prevKey })
        assertEquals(listOf(2, 3, null), pages.map { it.nextKey })
        assertEquals(listOf("name1", "name11", "name21"), pages.map { it.data.first().name })
    }

    @Test
    fun offlineNoRequestGoesOut() {
        // With no active network the call must fail with `NoConnectivityException` instead of
        // reaching the backend.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertThrows(NoConnectivityException::class.java) { runBlocking { api.getTopBestGamerName() } }
    }
}
