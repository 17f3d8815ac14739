/*
 * One Parcelable.Creator class serves several model types, chosen by the kind number fixed at
 * construction. createFromParcel reads fields in a fixed order that must match how each model was
 * written. newArray returns an array of the same kind's type. Kinds 14 and 15 share
 * readDestination, so a BackStackEntry is read as just its destination's fields. The casts to
 * MODEL are unchecked, so a kind that does not match the declared MODEL surfaces as a
 * ClassCastException where the result is used.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.academia.models.AnalyticsActivity
import app.analytics.ui.ItemData
import app.analytics.ui.TitleResource
import app.analytics.ui.TitleString
import app.analytics.ui.TitleText
import app.navigation.BackStackEntry
import app.navigation.NavDestination
import com.selritec.network.api.TrackingNavPage

/**
 * Parcel creator.
 *
 * @param MODEL the model type
 */
class ParcelCreator<MODEL>(private val kind: Int) : Parcelable.Creator<MODEL> {

    /**
     * The kind picks the model: 1 ItemData, 2 TitleResource, 14 BackStackEntry,
     * 15 NavDestination, any other value TitleString.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): MODEL {
        return when (kind) {
            1 -> {
                // The title must be present, because the !! at construction throws on null.
                val title = parcel.readParcelable<TitleText>(ItemData::class.java.classLoader)
                val time = parcel.readInt()
                val activitiesCount = parcel.readInt()
                // The count is followed by exactly that many activities, each read by
                // AnalyticsActivity.CREATOR. A count of 0 gives an empty list.
                val activities = ArrayList<AnalyticsActivity>(activitiesCount)
                for (i in 0 until activitiesCount) {
                    val activity = AnalyticsActivity.CREATOR.createFromParcel(parcel)
                    activities.add(activity)
                }
                ItemData(title!!, time, activities) as MODEL
            }
            2 -> {
                TitleResource(parcel.readInt()) as MODEL
            }
            14 -> BackStackEntry(readDestination(parcel)) as MODEL
            15 -> readDestination(parcel) as MODEL
            else -> {
                // A null string here throws, so every other kind value must have written a
                // non-null string.
                TitleString(parcel.readString()!!) as MODEL
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<out MODEL?> {
        return when (kind) {
            // The element type follows the same kind mapping as createFromParcel.
            1 -> arrayOfNulls<ItemData>(size) as Array<out MODEL?>
            2 -> arrayOfNulls<TitleResource>(size) as Array<out MODEL?>
            14 -> arrayOfNulls<BackStackEntry>(size) as Array<out MODEL?>
            15 -> arrayOfNulls<NavDestination>(size) as Array<out MODEL?>
            else -> arrayOfNulls<TitleString>(size) as Array<out MODEL?>
        }
    }

    /** Reads what NavDestination.writeToParcel wrote: class name, arguments, then the page name behind a 0/1 flag. */
    private fun readDestination(parcel: Parcel): NavDestination {
        // A missing class name becomes an empty string instead of failing.
        val className = parcel.readString() ?: ""
        val arguments = parcel.readBundle(NavDestination::class.java.classLoader)
        // Any flag other than 1 means no page. valueOf throws IllegalArgumentException for a name
        // that is not a TrackingNavPage constant.
        val page = if (parcel.readInt() == 1) TrackingNavPage.valueOf(parcel.readString()!!) else null
        return NavDestination(className, arguments, page)
    }
}
