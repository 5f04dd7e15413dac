/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and builds the client that
 * implements it. Callers get an instance from the companion invoke, which wires an OkHttp client
 * with the connectivity interceptor, a customized Gson converter and the base URL, and then call
 * the suspend methods from coroutines. Requests identify the caller by an Authorization header, a
 * User-Anonymos header, or, for name migration, both.
 */
package app.rentezo.alias.data.api

import app.rentezo.alias.BASE_URL
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.models.FavouriteGame
import app.rentezo.alias.data.models.GoogleCredentials
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.data.models.VoteModel
import app.rentezo.alias.data.request_models.AddFavRequest
import app.rentezo.alias.data.request_models.TokenRequest
import app.rentezo.alias.data.response.AddGameFavResponse
import app.rentezo.alias.data.response.GamerNameListResponse
import app.rentezo.alias.data.response.MigrationStatus
import app.rentezo.alias.data.response.TokenResponse
import app.rentezo.alias.data.response.VoteResponse
import app.rentezo.alias.data.utils.ConnectivityInterceptorImp

import com.google.gson.GsonBuilder

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.OkHttpClient

interface GamerNameApiService {

    /**
     * Without a page argument the first page is requested; wrapping the result in Response lets
     * callers read the status code instead of getting an exception on a non-2xx reply.
     */
    @GET("names_endpoint/v1/list/")
    suspend fun getUserNameList(
        @Query("page") page_num: Int = 1
    ): Response<GamerNameListResponse>

    /**
     * Returns the parsed body directly, so a non-2xx reply surfaces as a thrown HttpException;
     * Retrofit omits either header when its value is null, so the call can be sent with no
     * identity.
     */
    @GET("names_endpoint/v1/list/")
    suspend fun getUserNameListResponse(
        @Query("page") page_num: Int = 1,
        @Header("Authorization") token: String?,
        @Header("User-Anonymos") userId: String?
    ): GamerNameListResponse

    /**
     * The leading slash makes this path resolve from the host root, so any path segment in
     * BASE_URL is dropped for this request and for the anonymous-user creation call, unlike the
     * relative paths used elsewhere.
     */
    @POST("/users/token/register")
    suspend fun sendUserDeviceToken(
        @Header("User-Anonymos") anonymosId: String?,
        @Header("Authorization") token: String?,
        @Body deviceToke: TokenRequest
    ): Response<TokenResponse>

    @POST("users/google-login/")
    suspend fun createGoogleUser(
        @Body credential: GoogleCredentials
    ): Response<TokenResponse>

    @GET("names_endpoint/v1/top_user/")
    suspend fun getTopBestGamerName(): Response<UserGamerName>

    @GET("names_endpoint/v1/user_names/")
    suspend fun getUserGeneratedNamesAuthenticaded(
        @Header("Authorization") token: String,
    ): Response<List<UserGamerName>>

    @GET("names_endpoint/v1/user_names_anonymous/")
    suspend fun getUserGeneratedNamesAnonymous(
        @Header("User-Anonymos") userId: String,
    ): Response<List<UserGamerName>>

    @POST("names_endpoint/v1/create-anonymos/")
    suspend fun sendGeneratedNames(
        @Body generateNames: List<UserGamerName>,
        @Header("User-Anonymos") userId: String
    ): Response<List<UserGamerName>>

    @POST("names_endpoint/v1/create-auth-names/")
    suspend fun sendGeneratedNamesAuthUser(
        @Body generateNames: List<UserGamerName>,
        @Header("Authorization") token: String
    ): Response<List<UserGamerName>>

    @POST("names_endpoint/v1/vote/anonymos/")
    suspend fun voteGamerNameAnonymos(
        @Body vote: VoteModel,
        @Header("User-Anonymos") userId: String
    ): Response<VoteResponse>

    @POST("names_endpoint/v1/vote/auth/")
    suspend fun voteGamerNameAuthenticaded(
        @Body vote: VoteModel,
        @Header("Authorization") token: String
    ): Response<VoteResponse>

    /**
     * Carries both the anonymous id and the token in one request, and the reply is read as a
     * MigrationStatus rather than a list of names.
     */
    @POST("names_endpoint/v1/migrate_names/")
    suspend fun restoreGamerNamesAnonymos(
        @Header("User-Anonymos") anonymosId: String,
        @Header("Authorization") token: String
    ): Response<MigrationStatus>

    @POST("/users/create-anonymos/")
    suspend fun createAnonymosUser(
        @Body userAnonymos: AnonymosUser
        ): Response<AnonymosUser>

    /**
     * Four methods here share this path; apart from the HTTP verb and the optional q query, only
     * the Intention-Request value supplied by the caller tells the requests apart.
     */
    @GET("users/get_favourite_games/")
    suspend fun getUserFavoriteGames(
        @Header("Authorization") token: String,
        @Header("Intention-Request") requestOpcion:String
    ): Response<List<FavouriteGame>>

    @POST("users/get_favourite_games/")
    suspend fun addGameToUserFavorites(
        @Header("Authorization") token: String,
        @Header("Intention-Request") requestOpcion:String,
        @Body favGameId:AddFavRequest
    ): Response<AddGameFavResponse>

    @GET("users/get_user_data/")
    suspend fun getUserInfoData(
        @Header("Authorization") token: String
    ): Response<UserGoogleData>

    @GET("users/get_favourite_games/")
    suspend fun searchFavoriteGames(
        @Header("Authorization") token: String,
        @Header("Intention-Request") requestOpcion: String,
        @Query("q") query: String
    ): Response<List<FavouriteGame>>

    @GET("users/get_favourite_games/")
    suspend fun getGamesListAll(
        @Header("Authorization") token: String,
        @Header("Intention-Request") requestOpcion: String
    ): Response<List<FavouriteGame>>



    companion object {
        operator fun invoke(
            connectivityInterceptor: ConnectivityInterceptorImp
        ): GamerNameApiService {
            // A new OkHttp client is built on each invoke, so every service instance has its own
            // connection pool, and the interceptor runs on every request before it is sent.
            val okHttpCliente = OkHttpClient.Builder()
                .addInterceptor(connectivityInterceptor)
                .build()

            // serializeNulls writes null fields as JSON null instead of dropping them,
            // setVersion(1.0) excludes fields marked with a higher Gson @Since version, and pretty
            // printing only adds whitespace to request bodies.
            val gson = GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setPrettyPrinting()
                .setVersion(1.0)
                .create()
            // BASE_URL is read once here, so changing the system property only affects services
            // built afterwards; Retrofit requires the base URL to end with a slash.
            return Retrofit.Builder()
                .client(okHttpCliente)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(BASE_URL)
                .build()
                .create(GamerNameApiService::class.java)


        }
    }
}
