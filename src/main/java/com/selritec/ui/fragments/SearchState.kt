/*
 * Holds a search query and a selected tab index as a Parcelable value, with equality and hash code
 * based on both fields.
 */
package com.selritec.ui.fragments

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.c_2

class SearchState(
    val query: String,
    val activeTab: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Whatever reads this parcel back must take the string first and then the int, matching
        // this write order.
        parcel.writeString(query)
        parcel.writeInt(activeTab)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchState) return false
        if (query != other.query) return false
        if (activeTab != other.activeTab) return false
        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        // Uses the usual 31 multiplier; for example, ("a", 1) gives 31 * 97 + 1 = 3008 and ("a",
        // 2) gives 3009.
        result = 31 * result + activeTab
        return result
    }

    override fun toString(): String {
        return "State(query=$query, activeTab=$activeTab)"
    }
    companion object {
        @JvmField
        val CREATOR = c_2<SearchState>(5)
    }
}
