/*
 * Gathers short lowercase descriptors from Android views and tests them against keyword lists.
 * getViewKeywords reads one view's name, tag, content description and resource entry name.
 * collectTexts walks the view tree for TextView text but skips EditText input. containsKeyword
 * matches by substring. Each entry point returns early when CrashGuard reports it tracked, and
 * reports any throw, returning null or false.
 */
package app.keywords

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView
import codeless.ViewTreeHelper
import fensatix.CrashGuard

object ViewKeywordExtractor {
    @JvmStatic
    fun getViewKeywords(view: View): ArrayList<String>? {
        // Null means skipped or failed, unlike an empty list, which means no usable descriptors.
        if (CrashGuard.isTracked(ViewKeywordExtractor::class.java)) {
            return null
        }
        try {
            // get descriptions from view
            val viewIndicators = ArrayList<String>()
            viewIndicators.add(ViewTreeHelper.getViewName(view))
            val viewTag = view.tag
            if (viewTag != null) {
                viewIndicators.add(viewTag.toString())
            }
            val contentDescription = view.contentDescription
            if (contentDescription != null) {
                viewIndicators.add(contentDescription.toString())
            }
            try {
                if (view.id != View.NO_ID) {
                    // Resource names take the form package:type/entry; only the entry after the
                    // slash is kept, and a missing resource just skips this indicator.
                    val resourceName = view.resources.getResourceName(view.id)
                    val components = resourceName.split("/".toRegex()).toTypedArray()
                    if (components.size == 2) {
                        viewIndicators.add(components[1])
                    }
                }
            } catch (e: Resources.NotFoundException) {
                // ignore e
            }

            // filter out empty sentences and invalid lengths
            val viewFilteredResults = ArrayList<String>()
            for (s in viewIndicators) {
                // Keeps 1 to 100 characters inclusive; an empty tag or a 101-character description
                // is dropped.
                if (s.length in 1..100) viewFilteredResults.add(s.lowercase())
            }
            return viewFilteredResults
        } catch (t: Throwable) {
            CrashGuard.reportCrash(ViewKeywordExtractor::class.java, t)
            return null
        }
    }

    @JvmStatic
    fun containsKeyword(indicators: ArrayList<String>, keys: ArrayList<String>): Boolean {
        if (CrashGuard.isTracked(ViewKeywordExtractor::class.java)) {
            return false
        }
        try {
            for (s in indicators) {
                if (CrashGuard.isTracked(this)) {
                    continue
                }
                // A throw on one indicator is reported and the loop moves on to the next.
                try {
                    for (key in keys) {
                        // Case-sensitive substring test; for example, "submit_button" matches the
                        // key "submit".
                        if (s.contains(key)) {
                            return true
                        }
                    }
                } catch (t: Throwable) {
                    CrashGuard.reportCrash(this, t)
                }
            }
            return false
        } catch (t: Throwable) {
            CrashGuard.reportCrash(ViewKeywordExtractor::class.java, t)
            return false
        }
    }

    fun collectTexts(view: View): ArrayList<String>? {
        if (CrashGuard.isTracked(this)) {
            return null
        }
        try {
            val texts = ArrayList<String>()

            // If view is an instance of EditText, return an empty array to avoid collecting the value of view.
            // If view is an instance of TextView, return the value of it.
            // Iterate over children texts otherwise.
            if (view is EditText) {
                return texts
            }
            if (view is TextView) {
                val text = view.text.toString()
                val length = text.length
                // This bound is exclusive, so text of 1 to 99 characters is kept.
                if (length > 0 && length < 100) {
                    texts.add(text.lowercase())
                }
                return texts
            }
            val childViews = ViewTreeHelper.getChildViews(view)
            for (childView in childViews) {
                // Recursion gathers children's texts depth-first; a null child result makes !!
                // throw, and the catch then returns null.
                texts.addAll(collectTexts(childView)!!)
            }
            return texts
        } catch (t: Throwable) {
            CrashGuard.reportCrash(this, t)
            return null
        }
    }
}
