package app.featureflags

import app.config.CaptureConfiguration as Config
import app.executor.OrderedExecutor
import app.holder.CacheHolder

/**
 * Bundles the capture configuration, cache holder and ordered executor that feature flag reading
 * depends on.
 */
class FeatureFlagsDependencies(
    val config: Config?,
    val database: CacheHolder?,
    val executor: OrderedExecutor
)
