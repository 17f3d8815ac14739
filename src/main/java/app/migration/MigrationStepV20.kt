package app.migration

/**
 * Provides the screen loading feature's factory (ScreenLoadingFeatureLoader's featureFactoryProvider):
 * [create] builds it on the first [featureFactory] call, and that one is kept.
 */
class MigrationStepV20(create: () -> Any) {
    private val factory by lazy(create)

    fun featureFactory(): Any = factory
}
