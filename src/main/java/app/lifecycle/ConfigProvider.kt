/*
 * Zero-argument function that supplies DefaultSessionDependencies as the SessionDependencies, with
 * one shared provider exposed as INSTANCE.
 */
package app.lifecycle

import app.session2.DefaultSessionDependencies
import app.session2.SessionDependencies

class ConfigProvider : () -> SessionDependencies {

    override fun invoke(): SessionDependencies {
        return DefaultSessionDependencies
    }

    companion object {
        @JvmField
        val INSTANCE = ConfigProvider()
    }
}
