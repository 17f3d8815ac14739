// Roles of the merged class CompositeAdapter (see CompositeAdapter.kt) that nothing in this program
// calls: it is built only as a database upgrade step (kind 15), and its companion builds the work
// screen's destination; its billing mapper, stack-trace trimmer, survey key selector, object
// constructor and state supplier roles are never used, and their interfaces exist nowhere here.
// The lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).

import com.google.android.gms.internal.play_billing.zzhe
import com.google.gson.internal.m_2
import com.google.gson.internal.n_2
import com.garralin.internal.model.QScreen
import crash.StackTraceTrimmer
import keys.KeySelector
import mapping.Mapper
import state.StateHolder
import tasks.ResultSupplier
import transform.Transformer
    Mapper, ResultSupplier, StackTraceTrimmer, KeySelector, Migration, n_2, Transformer {
    /**
     * o must be a zzhe. Anything else throws ClassCastException.
     */
    override fun apply(o: Any?): Any? = (o as zzhe).zzc()

    // Keeps the first and the last 512 frames of overly long stack traces.
    override fun trim(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Traces of up to 1024 frames come back as the same array, not a copy.
        if (elements.size <= 1024) {
            return elements
        }
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        // Example: 3000 frames keep indices 0–511 and 2488–2999. The 1976 frames between are
        // dropped.
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    /**
     * o must be a QScreen or the cast throws.
     */
    override fun keyOf(o: Any?): String = (o as QScreen).c()

    override fun r(): Any = m_2<Any, Any>()

    override fun run(): Any? = StateHolder.getInstance().value

