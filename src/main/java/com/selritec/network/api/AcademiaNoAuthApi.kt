package com.selritec.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Adds login, registration and token calls to the inherited attachment, logging, works and config
 * endpoints. Calls returning Response expose the status and headers without throwing, but
 * resetPassword and sendSignInLink throw on HTTP errors.
 */
interface AcademiaNoAuthApi :
    AcademiaAttachmentApi,
    AcademiaLoggingApi,
    AcademiaWorksApi,
    AcademiaConfigApi {

    /**
     * Logs in the Academia user
     */
    @POST("login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Logs in the Academia user via Facebook token
     */
    @POST("login")
    suspend fun login(@Body request: LoginRequestFacebook): Response<LoginResponse>

    /**
     * Logs in the Academia user via Google token
     */
    @POST("login")
    suspend fun login(@Body request: LoginRequestGoogle): Response<LoginResponse>

    /**
     * Registers the user normally
     */
    @POST("register")
    suspend fun register(
        @Body request: RegistrationRequest,
        @Header("X-CSRF-Token") authenticityToken: String,
        @Header("Cookie") cookieString: String
    ): Response<RegistrationResponse>


    /**
     * The Facebook variant shares the register path. Only the body type differs, and it still
     * needs the CSRF token and cookie headers.
     */
    @POST("register")
    suspend fun register(
        @Body request: RegistrationOAuthFacebook,
        @Header("X-CSRF-Token") authenticityToken: String,
        @Header("Cookie") cookieString: String
    ): Response<RegistrationResponse>

    /**
     * The Google variant works the same way. The token and cookie strings are sent as given, with
     * no formatting here.
     */
    @POST("register")
    suspend fun register(
        @Body request: RegistrationOAuthGoogle,
        @Header("X-CSRF-Token") authenticityToken: String,
        @Header("Cookie") cookieString: String
    ): Response<RegistrationResponse>

    /**
     * Resets password for a user
     */
    @POST("reset_password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): ResetPasswordResponse

    /**
     * Send sign in link for a user
     */
    @POST("send_sign_in_link")
    suspend fun sendSignInLink(@Body request: SignInLinkRequest): SignInLinkResponse

    /**
     * Fetches an authenticity token
     */
    @GET("authenticity_token")
    suspend fun getAuthenticityToken(): Response<AuthenticityTokenResponse>

    /**
     * Keypass login
     */
    @POST("keypass/{token}")
    suspend fun keypassLogin(@Path("token") token: String): Response<LoginResponse>

    /**
     * Fetches the file of an attachment
     */
    @GET("attachments/{id}/mobile_app_view_file")
    override suspend fun viewAttachment(
        @Path("id") id: Long,
        @Header("Cache-Control") cacheControl: String?
    ): Response<ResponseBody>
}
