/*
 * Describes a navigation target by fragment class name, an optional argument bundle and an
 * optional tracking page, and writes these to a Parcel. Identity depends on the class name alone,
 * so destinations of the same class with different arguments count as equal.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KClass
import app.parcel.ParcelCreator
import com.selritec.network.api.TrackingNavPage
import java.util.Objects

/**
 * @param className Can be a partial name of the form ".package.Classname".
 * @param trackingPage Used for tracking.
 */
class NavDestination(val className: String, val arguments: Bundle?,
                     val trackingPage: TrackingNavPage?) : Parcelable {
    /**
     * The class is named by its Java name.
     */
    constructor(type: KClass<*>, bundle: Bundle?, trackingNavPage: TrackingNavPage) : this(type.java.name, bundle, trackingNavPage)

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<*> = ParcelCreator<NavDestination>(15)
  }

  override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(className)
        dest.writeBundle(arguments)
        // A 0 or 1 marker comes before the tracking page, which is written by its enum name only
        // when it is present.
        if (trackingPage == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(trackingPage.name)
        }
    }

    /**
     * arguments and trackingPage are ignored here, which keeps hashCode consistent with this
     * check.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is NavDestination) other.className == className else false
    }

    override fun hashCode(): Int {
        return Objects.hash(className)
    }

    override fun toString(): String {
        return "$className args[$arguments] $trackingPage"
    }
}
