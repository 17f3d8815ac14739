/*
 * Checks what the analytics section's list shows once it is bound. An AnalyticsFragment is added
 * under a StackNavFragment, and the section layout is inflated into a parent of fixed size. The
 * test binds a model, then measures, lays out and idles the main looper so the RecyclerView
 * creates its child views. It compares the adapter's view type at each position against layout
 * ids, then reads text from the first and twelfth children.
 */
package app.analytics.ui

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.academia.models.AnalyticsActivity
import app.academia.models.AnalyticsModel
import app.academia.models.Content2
import app.academia.models.PercentChange
import com.selritec.R
import com.selritec.ui.fragments.AnalyticsFragment
import com.selritec.ui.fragments.StackNavFragment
import com.selritec.viewModels.AnalyticsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AnalyticsSectionHolderTest {

    @Test
    fun theSectionShowsTheMetricsTheReadersSummaryFiveActivitiesAndTheContent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The analytics screen lives on a tab's navigation stack.
        val stack = StackNavFragment()
        activity.supportFragmentManager.beginTransaction().add(stack, "tab").commitNow()
        val analytics = AnalyticsFragment()
        stack.childFragmentManager.beginTransaction().add(analytics, "analytics").commitNow()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val view = LayoutInflater.from(activity).inflate(R.layout.analytics_section, parent, false)
        // The fixed 1000 by 4000 size gives the list room to lay out its rows as children, so
        // getChildAt can reach them.
        parent.addView(view, FrameLayout.LayoutParams(1000, 4000))

        // Seven activities, more than the five rows the section lists, so the list also needs a
        // row that leads to all of them.
        val seen = (1..7).map { AnalyticsActivity("Paper $it", "France", "FR", "Paris", "example.org", Date(0)) }
        // The first two changes are worked examples for the text asserted below: (150, 100) reads
        // as "50% up" and (80, 100) as "20% down".
        val model = AnalyticsModel(PercentChange(150, 100), PercentChange(80, 100), PercentChange(5, 5), seen,
                listOf(Content2("My paper", seen.take(2))), emptyList(), 1, 0)
        // An empty readers list with SummaryData(3) is the case that puts the summary row in place
        // of reader rows.
        AnalyticsSectionHolder(view, analytics).bind(model, emptyList(), AnalyticsViewModel.DateRange.ONE_MONTH, SummaryData(3))
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1000, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        val list = view.findViewById<RecyclerView>(R.id.analytics_section_rv)!!
        // Each position's view type is a layout resource id, so the expected list can be written
        // in layouts.
        val rows = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
        // No readers listed but a count: the summary; seven activities: five rows and one to see them all.
        assertEquals(listOf(R.layout.item_analytics_expanding, R.layout.view_title, R.layout.item_analytics_summary,
                R.layout.view_title) + List(5) { R.layout.item_analytics_activity } +
                listOf(R.layout.item_analytics_group, R.layout.view_title, R.layout.item_analytics_row), rows)
        // Position 0 is the expanding metrics row, which holds both change rows.
        val metrics = list.getChildAt(0)
        assertEquals("50% up", metrics.findViewById<View>(R.id.first_row_layout)!!.findViewById<TextView>(R.id.row_change)!!.text.toString())
        assertEquals("20% down", metrics.findViewById<View>(R.id.second_row_layout)!!.findViewById<TextView>(R.id.row_change)!!.text.toString())
        // Counting the expected types, 0 is metrics, 1 a title, 2 the summary, 3 a title, 4 to 8
        // the activities, 9 the group, 10 a title and 11 the content row with the paper's title.
        assertEquals("My paper", list.getChildAt(11).findViewById<TextView>(R.id.item_title_view)!!.text.toString())
    }
}
