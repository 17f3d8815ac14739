package app.factories

import app.crashreporting.IxreDexModeHandler

object BasicInstanceFactory : Function0<IxreDexModeHandler> {
    /**
     * Every call creates a fresh IxreDexModeHandler; no instance is shared.
     */
    override fun invoke(): IxreDexModeHandler {
        return IxreDexModeHandler()
    }
}
