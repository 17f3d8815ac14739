/*
 * Three metrics, each a PercentChange paired with its title string resource.
 */
package app.analytics.ui

import app.academia.models.PercentChange

data class Diffs(val first : Pair<PercentChange, Int>, val second : Pair<PercentChange, Int>, val third : Pair<PercentChange, Int>)
