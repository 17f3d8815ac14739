/*
 * Hands a picked Uri back from PhotoPickerActivity by setting it as an OK result and finishing the
 * activity. Equality goes by the bound onUriReady reference, so callbacks around the same activity
 * compare equal.
 */
package app.photopicker

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.instabug.common.photopicker.PhotoPickerActivity

import activityresult.ResultCallback

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts photoPicker success callback. Sets the picked uri as the result of [activity] and finishes it.
 */
class PhotoPickerUriCallback(val activity: PhotoPickerActivity) : ResultCallback<Uri?>, FunctionAdapter {

    override fun deliverUri(uri: Uri?) {
        // A null uri still produces RESULT_OK, with an Intent that carries no data.
        activity.setResult(Activity.RESULT_OK, Intent().setData(uri))
        activity.finish()
    }

    override fun getFunctionDelegate(): Function<*> = activity::onUriReady

    override fun equals(other: Any?) = other is ResultCallback<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
