/*
 * Title backed by a string resource id and resolved against a Context only when it is displayed.
 * Equality and hash go by the id alone, so two instances with the same id compare equal. Only the
 * id is written to a parcel.
 */
package app.analytics.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class TitleResource(val titleResId : Int) : TitleText(), Parcelable {
    override fun resolve(context : Context) : String {
        return context.getString(titleResId)
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun equals(other : Any?) : Boolean {
        if (this === other)
            return true
        if (other !is TitleResource)
            return false
        return titleResId == other.titleResId
    }

    override fun hashCode() : Int {
        // The id itself serves as the hash, which stays consistent with equals comparing only the
        // id.
        return titleResId
    }

    override fun toString() : String {
        return "TitleResId(titleResId=$titleResId)"
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeInt(titleResId)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TitleResource> = ParcelCreator(2)
    }
}
