package app.analytics.ui

import android.content.Context
import android.os.Parcelable

/** A row title given either as text or as a string resource, turned into text when bound. */
abstract class TitleText : Parcelable {
    abstract fun resolve(context: Context): String
}
