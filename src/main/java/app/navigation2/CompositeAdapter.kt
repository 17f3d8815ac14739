package app.navigation2

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import app.navigation.NavDestination
import app.navigation.NavEntity
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SingleWorkFragment
import com.google.android.gms.internal.play_billing.zzhe
import com.google.gson.internal.m_2
import com.google.gson.internal.n_2
import com.garralin.internal.model.QScreen
import crash.StackTraceTrimmer
import util.throwing.Migration
import deeplink.DeepLink
import keys.KeySelector
import mapping.Mapper
import state.StateHolder
import tasks.ResultSupplier
import transform.Transformer

class CompositeAdapter(@JvmField val variant: Int) :
    Mapper, ResultSupplier, StackTraceTrimmer, KeySelector, Migration, n_2, Transformer {

    companion object {
        @JvmStatic
        fun createWorkNavigation(workId:Long, deepLink: DeepLink?) : NavDestination {
            val payload = Bundle()
            // With no deep link, the payload carries only the NavEntity.
            deepLink?.let {
                payload.putString("DeepLinkUrl", it.uri?.toString())
                // The method key is added only when non-null. DeepLinkUrl is put even when uri is
                // null.
                it.notificationMethod?.let { method -> payload.putString("DeepLinkNotificationMethod", method) }
            }
            payload.putParcelable("NavEntity", NavEntity(TrackingEntityType.WORK, workId))
            return NavDestination(
                SingleWorkFragment::class,
                payload,
                TrackingNavPage.SWP_PAPER
            )
        }
    }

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

    override fun migrate(database: SQLiteDatabase) {
        // Rows already in surveys_table get isDismissible = 1 from the DEFAULT clause.
        database.execSQL("ALTER TABLE surveys_table ADD COLUMN isDismissible BOOLEAN DEFAULT 1")
    }

    override fun r(): Any = m_2<Any, Any>()

    override fun run(): Any? = StateHolder.getInstance().value

    /**
     * Only variant 7 has its own text. Every other variant uses the default.
     */
    override fun toString(): String = when (variant) {
        7 -> "AudioEncodeConfig{codecName='OMX.google.aac.encoder', mimeType='audio/mp4a-latm', bitRate=80000, sampleRate=44100, channelCount=2, profile=1}"
        else -> super.toString()
    }
}
