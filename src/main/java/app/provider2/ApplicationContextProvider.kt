package app.provider2

import android.content.Context
import app.core.dispatch.CallbackAdapter

object ApplicationContextProvider : Function0<Context?> {
    /**
     * May return null, so consumers must handle a missing context.
     */
    override fun invoke(): Context? = CallbackAdapter.getContext()
}
