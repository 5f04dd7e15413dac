/*
 * Loads pages of UserGamerName for Paging 3, keyed by page numbers that start at 1. When a Google
 * user is present, the request carries a "Token" authorization header and no anonymous id.
 * Otherwise it carries no header and the anonymous user's id, which may be null. IO and HTTP
 * failures become LoadResult.Error, so the paging UI can offer a retry.
 */
package app.rentezo.alias.data.source

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.rentezo.alias.data.api.GamerNameApiService
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.data.response.GamerNameListResponse

import java.io.IOException

import retrofit2.HttpException

private const val PAGINATION_START_INDEX = 1

class GamerNamesPagingSource (
    private val apiService: GamerNameApiService,
    private val userAnonymos: AnonymosUser?,
    private val authUser: UserGoogleData?
) : PagingSource<Int, UserGamerName>(){


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserGamerName> {
        return try {
            // On the first load params.key is null, so page 1 is requested.
            val nextPageNumber = params.key ?: PAGINATION_START_INDEX
            val response: GamerNameListResponse = if (authUser != null){
                apiService.getUserNameListResponse(nextPageNumber, "Token ${authUser.token}", null)
            } else {
                apiService.getUserNameListResponse(nextPageNumber, null, userAnonymos?.anonimos_id)
            }

            // For page 3, prevKey is 2, while page 1 gets a null prevKey so no earlier page is
            // asked for. nextKey is the server's next_page as given, and a null there ends forward
            // paging.
            LoadResult.Page(
                data = response.results!!,
                prevKey = if (nextPageNumber == PAGINATION_START_INDEX) null else nextPageNumber - 1,
                nextKey = response.next_page
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }

    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, UserGamerName>): Int? = null
}
