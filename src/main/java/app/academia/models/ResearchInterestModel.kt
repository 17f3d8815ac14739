/*
 * Models a research interest that can travel in a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: id, name, url, then each count as a
 * presence flag followed by its value.
 */
package app.academia.models

import android.os.Parcel
import android.os.Parcelable
import app.deeplink.JsonHolder
import com.selritec.network.api.SerializedResearchInterest

data class ResearchInterestModel(
    val id: Int,
    val name: String,
    val url: String? = null,
    val followerCount: Int? = null,
    val documentCount: Int? = null

) : Parcelable, JsonHolder {

    /**
     * Builds from a serialized interest, turning a null name into an empty string and leaving both
     * counts null.
     */
    constructor(ri: SerializedResearchInterest) : this(ri.id, ri.name ?: "", ri.url)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(url)

            // Writes flag 1 and then the value, or only flag 0 when null, so a null count takes
            // one int and a set count takes two.
            followerCount?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            documentCount?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResearchInterestModel> {
        // Reads the fields in the order writeToParcel writes them; a 0 flag marks a null count
        override fun createFromParcel(parcel: Parcel): ResearchInterestModel {
            return ResearchInterestModel(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ResearchInterestModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
}
