package com.soldebex.pdf.utils

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * The PDF viewer tools' settings as last read from the default preferences (shrunk name): one slot
 * per setting, in key order; [a] is the one instance.
 */
class Z_2 private constructor() {
    companion object {
        @JvmField
        val a = Z_2()
    }

    /** Guards the slots while they are cleared and reloaded. */
    @JvmField
    val a_3 = Any()

    /** The number of slots. */
    @JvmField
    val c = 64

    @JvmField
    val f = AtomicReferenceArray<Any?>(c)

    /** Whether the slots hold the current preferences. */
    @JvmField
    var g = false

    /** Marks the slots stale until they are reloaded. */
    fun c() {
        g = false
    }

    /** Fills the slots from [prefs], one setting each in key order. */
    fun b(prefs: SharedPreferences) {
        prefs.all.toSortedMap().values.take(c).forEachIndexed { index, value -> f.set(index, value) }
    }
}
