package app.navigation

import android.os.Parcel
import android.os.Parcelable
import com.selritec.network.api.TrackingEntityType

/**
 * The entity a screen shows (a user, a work, a research interest, a video), passed to a screen
 * under the "NavEntity" key and recorded with its navigation events. Videos carry a string id.
 */
class NavEntity(
    val entityType: TrackingEntityType,
    val entityId: Long? = null,
    val entityIdStr: String? = null
) : Parcelable {
    val entityUuid: String? get() = entityIdStr

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(entityType.ordinal)
        dest.writeValue(entityId)
        dest.writeString(entityIdStr)
    }

    override fun toString() = "NavEntity{$entityType, ${entityId ?: entityIdStr}}"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavEntity> {
            override fun createFromParcel(parcel: Parcel) = NavEntity(
                TrackingEntityType.values()[parcel.readInt()],
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<NavEntity>(size)
        }
    }
}
