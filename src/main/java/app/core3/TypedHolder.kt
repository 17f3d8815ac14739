/*
 * Pairs an integer kind with two untyped slots, and the secondary constructors fill those slots in
 * set layouts, such as kind 5 holding a value and the current thread. The companion lazily builds
 * one shared kind-6 holder whose slots hold a preferences object and its editor.
 */
package app.core3

import android.content.Context
import appcontext.ContextHolder
import prefs.PreferencesFactory

class TypedHolder(@JvmField val kind: Int, @JvmField var first: Any?, @JvmField var second: Any?) :
    Any() {

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Takes second before first, then passes them in primary-constructor order.
     */
    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) : this(kind, first, second)

    constructor(first: Any?) : this(5, first, Thread.currentThread())

    constructor(context: Context?) : this(8, context, null)

    companion object {

        @JvmField
        var sharedInstance: TypedHolder? = null

        @JvmStatic
        val instance: TypedHolder?
            get() {
                // Until a context is available, nothing is created and null is returned.
                if (sharedInstance == null && ContextHolder.getContext() != null) {
                    val context = ContextHolder.getContext()
                    val newInstance = TypedHolder(6, false)
                    val prefs = PreferencesFactory.open(context, "instabug_announcements")
                    newInstance.first = prefs
                    // If the preferences cannot be opened, second stays null.
                    if (prefs != null) {
                        newInstance.second = prefs.edit()
                    }
                    sharedInstance = newInstance
                }
                return sharedInstance
            }
    }

}
