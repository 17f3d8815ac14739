/*
 * A nav page item for the university typeahead page that holds two ints, returns them as its title
 * and icon resource ids, and parcels them in that order.
 */
package com.selritec.ui.fragments

import android.os.Parcel
import android.os.Parcelable
import com.selritec.network.api.TrackingNavPage

class IntRangeParcelable(val startValue: Int, val endValue: Int) : NavPageItem(TrackingNavPage.EDIT_PROFILE_UNIVERSITY_TYPEAHEAD) {

    override fun getTitleResId() = startValue
    override fun getIconResId() = endValue

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startValue)
        dest.writeInt(endValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntRangeParcelable> = androidx.fragment.app.c_2(7)
    }
}
