/*
 * Hosts the two feature-request pages in a ViewPager built in code, with a tab strip showing their
 * titles. The adapter keeps its own list of page fragments and replaces each entry with the
 * fragment the pager actually attaches. That way getFragment returns the instance on screen, even
 * after the fragment manager restored an older one.
 */
package featuremain

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerTabStrip
import androidx.viewpager.widget.ViewPager
import com.instabug.featuresrequest.R
import recentfeatures.RecentFeaturesFragment
import topfeatures.TopFeaturesFragment

/** The feature-request lists, in two pages: the recent ones (0) and the top ones (1). */
class FeaturesMainFragment : Fragment() {
    @JvmField
    var viewPager: ViewPager? = null
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var pagerAdapter: Pages

    /**
     * Only the current page is resumed; the other page is held at started.
     */
    inner class Pages : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val pages = mutableListOf<Fragment>(RecentFeaturesFragment(), TopFeaturesFragment())

        override fun getCount() = pages.size

        override fun getItem(position: Int): Fragment = pages[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { pages[position] = it as Fragment }

        fun getFragment(position: Int): Fragment = pages[position]

        /**
         * Position 0 gets the recent title and every other position the top title.
         */
        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.feature_requests_recent else R.string.feature_requests_top)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The pager needs a fixed id so that the fragment manager can find and restore its page
        // fragments.
        val pager = ViewPager(inflater.context).apply { id = R.id.features_main_pager }
        // The page titles, as tabs at the top of the pager.
        pager.addView(PagerTabStrip(inflater.context), ViewPager.LayoutParams().apply { height = ViewGroup.LayoutParams.WRAP_CONTENT; gravity = Gravity.TOP })
        pagerAdapter = Pages()
        pager.adapter = pagerAdapter
        viewPager = pager
        return pager
    }
}
