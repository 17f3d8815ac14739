package com.selritec.ui.fragments

import android.content.Intent
import android.provider.MediaStore
import android.util.Log
import com.selritec.R
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.t2_2

/**
 * 显示拍照/选择模式
 */
suspend fun EditProfilePhotoDialog.showPhotoPickChooser() {
    /**
     * 创建相机的Intent
     */
    val cameraIntent = buildCameraIntent()

    /**
     * 创建Action Pick的Intent
     */
    var pickIntent: Intent? = Intent(
        Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    )
    pickIntent?.type = "image/*"

    // A null resolveActivity means no app handles the intent, so it is nulled and left out of the
    // chooser.
    if (pickIntent != null && pickIntent?.resolveActivity(requireContext().packageManager) == null) {
        t2_2.o(Log.ERROR, "No application can handle ACTION_PICK", null)
        pickIntent = null
    }

    /**
     * 构建Action Get Content的Intent
     */
    var contentIntent: Intent? = Intent(Intent.ACTION_GET_CONTENT, null)
    contentIntent?.type = "image/*"

    if (contentIntent != null && contentIntent?.resolveActivity(requireContext().packageManager) == null) {
        t2_2.o(Log.ERROR, "No application can handle ACTION_GET_CONTENT", null)
        contentIntent = null
    }

    // Priority is camera, then pick, then content; with no camera intent and both others
    // resolving, pick is primary and content is the only extra.
    var pickerIntent = cameraIntent ?: pickIntent ?: contentIntent
    val extraIntents = ArrayList<Intent>()

    // Intent comparison here is by reference, which keeps the primary intent out of the extras so
    // it is not offered twice.
    if (cameraIntent != null && cameraIntent != pickerIntent) {
        extraIntents.add(cameraIntent)
    }

    if (pickIntent != null && pickIntent != pickerIntent) {
        extraIntents.add(pickIntent)
    }

    if (contentIntent != null && contentIntent != pickerIntent) {
        extraIntents.add(contentIntent)
    }

    // With a single usable source the intent is launched directly, without a chooser.
    if (extraIntents.isNotEmpty()) {
        pickerIntent = Intent.createChooser(
            pickerIntent,
            getString(R.string.edit_photo_chooser_title)
        )
        pickerIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            extraIntents.toTypedArray()
        )
    }

    // When all three sources are null, nothing is launched and no event is recorded.
    pickerIntent?.let {
        photoResultLauncher.launch(it)
        eventRecorder.recordActionEvent(
            TrackingActionType.EDIT_PHOTO_TAKECHOOSE,
            TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
            TrackingNavPage.EDIT_PROFILE_PHOTO,
            null,
            null,
            null,
            null,
            null
        )
    }
}
