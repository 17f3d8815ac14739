/*
 * Navigation page item for the department typeahead, carrying two resource ids used as title and
 * icon, and a row id. It writes all three to a Parcel, and CREATOR rebuilds it from one.
 */
package com.selritec.ui.fragments

import android.os.Parcel
import android.os.Parcelable
import com.selritec.network.api.TrackingNavPage

class TypeaheadNavEntity(
    private val firstId: Int,
    private val secondId: Int,
    val rowId: Long
) : NavPageItem(TrackingNavPage.EDIT_PROFILE_DEPARTMENT_TYPEAHEAD), Parcelable {

    /**
     * The fields are written as int, int, long, and any reader of this parcel must read them back
     * in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(firstId)
        parcel.writeInt(secondId)
        parcel.writeLong(rowId)
    }

    override fun getTitleResId(): Int {
        return firstId
    }

    override fun getIconResId(): Int {
        return secondId
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeaheadNavEntity> = androidx.fragment.app.c_2(6)
    }
}
