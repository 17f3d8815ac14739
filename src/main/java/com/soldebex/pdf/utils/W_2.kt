package com.soldebex.pdf.utils

import android.content.Context
import settings.PreferenceUtils

/** The PDF viewer tools' stored settings (shrunk name); [a] is the one instance. */
class W_2 private constructor() {
    companion object {
        @JvmField
        val a = W_2()
    }

    /** The key of a tool view model kept in [context]'s activity: the activity's class name. */
    fun e(context: Context?): String = context?.javaClass?.name.toString()

    /** Forgets the tools' settings of the user who signs out. */
    fun c(context: Context) {
        PreferenceUtils.getDefaultPreferences(context.applicationContext)?.edit()?.clear()?.apply()
    }
}
