/*
 * Holds one downloadable attachment of a work and writes it into a Parcel field by field. The
 * companion CREATOR reads it back, so its read order must match the write order here.
 */
package app.academia.models

import android.os.Parcel
import android.os.Parcelable
import creators.ResearchInterestCreator

data class AttachmentModel(
    val id: Long,
    val assetId: Long?,
    val assetType: String?,
    val alwaysAllowDownload: Boolean?,
    val scribdThumbnailUrl: String?,
    val scribdPdfUrl: String?,
    val fileName: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)

            // Nullable numbers get a flag first: 0 for null, or 1 and then the value. A present
            // assetId therefore writes Int 1 followed by the Long.
            if (assetId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(assetId)
            }

            writeString(assetType)

            if (alwaysAllowDownload == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (alwaysAllowDownload) 1 else 0)
            }

            writeString(scribdThumbnailUrl)
            writeString(scribdPdfUrl)
            writeString(fileName)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ResearchInterestCreator(14)
    }
}
