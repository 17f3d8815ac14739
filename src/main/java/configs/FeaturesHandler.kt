package configs

/** Hears the kit's features as the server sends them, as their modes change and as they are cleared. */
interface FeaturesHandler {
    fun onFeaturesReceived(featuresAsString: String?)

    fun onModesChanged(modesMap: MutableMap<*, *>)

    fun onFeaturesCleared()
}
