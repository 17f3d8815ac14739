/*
 * Calls the app's Retrofit APIs, built with NetworkModule's factory methods, against the rule's
 * local server and checks how replies become results. NoAuthDataSource returns Success or Success2
 * with the body and raw response, Failure2 with an HttpResponseError holding the status code, or a
 * NetworkError when the server cannot be reached. Several tests stop the server midway to check
 * offline behaviour, either an answer from the OkHttp cache or a NetworkError. The last test goes
 * through the app component's signed-in executor after the rule starts the main screen.
 */
package com.selritec.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugManager
import app.deeplink.DebugLogManager
import com.selritec.AcademiaApplication
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Failure2
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.Success
import com.selritec.dataSources.Success2
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.api.AcademiaWorksApi
import com.selritec.network.api.AuthenticationSession
import com.selritec.network.api.AuthenticityTokenResponse
import com.selritec.network.api.LoginRequest
import com.selritec.network.api.LoginResponse
import com.selritec.network.api.RegistrationRequest
import com.selritec.network.api.RegistrationResponse
import com.selritec.network.api.RegistrationUser
import com.selritec.network.api.Session
import com.selritec.network.api.SessionLoginMethod
import com.selritec.network.api.SignInLinkRequest
import com.selritec.network.dataSources.FetchUserProfile
import com.selritec.network.dataSources.NoAuthDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import com.selritec.ApiServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** The app's own API client, as NetworkModule builds it, against the API stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {
    @get:Rule val rule = ApiServerRule()
    /**
     * A getter, so each use reads the rule's current server rather than one captured at
     * construction.
     */
    private val server get() = rule.server
    private lateinit var noAuth: NoAuthDataSource

    @Before
    fun setUp() {
        // createHttpClient without a cache or interceptor; other tests pass those in.
        val retrofit = NetworkModule.createRetrofit(NetworkModule.createHttpClient())
        noAuth = NoAuthDataSource(retrofit.create(AcademiaNoAuthApi::class.java))
    }

    @Test
    fun passwordSignInGivesTheSessionTokenAndCookies() = runBlocking {
        val result = noAuth.passwordLogin(LoginRequest("ada@example.org", "secret")) as Success2
        val body = result.value as LoginResponse
        assertEquals(1, body.user_id)
        assertTrue(body.authenticity_token!!.isNotEmpty())
        // The login cookie is read from the raw response headers, which Success2 keeps alongside
        // the parsed body.
        assertTrue(result.response.headers("Set-Cookie").any { it.startsWith("login_token=") })
    }

    @Test
    fun rejectedSignInIsAnHttpFailureWithTheServersReason() = runBlocking {
        // An empty password is refused with 401.
        val result = noAuth.passwordLogin(LoginRequest("ada@example.org", "")) as Failure2
        assertEquals(401, (result.error as HttpResponseError).statusCode)
        // The failure message carries the response body text, so the server's JSON reason can be
        // matched as a substring.
        assertTrue(result.message!!.contains("\"recommended_provider\":\"email\""))
    }

    @Test
    fun emailRegistrationMakesAnAccountThatSignsInAndRefusesItsEmailTwice() = runBlocking {
        // Each registration needs a fresh authenticity token together with the cookies it came
        // with, so the helper fetches one per call.
        suspend fun tokenSession(): AuthenticationSession {
            val token = noAuth.getAuthenticityToken() as Success2
            return AuthenticationSession.newInstance(token.response.headers("Set-Cookie"), (token.value as AuthenticityTokenResponse).authenticity_token!!)
        }
        // Built by position, as LoginManagerImpl.registerWithEmail builds it.
        val request = RegistrationRequest(RegistrationUser("Hopper", "grace@example.org", "cobol59", "Grace", ""))
        val registered = noAuth.registerCall(request, tokenSession()) as Success2
        assertEquals("Grace", (registered.value as RegistrationResponse).user!!.first_name)
        assertTrue(noAuth.passwordLogin(LoginRequest("grace@example.org", "cobol59")) is Success2)

        // Registering the same email a second time fails with 422 and the account_already_exists
        // reason.
        val again = noAuth.registerCall(request, tokenSession()) as Failure2
        assertEquals(422, (again.error as HttpResponseError).statusCode)
        assertTrue(again.message!!.contains("account_already_exists"))
    }

    @Test
    fun mailedSignInLinkSignsInOnce() = runBlocking {
        assertTrue(noAuth.sendSignInLink(SignInLinkRequest("alan@example.org")) is Success)
        // The link's token, as the mail to alan@example.org carries it.
        val token = server.signInLinks.keys.single()
        val session = noAuth.keypassLogin(token) as Success2
        assertEquals(2, (session.value as LoginResponse).user_id)
        // Reusing the same token fails with 401.
        assertEquals(401, ((noAuth.keypassLogin(token) as Failure2).error as HttpResponseError).statusCode)
    }

    @Test
    fun signedInCallsCarryTheSessionAndKeepTheVisitorCookie() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val interceptor = SessionInterceptor(DebugLogManager(DebugManager(SharedPrefsStore(context))))
        val api = NetworkModule.createRetrofit(NetworkModule.createHttpClient(null, interceptor)).create(AcademiaNoAuthApi::class.java)
        // Without a session the attachment download is refused with 401.
        assertEquals(401, api.downloadAttachment(1).code())

        val login = api.login(LoginRequest("ada@example.org", "secret"))
        val body = login.body()!!
        // Setting the interceptor's session makes the calls after it carry the sign-in cookies and
        // token.
        interceptor.session = Session(login.headers().values("Set-Cookie"), body.authenticity_token!!, body.user_id!!, SessionLoginMethod.EMAIL)
        val pdf = api.downloadAttachment(1)
        assertEquals(200, pdf.code())
        // The body is closed to release the connection; its bytes are not needed.
        pdf.body()!!.close()
        // Of the sign-in cookies only the visitor cookie is kept for later calls.
        assertEquals(setOf("auvid3"), interceptor.cookies.keys)
    }

    @Test
    fun workReadOnceIsServedFromTheCacheWhenOffline() = runBlocking {
        // A 1 MiB disk cache (1 shl 20 bytes) in a new temporary directory.
        val cache = Cache(Files.createTempDirectory("okhttp").toFile(), 1L shl 20)
        val works = NetworkModule.createRetrofit(NetworkModule.createHttpClient(cache)).create(AcademiaWorksApi::class.java)
        val online = works.singleWork(1)
        server.stop()
        // An equal result with the server stopped shows the second call was answered from the
        // cache.
        assertEquals(online, works.singleWork(1))
    }

    @Test
    fun unreachableServerIsANetworkError() = runBlocking {
        server.stop()
        val result = noAuth.passwordLogin(LoginRequest("ada@example.org", "secret")) as Failure2
        assertTrue(result.error is NetworkError)
    }

    @Test
    fun signedInCallsEndAtOnceInAnHttpFailureOrANetworkFailure() {
        rule.startMain()
        val source = ApplicationProvider.getApplicationContext<AcademiaApplication>().appComponent().networkDataSourceProvider.get()
        val results = mutableListOf<Any>()
        MainScope().launch {
            // User 99 does not exist on the server, so this call ends in a 404.
            results += source.executor.execute(FetchUserProfile(99, false)::invoke)
            // Stopped between the two calls, so the second fails on the connection rather than
            // with an HTTP status.
            server.stop()
            results += source.executor.execute(FetchUserProfile(2, true)::invoke)
        }
        // Both calls run inside the main-thread coroutine, and the wait lets it finish before the
        // list is read.
        rule.waitFor("both replies") { results.size == 2 }
        assertEquals(404, ((results[0] as Failure<*>).error as HttpResponseError).statusCode)
        assertTrue((results[1] as Failure<*>).error is NetworkError)
    }
}
