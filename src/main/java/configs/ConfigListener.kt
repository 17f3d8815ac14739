package configs

/** Hears the kit's configuration as it is reset, as its modes change and as the server sends it. */
interface ConfigListener {
    fun onReset()

    fun onModesUpdated(modesMap: Map<*, *>)

    fun onConfigUpdated(configs: String?)
}
