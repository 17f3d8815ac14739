/*
 * Parcelable data for a group row: a title, a displayed count and the activities behind it.
 */
package app.analytics.ui

import android.os.Parcel
import android.os.Parcelable
import app.academia.models.AnalyticsActivity
import app.parcel.ParcelCreator

data class ItemData(
        val title : TitleText,
        val count : Int,
        val activities : List<AnalyticsActivity>
) : Parcelable {
    override fun describeContents() : Int {
        return 0
    }

    /**
     * The writes go in a fixed order: the title, the count, the list length, then each activity's
     * own fields. Reading the parcel back has to consume them in that same order.
     */
    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeParcelable(title, flags)
        dest.writeInt(count)
        val activitiesSize : Int = activities.size
        dest.writeInt(activitiesSize)
        for (activity in activities) {
            activity.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ItemData> = ParcelCreator(1)
    }
}
