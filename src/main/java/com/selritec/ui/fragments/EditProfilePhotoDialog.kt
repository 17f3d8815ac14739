/*
 * A dialog that lets the user pick a photo, shows it in a preview and a thumbnail, and lets them
 * drag, scale and rotate it inside a container. onCreate takes the view-model factory, event
 * recorder and data manager from the application component, so it must run before any of those are
 * used. onCreateView binds the views and hands touch, layout and click events to helper classes
 * built around this fragment. onViewCreated observes the bitmap in the fragment-scoped view model,
 * and each new value resets the photo's transform. Dismissing asks for confirmation while a bitmap
 * is loaded, and every dismissal records a cancel event.
 */
package com.selritec.ui.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.u_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.gesture2.GestureRouter
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.SessionObserver
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.WindowMaskView
import com.selritec.viewModels.FollowViewModel
import com.selritec.viewModels.ImageUploadViewModel
import com.selritec.viewModels.UserSessionViewModel
import app.ad.TaskHolder
import analytics.ActionInvoker
import java.io.File
import kotlin.math.roundToInt
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Presents a photo editor dialog for the user to choose, position and rotate an image.
 */
class EditProfilePhotoDialog : DialogFragment(), FragmentCallback {
    /**
     * Forwards the parent fragment to the launcher, which is resolved lazily on this first use.
     */
    override fun onFragmentAttached(parentFragment: Fragment) {
        parentResolver.showDialog(parentFragment)
    }
    /**
     * Assigned only in onCreate, and only when the application exposes a component; the view-model
     * delegates read it on first access, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Activity-scoped, so this state is shared with other fragments of the same activity.
     */
    val profileViewModel: FollowViewModel by activityViewModels { viewModelFactory }
    /**
     * Fragment-scoped, so the picked bitmap lives only as long as this dialog.
     */
    val photoViewModel: ImageUploadViewModel by viewModels { viewModelFactory }
    val editProfileViewModel: UserSessionViewModel by activityViewModels { viewModelFactory }
    private val parentResolver by lazy { ProviderSupplier(this, 1)() as ChildDialogLauncher }
    lateinit var previewImage: ImageView
    lateinit var thumbnailImage: ImageView
    lateinit var maskView: WindowMaskView
    lateinit var choosePhotoButton: View
    lateinit var replacePhotoButton: View
    lateinit var rotatePhotoButton: View
    /**
     * Created once per fragment and handed to the gesture detectors in onCreateView.
     */
    private val gestureCallback = GestureRouter(this, 4)
    private val scaleListener = PhotoScaleListener(this)
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches the started state.
     */
    val photoResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhotoPickResultCallback(this, 0))
    lateinit var photoContainer: View
    lateinit var photoControl: ImageView
    /** The empty picture shown until a photo is picked. */
    lateinit var emptyPhoto: View
    /**
     * Exposed as a plain field with no getter or setter.
     */
    @JvmField
    var pendingDismiss = false
    /**
     * This and the recorder below are set in onCreate alongside the factory.
     */
    lateinit var dataManager: SessionObserver
    lateinit var eventRecorder: LoggingCallbacks

    // Keeps the photo from being dragged further than half of its scaled size, taking its rotation into account.
    fun clampPhotoTranslation() {
        val rotationPhotoControl = photoControl.rotation
        // Rotation is snapped to whole quarter turns and wrapped into the list, for example 270
        // degrees gives 3, so (4 + 3) % 4 = 3, and -90 degrees gives -1, so (4 - 1) % 4 = 3, both
        // THREE_QUARTERS.
        val rotationSteps = (rotationPhotoControl / 90.0f).roundToInt()
        val originalRotation = PhotoRotation.orderedList[
            (PhotoRotation.orderedList.size + rotationSteps) % PhotoRotation.orderedList.size
        ]
        val (originalWidth, originalHeight) = when (originalRotation) {
            PhotoRotation.NONE, PhotoRotation.HALF -> {
                Pair(photoControl.width, photoControl.height)
            }
            // A quarter turn makes the view's height span the horizontal axis, so width and height
            // swap.
            PhotoRotation.QUARTER, PhotoRotation.THREE_QUARTERS -> {
                Pair(photoControl.height, photoControl.width)
            }
        }
        // Despite the name, this is the largest allowed offset, for example width 400 at scale 1.5
        // gives 300, so a translation of 350 becomes 300 and -350 becomes -300.
        val minX = originalWidth * photoControl.scaleX / 2f
        val minY = originalHeight * photoControl.scaleY / 2f
        if (photoControl.translationX > minX) {
            photoControl.translationX = minX
        } else if (photoControl.translationX < -minX) {
            photoControl.translationX = -minX
        }
        if (photoControl.translationY > minY) {
            photoControl.translationY = minY
        } else if (photoControl.translationY < -minY) {
            photoControl.translationY = -minY
        }
    }

    /**
     * Returns null when no app can take a picture or no input file could be made; the caller must
     * run it inside a coroutine.
     */
    suspend fun buildCameraIntent(): Intent? {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(requireContext().packageManager) == null) {
            val errorMessage = "No application can handle ACTION_IMAGE_CAPTURE"
            u_2.w(errorMessage, errorMessage)
            return null
        }
        val photoFile: File? = photoViewModel.createInputFile()
        if (photoFile != null) {
            // The authority is the package name plus ".provider", so it must match the
            // FileProvider declared for this app.
            val photoURI: Uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                photoFile
            )
            // With EXTRA_OUTPUT the camera writes the full image into the file behind this URI.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        } else {
            val errorMessage = "Could not create camera intent"
            u_2.w(errorMessage, errorMessage)
            return null
        }
        return cameraIntent
    }

    /**
     * While a bitmap is loaded, only the discard button closes the dialog; cancel leaves it open.
     */
    override fun dismiss() {
        if (photoViewModel.bitmapLiveData.value != null) {
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setMessage(R.string.discard_warning)
            builder.setPositiveButton(R.string.discard) { _, _ ->
                super.dismiss()
            }
            builder.setNegativeButton(R.string.cancel) { _, _ -> }
            builder.show()
        } else {
            super.dismiss()
        }
    }

    /** Closes the dialog without the discard question, for the delayed close after an upload. */
    fun callSuperDismissFromLambda() = super.dismiss()

    /**
     * If the application is not AcademiaApplication or has no component, the lateinit fields stay
     * unset and later access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as? AcademiaApplication)?.appComponent()?.let {
            viewModelFactory = it.viewModelMap.get()
            eventRecorder = it.analyticsTracker.get()
            dataManager = it.httpClient.get()
            it.mainViewModel.get()
        }
        // Must run before the dialog is created, because onCreateDialog reads the theme set here.
        setStyle(STYLE_NO_TITLE, R.style.EditProfilePhotoDialogTheme)
    }

    /**
     * Built with the theme chosen in onCreate.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackDismissDialog(this, requireContext(), theme)

    /**
     * Every findViewById is forced non-null, so a layout missing any of these ids fails at once.
     * The container's touches feed both the multi-gesture and the scale detector. The three
     * buttons share ClickHandler, told apart by kinds 1 to 3, and kind 0 is the cancel button
     * wired in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_edit_profile_photo_main, container, false).also { layout ->
        choosePhotoButton = layout.findViewById(R.id.choose_photo_button)!!
        replacePhotoButton = layout.findViewById(R.id.replace_photo_button)!!
        rotatePhotoButton = layout.findViewById(R.id.rotate_photo_button)!!
        previewImage = layout.findViewById(R.id.edit_profile_photo_preview)!!
        thumbnailImage = layout.findViewById(R.id.edit_profile_photo_thumbnail)!!
        maskView = layout.findViewById(R.id.edit_profile_photo_mask)!!
        photoContainer = layout.findViewById(R.id.photo_container)!!
        photoControl = layout.findViewById(R.id.photo_control)!!
        emptyPhoto = layout.findViewById(R.id.empty_photo)!!
        val multiGestureDetector = TaskHolder(requireContext(), gestureCallback)
        val scaleGestureDetector = ScaleGestureDetector(requireContext(), scaleListener)
        photoContainer.setOnTouchListener(MultiTouchListener(0, multiGestureDetector, scaleGestureDetector))
        photoContainer.addOnLayoutChangeListener(
            ResizeLayoutChangeListener(0, this)
        )
        choosePhotoButton.setOnClickListener(
            ClickHandler(this, 1)
        )
        replacePhotoButton.setOnClickListener(
            ClickHandler(this, 2)
        )
        rotatePhotoButton.setOnClickListener(
            ClickHandler(this, 3)
        )
    }

    /**
     * Runs on every dismissal path, so each close is recorded as CANCEL.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        eventRecorder.recordActionEvent(
            actionType = TrackingActionType.CANCEL,
            actionTargetType = TrackingActionTargetType.MENU_BUTTON,
            navPage = TrackingNavPage.EDIT_PROFILE_PHOTO
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog already exists here, because DialogFragment creates it before the view.
        dialog?.window?.attributes?.windowAnimations = R.style.EditPhotoAnimation
        val cancelButton: ImageView = view.findViewById(R.id.cancel_button)!!
        val backButton: ImageView = view.findViewById(R.id.back_button)!!
        cancelButton.setOnClickListener(
            ClickHandler(this, 0)
        )
        // Each new value, null included, resets rotation, offset and scale, so the last photo's
        // placement never carries over; the back button shows only while a bitmap exists.
        photoViewModel.bitmapLiveData.observe(viewLifecycleOwner) { bitmap ->
            backButton.visibility = if (bitmap != null) View.VISIBLE else View.GONE
            thumbnailImage.setImageBitmap(bitmap)
            previewImage.setImageBitmap(bitmap)
            photoControl.rotation = 0.0f
            photoControl.translationX = 0.0f
            photoControl.translationY = 0.0f
            photoControl.scaleX = 1.0f
            photoControl.scaleY = 1.0f
        }
        // Then the photo is fitted into the editor, and the back button crops and uploads it.
        photoViewModel.bitmapLiveData.observe(viewLifecycleOwner, ActionInvoker(6, this, backButton) as (Any?) -> Unit)
    }

    /**
     * Each value counts quarter turns, and its index in orderedList equals its steps.
     */
    enum class PhotoRotation(val steps: Int) {
        NONE(0),
        QUARTER(1),
        HALF(2),
        THREE_QUARTERS(3);

        val rotation: Float
            get() = steps * 90.0f

        /**
         * Wraps around, for example THREE_QUARTERS gives (4 + 3 + 1) % 4 = 0, which is NONE.
         */
        fun clockwise(): PhotoRotation = orderedList[(orderedList.size + steps + 1) % orderedList.size]

        companion object {
            val orderedList = listOf(
                NONE,
                QUARTER,
                HALF,
                THREE_QUARTERS
            )
        }
    }
}
