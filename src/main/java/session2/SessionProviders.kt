package session2

import com.instabug.library.sessionV3.ratingDialogDetection.c_2
import com.instabug.library.sessionV3.ratingDialogDetection.i_2
import app.cursor.SqlDatabase
import app.executor2.RateLimitSessionFilter

object SessionProviders {
    /**
     * Each lazy runs its factory on first access, and later reads return that same cached object.
     */
    @JvmField
    val hashMapLazy: Lazy<HashMap<Any, Any?>> = lazy(HashMapFactory)

    @JvmField
    val sessionDetectorLazy: Lazy<i_2> = lazy(SessionDetectorFactory)

    @JvmField
    val ratingDetectorLazy: Lazy<c_2> = lazy(RatingDetectorFactory)

    @JvmField
    val sessionStoreLazy: Lazy<RateLimitSessionFilter> = lazy(SessionStoreFactory)

    /**
     * This value is not cached; every read calls SqlDatabase.getInstance().
     */
    @JvmStatic
    val instance: SqlDatabase
        get() = SqlDatabase.getInstance()
}
