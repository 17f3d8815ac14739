/*
 * Wraps one NavDestination as a back-stack record; its parcel output is only the destination's own
 * fields, with nothing added before or after.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class BackStackEntry(val destination: NavDestination) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = ParcelCreator<BackStackEntry>(14)
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        destination.writeToParcel(dest, flags)
    }
}
