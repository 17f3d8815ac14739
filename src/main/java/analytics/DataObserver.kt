/*
 * Builds a single AnalyticsModel from two analytics responses, one for the current period and one
 * for the previous period, and publishes it on an AnalyticsState. Each emitted DataResult is first
 * handed to the supplied function on success, or clears the state on failure. Then, if both
 * responses are stored on the state, every hit of the current period is counted and grouped by
 * country and by content title, while the previous period only supplies counts for the percent
 * changes. The model is rebuilt from scratch on every emission once both periods are present.
 */
package analytics

import androidx.lifecycle.Observer
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import app.academia.models.AnalyticsActivity
import app.academia.models.AnalyticsModel
import app.academia.models.Content2
import app.academia.models.Country2
import app.academia.models.PercentChange
import java.util.Date

/** Observer whose behaviour is chosen by [kind]: analytics aggregation (0) or list display. */
class DataObserver(
    val kind: Int,
    val owner: Any,
    val argument: Any,
) : Observer<Any?> {
    /**
     * Only kind 0 has a body; any other kind returns without doing anything.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val resource = value as DataResult<*>?
                val owner = owner as AnalyticsState
                @Suppress("UNCHECKED_CAST")
                val compute = argument as (Any?) -> Any?
                if (resource != null) {
                    // The success value is not read here; it reaches the state only through the
                    // supplied function.
                    if (resource is Success<*>) {
                        compute(resource.value)
                    }
                    // A failure clears the published model, but if both responses are already
                    // stored, the build below still runs and publishes a fresh model in the same
                    // call. A null resource skips straight to the build.
                    if (resource is Failure) {
                        owner.value = null
                    }
                }
                // Builds the model only once both the current and the previous period are loaded.
                val current = owner.currentResponse
                if (current != null) {
                    val previous = owner.previousResponse
                    if (previous != null) {
                        val visitorsCurrent = LinkedHashSet<String>()
                        val activities = ArrayList<AnalyticsActivity>()
                        val countryActivities = LinkedHashMap<String, MutableList<AnalyticsActivity>>()
                        val contentActivities = LinkedHashMap<String, MutableList<AnalyticsActivity>>()
                        var paperViewsCurrent = 0
                        var profileViewsCurrent = 0
                        var totalCountries = 0
                        var totalContent = 0
                        // A hit can count as both a paper view and a profile view, because the two
                        // tests are independent.
                        current.hits?.forEach { hit ->
                            val page = hit.page
                            var title = ""
                            var isProfile = false
                            var country = ""
                            var countryCode = ""
                            var city = ""
                            if (page != null) {
                                if (page.work_id != null) ++paperViewsCurrent
                                isProfile = page.category == "Profile"
                                if (isProfile) ++profileViewsCurrent
                                title = page.title.orEmpty()
                            }
                            val visitor = hit.visitor
                            if (visitor != null) {
                                val id = visitor.id
                                // Country and city are read only for visitors with an id, so a
                                // visitor without an id adds neither a location nor a
                                // distinct-visitor count.
                                if (id != null) {
                                    visitorsCurrent.add(id)
                                    visitor.country?.let { c ->
                                        country = c.name?.trim().orEmpty()
                                        countryCode = c.code.orEmpty()
                                    }
                                    city = visitor.city.orEmpty()
                                }
                            }
                            val referer = hit.referer?.domain
                            val epoch = hit.epoch
                            // The epoch value is passed to Date as milliseconds.
                            val date = if (epoch != null) Date(epoch.toLong()) else null
                            val activity = AnalyticsActivity(title, country, countryCode, city, referer, date)
                            activities.add(activity)
                            // totalCountries counts hits that have a country, not distinct
                            // countries. For hits A (profile, France), B (paper X, France) and C
                            // (paper X, no visitor), France groups A and B and totalCountries is
                            // 2.
                            if (country.isNotEmpty()) {
                                countryActivities.getOrPut(country) { ArrayList() }.add(activity)
                                totalCountries++
                            }
                            // Every non-profile hit is grouped by title, including hits without a
                            // page, which fall under an empty title. In the example above, X
                            // groups B and C and totalContent is 2.
                            if (!isProfile) {
                                contentActivities.getOrPut(title) { ArrayList() }.add(activity)
                                totalContent++
                            }
                        }
                        val visitorsPrevious = LinkedHashSet<String>()
                        var paperViewsPrevious = 0
                        var profileViewsPrevious = 0
                        // The previous period is only counted, never grouped, because it feeds
                        // just the three percent changes.
                        previous.hits?.forEach { hit ->
                            val page = hit.page
                            if (page != null) {
                                if (page.work_id != null) ++paperViewsPrevious
                                if (page.category == "Profile") ++profileViewsPrevious
                            }
                            hit.visitor?.id?.let { visitorsPrevious.add(it) }
                        }
                        val papers = PercentChange(paperViewsCurrent, paperViewsPrevious)
                        val profile = PercentChange(profileViewsCurrent, profileViewsPrevious)
                        val visitors = PercentChange(visitorsCurrent.size, visitorsPrevious.size)
                        // LinkedHashMap keeps insertion order, so countries and content titles
                        // appear in the order of their first hit.
                        val countries = ArrayList<Country2>(countryActivities.size)
                        for ((name, list) in countryActivities) {
                            countries.add(Country2(name, list))
                        }
                        val contentList = ArrayList<Content2>(contentActivities.size)
                        for ((name, list) in contentActivities) {
                            contentList.add(Content2(name, list))
                        }
                        owner.setValue(
                            AnalyticsModel(
                                papers,
                                profile,
                                visitors,
                                activities,
                                contentList,
                                countries,
                                totalContent,
                                totalCountries,
                            ),
                        )
                    }
                }
                return
            }
        }
    }
}
