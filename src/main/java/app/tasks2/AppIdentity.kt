package app.tasks2

import android.content.Context
import com.instabug.library.Instabug

/** Who the kit's user is, as the app told the kit (Instabug.identifyUser). */
object AppIdentity {
    /** The identified user's e-mail, or "" while the user is anonymous. */
    @JvmStatic
    fun getEmail(): String {
        val context = Instabug.applicationContext() ?: return ""
        return context.getSharedPreferences("instabug_user", Context.MODE_PRIVATE).getString("user_email", null) ?: ""
    }

    /** The key the kit's server knows the user by (the e-mail once identified, else an anonymous id). */
    @JvmStatic
    fun getUuid(): String = Instabug.userKey()
}
