/*
 * Holds an author's id, name and picture URL, parcels them with a presence flag before the
 * nullable id, and offers an encoded form of the name.
 */
package app.academia.models

import android.os.Parcel
import android.os.Parcelable
import creators.ResearchInterestCreator
import util.StringUtils

class AuthorModel(
    val id: Int?,
    val displayName: String?,
    val pictureUrl: String?
) : Parcelable {

    /**
     * Returns null without calling StringUtils.encode when the name is missing; toDbWork uses that
     * null to leave such authors out.
     */
    fun getEncodedDisplayName(): String? {
        if (displayName == null) {
            return null
        }
        return StringUtils.encode(displayName)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(displayName)
            writeString(pictureUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ResearchInterestCreator(15)
    }
}
