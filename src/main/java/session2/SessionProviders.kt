/*
 * Holds process-wide lazy holders for session rating components, each built by its factory object
 * on the first read of value. It also exposes SqlDatabase.getInstance() through instance.
 */
package session2

import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogEligibility
import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogDetector
import app.cursor.SqlDatabase
import app.executor2.RateLimitSessionFilter

object SessionProviders {
    @JvmField
    val hashMapLazy: Lazy<HashMap<Any, Any?>> = lazy(HashMapFactory)

    @JvmField
    val sessionDetectorLazy: Lazy<RatingDialogDetector> = lazy(SessionDetectorFactory)

    @JvmField
    val ratingDetectorLazy: Lazy<RatingDialogEligibility> = lazy(RatingDetectorFactory)

    @JvmField
    val sessionStoreLazy: Lazy<RateLimitSessionFilter> = lazy(SessionStoreFactory)

    /**
     * This is a getter, so getInstance() is called on every read and the result is never stored
     * here.
     */
    @JvmStatic
    val instance: SqlDatabase
        get() = SqlDatabase.getInstance()
}
