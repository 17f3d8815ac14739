/*
 * Serves pages to a ViewPager in one of several modes picked by kind. In kind 0 the pages are
 * views that already exist in the SingleWorkFragment layout, found by each library item's
 * layoutId. The key for each page is its position, stored as the view's tag. isViewFromObject
 * matches views against that tag, and destroyItem leaves the views where they are.
 */
package com.selritec.ui.fragments

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * kind decides the target's type: 0 SingleWorkFragment, 1 ColorPickerView, 2 u0_2, else
 * CustomColorModeDialogFragment. A mismatched target fails the cast.
 */
class MultiPagerAdapter(private val target: Any, private val kind: Int) : PagerAdapter() {
    override fun getCount(): Int {
        // Kind 0 has one page per library item, and every other kind reports two pages.
        return when(kind) {
            0 -> SingleWorkFragment.libraryItems.size
            2 -> 2
            else -> 2
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(kind) {
            0 -> {
                val spec = SingleWorkFragment.libraryItems[position]
                (target as SingleWorkFragment).getString(spec.titleId)
            }
            // Kind 2 titles position 0 "standard" and every other position "advanced".
            2 -> if (position == 0) "standard" else "advanced"
            else -> super.getPageTitle(position)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return when (kind) {
            // Kind 0 keys are positions, so the view's tag is compared, while other kinds expect
            // the view itself as the key.
            0 -> view.tag == `object`
            else -> view === `object`
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        when (kind) {
            // Kind 0 pages belong to the fragment's own layout, so they are not removed from the
            // container.
            0 -> return
            1 -> container.removeView(`object` as View)
            2 -> container.removeView(`object` as View)
            else -> container.removeView(`object` as View)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (kind) {
            0 -> {
                val pickerSpec = SingleWorkFragment.libraryItems[position]
                val view = (target as SingleWorkFragment).requireView().findViewById<View>(pickerSpec.layoutId)!!
                // A measured width of zero means the view has not been laid out yet, so a layout
                // pass is requested.
                if (view.measuredWidth == 0) {
                    view.requestLayout()
                }
                view.tag = position
                // The returned key is the boxed position, for example 1 for the second page, which
                // isViewFromObject matches against the tag.
                return view.tag!!
            }
        }
        throw IllegalArgumentException("no pages for kind $kind")
    }



}
