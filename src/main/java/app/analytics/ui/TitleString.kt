/*
 * Title holding literal text, which resolve returns unchanged while ignoring the Context. As a
 * data class it compares by its text, and only that text is written to a parcel.
 */
package app.analytics.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class TitleString(val title : String) : TitleText(), Parcelable {
    override fun resolve(context : Context) : String {
        return title
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TitleString> = ParcelCreator(3)
    }
}
