package com.selritec.ui.fragments

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.soldebex.pdf.controls.ColorPickerView
import com.soldebex.pdf.controls.u0_2
import com.soldebex.pdf.dialog.CustomColorModeDialogFragment

/**
 * kind decides the target's type: 0 SingleWorkFragment, 1 ColorPickerView, 2 u0_2, else
 * CustomColorModeDialogFragment. A mismatched target fails the cast.
 */
class MultiPagerAdapter(private val target: Any, private val kind: Int) : PagerAdapter() {
    override fun getCount(): Int {
        return when(kind) {
            0 -> SingleWorkFragment.libraryItems.size
            1 -> {
                val swatches = target as ColorPickerView
                val swatchTheme = ColorPickerView.b(swatches)
                // For example, with x and y both true the count is 3, with one false it is 2, with
                // both false it is 1, and with no theme it is 3.
                if (swatchTheme != null) (if(swatchTheme.x) 1 else 0) + 1 + (if(swatchTheme.y) 1 else 0) else 3
            }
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
            2 -> if (position == 0) "standard" else "advanced"
            else -> super.getPageTitle(position)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return when (kind) {
            // Kind 0 uses the position tag as the page key, so a view matches when its tag is that
            // key.
            0 -> view.tag == `object`
            else -> view === `object`
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        when (kind) {
            // Kind 0 pages are views that already sit in the fragment layout, so they are never
            // removed.
            0 -> return
            1 -> container.removeView(`object` as View)
            2 -> container.removeView(`object` as View)
            else -> container.removeView(`object` as View)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any? {
        when (kind) {
            0 -> {
                val pickerSpec = SingleWorkFragment.libraryItems[position]
                val view = (target as SingleWorkFragment).requireView().findViewById<View>(pickerSpec.layoutId)!!
                // An unmeasured page is asked to lay out again.
                if (view.measuredWidth == 0) {
                    view.requestLayout()
                }
                view.tag = position
                return view.tag
            }
            1 -> {
                val swatches = target as ColorPickerView
                val swatchTheme = ColorPickerView.b(swatches)
                var gridView = when(position) {
                    0 -> swatches.n
                    1 -> swatches.m
                    else -> swatches.o
                }
                // For example, with x false, positions 0 and 1 show m and o. With y false they
                // show n and m. With both false only position 0 exists and it shows m.
                if (swatchTheme != null) {
                    if (!swatchTheme.x) {
                        gridView = if (position == 0) swatches.m else swatches.o
                    }
                    if (!swatchTheme.y) {
                        gridView = if (position == 0) swatches.n else swatches.m
                    }
                    if (!swatchTheme.x && !swatchTheme.y) gridView = swatches.m
                }
                gridView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                container.addView(gridView)
                return gridView
            }
            2 -> {
                val view = if (position == 0) (target as u0_2).f else (target as u0_2).g
                container.addView(view)
                return view
            }
            else -> {
                // Positions above 1 add nothing and return null.
                var view: View? = null
                when (position) {
                    0 -> {
                        view = (target as CustomColorModeDialogFragment).m
                        container.addView(view)
                    }
                    1 -> {
                        view = (target as CustomColorModeDialogFragment).j
                        container.addView(view)
                    }
                }
                return view
            }
        }
    }



}
