/*
 * Bundles a database migration that adds the survey dismissible column, a factory for single-work
 * navigation destinations, and a text form that depends on variant. The companion factory needs no
 * instance; migrate and toString use only their argument or variant.
 */
package app.navigation2

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import app.navigation.NavDestination
import app.navigation.NavEntity
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SingleWorkFragment
import util.throwing.Migration
import app.deeplink.DeepLink

class CompositeAdapter(@JvmField val variant: Int) :
    Migration {

    companion object {
        @JvmStatic
        fun createWorkNavigation(workId:Long, deepLink: DeepLink?) : NavDestination {
            val payload = Bundle()
            // With a null deep link, the bundle holds only the NavEntity. The URL key is written
            // even when uri is null, but the method key only when non-null.
            deepLink?.let {
                payload.putString("DeepLinkUrl", it.uri?.toString())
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

    override fun migrate(database: SQLiteDatabase) {
        // SQLite rejects adding a column that already exists, so this runs once per database;
        // existing rows read as 1.
        database.execSQL("ALTER TABLE surveys_table ADD COLUMN isDismissible BOOLEAN DEFAULT 1")
    }

    override fun toString(): String = when (variant) {
        7 -> "AudioEncodeConfig{codecName='OMX.google.aac.encoder', mimeType='audio/mp4a-latm', bitRate=80000, sampleRate=44100, channelCount=2, profile=1}"
        else -> super.toString()
    }
}
