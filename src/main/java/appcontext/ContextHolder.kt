package appcontext

import android.content.Context
import com.instabug.library.Instabug

/** The application context the kit was built with, or null before. */
object ContextHolder {
    @JvmStatic
    fun getContext(): Context? = Instabug.applicationContext()
}
