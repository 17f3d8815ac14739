/*
 * Zero-argument function that builds a new ReportDependencies on each call from
 * FeatureFlagsCacheFactory.create() and SessionProviders.instance; the alias import makes
 * DefaultReportDependencies name that same ReportDependencies type.
 */
package app.lifecycle

import app.flagfactory.FeatureFlagsCacheFactory
import session2.SessionProviders
import app.session2.ReportDependencies as DefaultReportDependencies
import app.session2.ReportDependencies

class StateProvider : () -> ReportDependencies {

    override fun invoke(): ReportDependencies {
        return DefaultReportDependencies(FeatureFlagsCacheFactory.create(), SessionProviders.instance)
    }

    companion object {
        @JvmField
        val INSTANCE = StateProvider()
    }
}
