package app.power

/** Told the power management's limit and flag for a session (app.session3.ModelBinder writes them into the model). */
interface PowerManagementCallback {
    fun setLimit(newLimit: Int)

    fun setFlag(enabled: Boolean)
}
