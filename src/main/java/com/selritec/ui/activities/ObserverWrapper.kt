/*
 * Adapts a function to a LiveData Observer; onChanged forwards each value to p.
 */
package com.selritec.ui.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(val kind: Int, val p: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {


    override fun onChanged(t: Any?) {
        p(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return p
    }

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function, so two wrappers around the same function compare
        // equal, and hashCode uses p to stay consistent.
        return other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return p.hashCode()
    }
}
