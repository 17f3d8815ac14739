/*
 * Holds one analytics activity entry (a title, optional location fields and an optional date) and
 * makes it Parcelable. writeToParcel writes the fields in a fixed order, and the shared creator
 * must read them back in that same order.
 */
package app.academia.models

import android.os.Parcel
import android.os.Parcelable
import creators.ResearchInterestCreator
import java.util.Date

data class AnalyticsActivity(
    val title: String,
    val country: String?,
    val countryCode: String?,
    val city: String?,
    val domain: String?,
    val date: Date?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(country)
        writeString(countryCode)
        writeString(city)
        writeString(domain)
        // The date goes in as a Serializable, so a null date is written as well.
        writeSerializable(date)
        Unit
    }

    companion object {
        // Shared creator; 13 selects this type
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsActivity> =
            ResearchInterestCreator(13) as Parcelable.Creator<AnalyticsActivity>
    }
}
