/*
 * Rebuilds the app's parcelled models from one creator class whose kind picks the branch. Nullable
 * values come after a 0/1 flag and lists after their size, both read through the two private
 * helpers. A WorkModel reads its nested authors, attachments and research interests through their
 * own creators.
 */
package creators

import android.os.Parcel
import android.os.Parcelable
import app.academia.models.AnalyticsActivity
import app.academia.models.AttachmentModel
import app.academia.models.AuthorModel
import app.academia.models.ResearchInterestModel
import app.academia.models.WorkModel
import java.util.Date

/**
 * The models' shared Parcelable creator; [kind] selects the model, and each reads its fields back
 * in the order its writeToParcel writes them.
 */
class ResearchInterestCreator(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reading must stop exactly where the writer stopped, or every later value of the parcel
     * shifts; an unknown kind throws IllegalArgumentException instead of guessing.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // A null first string becomes an empty string; the last value is read as a Serializable
        // and may be null.
        13 -> AnalyticsActivity(parcel.readString() ?: "", parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readSerializable() as Date?)
        // The flag format for the nullable id: a null is written as 0 alone, a present value as 1
        // then the long. The nullable boolean is an int where 1 means true and any other value
        // false.
        14 -> AttachmentModel(parcel.readLong(), parcel.readNullable { readLong() }, parcel.readString(),
            parcel.readNullable { readInt() == 1 }, parcel.readString(), parcel.readString(), parcel.readString())
        15 -> AuthorModel(parcel.readNullable { readInt() }, parcel.readString(), parcel.readString())
        // The nested lists go through each element's own creator, so a change to the AuthorModel
        // or AttachmentModel layout also changes what WorkModel reads.
        17 -> WorkModel(
            parcel.readLong(),
            parcel.readString(),
            parcel.readNullable { readList { AuthorModel.CREATOR.createFromParcel(this) as AuthorModel } },
            parcel.readString(),
            parcel.readNullable { readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readNullable { readInt() },
            parcel.readNullable { readList { AttachmentModel.CREATOR.createFromParcel(this) as AttachmentModel } },
            parcel.readNullable { readList { ResearchInterestModel.createFromParcel(this) } },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
        else -> throw IllegalArgumentException("No parcelable model of kind $kind")
    }

    /**
     * The element type of each array matches its model; any other kind gets a plain array of Any.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        13 -> arrayOfNulls<AnalyticsActivity>(size)
        14 -> arrayOfNulls<AttachmentModel>(size)
        15 -> arrayOfNulls<AuthorModel>(size)
        17 -> arrayOfNulls<WorkModel>(size)
        else -> arrayOfNulls<Any>(size)
    } as Array<Any?>

    /** A value written after a 0/1 presence flag. */
    private inline fun <T> Parcel.readNullable(read: Parcel.() -> T): T? = if (readInt() == 0) null else read()

    /** A list written as its size, then each element. */
    private inline fun <T> Parcel.readList(read: Parcel.() -> T): ArrayList<T> {
        // A size of 0 gives an empty list; a negative size makes the ArrayList constructor throw
        // IllegalArgumentException.
        val size = readInt()
        return ArrayList<T>(size).apply { repeat(size) { add(read()) } }
    }
}
