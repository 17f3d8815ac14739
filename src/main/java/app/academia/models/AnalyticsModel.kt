/*
 * Groups analytics figures: three percent changes, activity, content and country lists, and two
 * counts.
 */
package app.academia.models

data class AnalyticsModel(
    val paperViews: PercentChange,
    val profileViews: PercentChange,
    val visitors: PercentChange,
    val analyticsActivityList: List<AnalyticsActivity>,
    val contentList: List<Any?>,
    val countriesList: List<Any?>,
    val contentCount: Int,
    val countriesCount: Int
) {
    /**
     * Empty model: every PercentChange is zero, all lists are empty and both counts are zero.
     */
    constructor() : this(
        PercentChange(0, 0),
        PercentChange(0, 0),
        PercentChange(0, 0),
        listOf(),
        listOf(),
        listOf(),
        0, 0
    )
}
