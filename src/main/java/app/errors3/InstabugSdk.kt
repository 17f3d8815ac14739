package app.errors3

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.Instabug

/** The kit's core as its own parts reach it: the app's context, its preference files, and the user's opt-in. */
class InstabugSdk private constructor() {

    /** A user who opts out turns the kit off until they opt in again. */
    fun setOptedIn(optedIn: Boolean) {
        Instabug.setOptedIn(optedIn)
    }

    companion object {
        private val shared = InstabugSdk()

        @JvmStatic
        fun getInstance(): InstabugSdk = shared

        @JvmStatic
        fun getApplicationContext(): Context? = Instabug.applicationContext()

        @JvmStatic
        fun getSharedPreferences(context: Context, name: String): SharedPreferences =
            context.getSharedPreferences(name, Context.MODE_PRIVATE)

        @JvmStatic
        fun getPreferences(context: Context, name: String): SharedPreferences = getSharedPreferences(context, name)
    }
}
