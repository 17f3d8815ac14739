package com.selritec

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.selritec.network.api.Session
import com.selritec.network.api.SessionLoginMethod
import com.soldebex.pdf.controls.p2_2
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import com.selritec.ui.activities.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The texts of the shown text views under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Pulls [layout] down as a reader does: calls the listener the screen set on it. */
fun pullToRefresh(layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) =
    (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()

/** Every fragment of [activity], its fragments' children included, parents first. */
fun allFragments(activity: FragmentActivity): List<Fragment> {
    fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
    return all(activity.supportFragmentManager.fragments)
}

/** Runs the API server stand-in on this machine for one test, with the app's API host pointed at it. */
class ApiServerRule : ExternalResource() {
    lateinit var server: ApiServer
    private val scheme = p2_2.a.scheme

    override fun before() {
        server = ApiServer().start()
        server.appSettings.forEach { (key, value) -> System.setProperty(key, value) }
        p2_2.a.scheme = "http"
    }

    override fun after() {
        // Answers still on their way land in this test, whose app still stands, not in the next test's start.
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        server.stop()
        server.appSettings.keys.forEach { System.clearProperty(it) }
        p2_2.a.scheme = scheme
        // The app keeps one open library database and one config database (the A/B tests' variants) per process:
        // the next test starts from fresh files.
        val db = com.selritec.dataSources.localStore.LibraryDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (db.get(null) as com.selritec.dataSources.localStore.LibraryDatabase?)?.close()
        db.set(null, null)
        com.selritec.dataSources.config.ConfigDatabase.INSTANCE?.close()
        com.selritec.dataSources.config.ConfigDatabase.INSTANCE = null
    }

    /** Runs the main looper while the app's requests go to the server, until [check] holds (about 10 s at most). */
    fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + 60_000_000_000
        var before = System.nanoTime()
        while (System.nanoTime() < end) {
            val now = System.nanoTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - before))
            before = now
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Signs in at the server and leaves on this device what an email sign-in of the app leaves: the next start is signed in. */
    fun signIn(email: String = "ada@example.org", password: String = "secret"): Account {
        val http = URL("http://127.0.0.1:${server.port}/v0/login").openConnection() as HttpURLConnection
        http.requestMethod = "POST"; http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(JSONObject().put("login_email", email).put("password", password).toString().toByteArray()) }
        val reply = JSONObject(http.inputStream.use { String(it.readBytes()) })
        val session = Session(http.headerFields["Set-Cookie"].orEmpty(), reply.getString("authenticity_token"), reply.getInt("user_id"), SessionLoginMethod.EMAIL)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = Account(email, "com.selritec.academia")
        AccountManager.get(context).addAccountExplicitly(account, password, null)
        AccountManager.get(context).setAuthToken(account, "academia.edu:session", session.toJson())
        context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit()
            .putString("AccountType", "academia.edu").putString("AccountName", email).commit()
        return account
    }

    /** Signs in on the sign-in page of [splash] as its user does: the email, then [password] on the password page. */
    fun signInOnThePage(splash: android.app.Activity, password: String = "secret") {
        splash.findViewById<android.widget.EditText>(R.id.emailAddressTextField)!!.setText("ada@example.org")
        splash.findViewById<View>(R.id.emailCheckButton)!!.performClick()
        waitFor("the password page") { splash.findViewById<android.widget.EditText>(R.id.signInPasswordText) != null }
        splash.findViewById<android.widget.EditText>(R.id.signInPasswordText)!!.setText(password)
        splash.findViewById<View>(R.id.signInEmailButton)!!.performClick()
    }

    /** Signs in as [signIn] does and starts MainActivity, run until its first screen is idle. */
    fun startMain(): MainActivity {
        signIn()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }
}
