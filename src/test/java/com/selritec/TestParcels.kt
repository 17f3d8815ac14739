package com.selritec

import android.os.Bundle
import android.os.Parcel

/** Writes the bundle to a parcel and reads it back, as a saved state or arguments restore does. */
fun throughParcel(bundle: Bundle): Bundle {
    val parcel = Parcel.obtain()
    try {
        bundle.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = ApiServerRule::class.java.classLoader }
    } finally {
        parcel.recycle()
    }
}
