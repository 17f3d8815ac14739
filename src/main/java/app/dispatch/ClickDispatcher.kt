/*
 * Routes clicks from many screens through one View.OnClickListener: the integer selector picks a
 * branch, and that branch casts target and payload to the types it expects before acting. Most
 * branches either forward the click to a callback the holder already owns or build a NavRequest
 * around a Bundle and pass it to a navigation controller. Two branches start background work: one
 * clears local overrides once its fragment is started, and one crops the edited profile photo,
 * shows it, uploads it on the IO dispatcher and hands the result to a CallbackDispatcher. Nothing
 * is kept between clicks except the three constructor values.
 */
package app.dispatch
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.newsfeed.TextIconViewHolder
import app.analytics.ui.ItemData
import app.analytics.ui.ItemNavViewHolder
import app.feed.ui.MentionTabsViewHolder
import app.analytics.ui.ItemViewHolder
import app.academia.models.WorkModel
import app.navigation.NavEntity
import app.navigation.NavDestination as NavRequest
import messages.MessageBar
import com.selritec.R
import com.selritec.dataSources.ExploreTopic
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.saveWorkToDisk
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.MentionsAdapter
import com.selritec.ui.adapters.SuggestItem
import com.selritec.ui.adapters.SuggestViewHolder
import com.selritec.ui.fragments.AbTestFragment
import com.selritec.ui.fragments.AbTestListAdapter
import com.selritec.ui.fragments.clearLocalOverrides
import com.selritec.ui.fragments.FragmentDataListFragment
import com.selritec.ui.fragments.EditProfilePhotoDialog
import com.selritec.ui.fragments.EditProfilePhotoDialog.PhotoRotation
import com.selritec.ui.fragments.InfoFragment
import com.selritec.ui.fragments.LibraryFragment
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.viewModels.ImageUploadViewModel
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.viewModels.LibraryViewModel
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shared click listener; [selector] picks the handler, [target] and [payload] are its inputs.
 */
class ClickDispatcher(
    val selector: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    /**
     * The casts are unchecked until a click arrives, so a selector paired with a target or payload
     * of another type throws ClassCastException at click time, not when the listener is built.
     */
    override fun onClick(view: View) {
        when (selector) {
            1 -> {
                val h = target as MessageBar
                val listener = payload as View.OnClickListener
                // Payload must be a View.OnClickListener; it runs with the clicked view before the
                // bar is dismissed.
                listener.onClick(view)
                h.dispatchDismiss(1)
            }
            5 -> {
                val h = target as SuggestViewHolder
                val n = payload as SuggestItem
                // The keyboard is hidden before navigating away from the suggestion list.
                h.inputFieldController.hideKeyboard()
                val bundle = Bundle()
                // The suggestion's id is widened to Long and tagged as a USER entity under the key
                // "NavEntity", which the profile screen receives in its Bundle.
                bundle.putParcelable("NavEntity", NavEntity(TrackingEntityType.USER, n.id.toLong()))
                val request = NavRequest(UserProfileFragment::class, bundle, TrackingNavPage.USER_PROFILE)
                h.stackNavController.navigate(request)
            }
            6 -> {
                val f = target as AbTestFragment
                val adapter = payload as AbTestListAdapter
                // launchWhenStarted suspends until the fragment's lifecycle is at least STARTED,
                // and the job is cancelled with lifecycleScope when the fragment is destroyed.
                f.lifecycleScope.launchWhenStarted {
                    clearLocalOverrides(f, adapter)
                }
            }
            7 -> {
                val f = target as InfoFragment
                val url = f.resources.getString(R.string.SHORT_PRIVACY_POLICY_URL)
                // An ACTION_VIEW intent on the parsed URL lets whichever installed app handles the
                // link open the policy.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(url)
                // If no installed app can handle the intent, startActivity throws
                // ActivityNotFoundException; the click then shows a message bar on the payload,
                // which must be a View in this branch.
                try {
                    f.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    t2_2.f("No activity found to display privacy policy", ex)
                    MessageBar.make(payload as View, R.string.share_no_program_found_msg).show()
                }
            }
            8 -> {
                val f = target as LibraryFragment
                val item = payload as WorkModel
                // The panel view model's repository must be a LibraryEntryStore or this cast
                // throws; the save runs as a coroutine launched from the store.
                val store = f.panelViewModel.libraryRepository as LibraryEntryStore
                store.launch {
                    store.saveWorkToDisk(item)
                }
            }
            10 -> {
                val f = target as EditProfilePhotoDialog
                val rawBitmap = payload as Bitmap?
                // Cut the masked circle out of the photo and turn it upright.
                val croppedBitmap: Bitmap? = if (rawBitmap != null) {
                    // Dividing by the scale turns the on-screen translation into bitmap pixels:
                    // translationX 60 at scaleX 1.5 gives relX 40.
                    val relX = f.photoControl.translationX / f.photoControl.scaleX
                    val relY = f.photoControl.translationY / f.photoControl.scaleY
                    // The view rotation is rounded to quarter turns and wrapped into the list:
                    // with n entries, 180 degrees gives index (n + 2) % n and -90 degrees gives n
                    // - 1; adding n keeps the index non-negative for rotations down to -90 times n
                    // degrees.
                    val rotation = PhotoRotation.orderedList[
                            (PhotoRotation.orderedList.size
                                    + (f.photoControl.rotation / 90.0f).roundToInt())
                                    % PhotoRotation.orderedList.size]
                    val absRotation = PhotoRotation.orderedList[
                            (PhotoRotation.orderedList.size
                                    + (f.photoControl.rotation / 90.0f).roundToInt())
                                    % PhotoRotation.orderedList.size]
                    val px: Int
                    val py: Int
                    // The crop centre is the pivot offset against the translation, and the sign
                    // and axis of the offset change with each quarter turn, because after 90 or
                    // 270 degrees a screen x shift moves along the bitmap's y axis. With pivotX
                    // 500 and relX 40, no rotation gives px 460 and a half turn gives 540.
                    when (absRotation) {
                        PhotoRotation.NONE -> {
                            px = (f.photoControl.pivotX - relX).toInt()
                            py = (f.photoControl.pivotY - relY).toInt()
                        }
                        PhotoRotation.HALF -> {
                            px = (f.photoControl.pivotX + relX).toInt()
                            py = (f.photoControl.pivotY + relY).toInt()
                        }
                        PhotoRotation.QUARTER -> {
                            px = (f.photoControl.pivotX - relY).toInt()
                            py = (f.photoControl.pivotY + relX).toInt()
                        }
                        else -> {
                            px = (f.photoControl.pivotX + relY).toInt()
                            py = (f.photoControl.pivotY - relX).toInt()
                        }
                    }
                    // sizePx is the mask radius in bitmap pixels: windowRadius 300 at scaleX 1.5
                    // gives 200, so the source is a 400 by 400 square centred on (px, py).
                    val sizePx = (f.maskView.windowRadius / f.photoControl.scaleX).toInt()
                    // outputSize caps the drawn and returned square at 1024 pixels per side; for
                    // sizePx 200 it is 400, the whole buffer.
                    val outputSize = min(2 * sizePx, 1024)
                    val resultBitmap = Bitmap.createBitmap(
                        2 * sizePx, 2 * sizePx, Bitmap.Config.ARGB_8888
                    )
                    // Filling white first means any pixel the draw leaves untouched is white
                    // rather than transparent.
                    resultBitmap.eraseColor(Color.WHITE)
                    val canvas = Canvas(resultBitmap)
                    canvas.drawBitmap(
                        rawBitmap,
                        Rect(px - sizePx, py - sizePx, px + sizePx, py + sizePx),
                        Rect(0, 0, outputSize, outputSize),
                        Paint()
                    )
                    // Rotation is applied last, only to the top-left outputSize square, with
                    // filtering off.
                    val m = Matrix()
                    m.postRotate(rotation.rotation.toFloat())
                    Bitmap.createBitmap(resultBitmap, 0, 0, outputSize, outputSize, m, false)
                } else {
                    null
                }
                if (croppedBitmap != null) {
                    // The preview replaces the editable photo and the mask turns white, so only
                    // the crop is visible while it uploads.
                    f.previewImage.setImageBitmap(croppedBitmap)
                    f.previewImage.visibility = View.VISIBLE
                    f.photoControl.visibility = View.GONE
                    f.maskView.maskColor = Color.WHITE
                    // The dialog's own upload view model: same store, same factory.
                    val viewModel = ViewModelProvider(f, f.viewModelFactory)[ImageUploadViewModel::class.java]
                    // A fresh LiveData for each click carries the single upload result back to the
                    // main thread; postValue is used because the coroutine runs on Dispatchers.IO.
                    val liveData = MutableLiveData<Any?>()
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        liveData.postValue(viewModel.uploadBitmap(croppedBitmap))
                    }
                    // Observing with the view lifecycle owner stops delivery once the dialog's
                    // view is destroyed; whatever uploadBitmap returned goes to a
                    // CallbackDispatcher built with the dialog and 16.
                    liveData.observe(f.viewLifecycleOwner) { result ->
                        CallbackDispatcher(f, 16).invoke(result)
                    }
                }
            }
            11 -> {
                val h = target as TextIconViewHolder
                val detail = payload as ExploreTopic
                // Forwards the topic's research id and title resource to the holder's callback;
                // this branch does no navigation itself.
                h.clickCallback.invoke(detail.researchId, detail.titleResId)
            }
            12 -> {
                val h = target as MentionTabsViewHolder
                val tab = payload as MentionsAdapter.ActiveTab
                // The chosen tab goes to the holder's listener unchanged.
                h.tabListener.invoke(tab)
            }
            14 -> {
                val h = target as ItemViewHolder
                val itemData = payload as ItemData
                val bundle = Bundle()
                // This branch and the fallback build the same request to the hit detail list; they
                // differ only in the holder type whose navController carries it.
                bundle.putParcelable("FragmentData", itemData)
                val request = NavRequest(
                    FragmentDataListFragment::class,
                    bundle,
                    TrackingNavPage.ANALYTICS_HIT_DETAIL
                )
                h.navController.navigate(request)
            }
            else -> {
                // Every selector not matched above lands here, so it must get an ItemNavViewHolder
                // and ItemData.
                val h = target as ItemNavViewHolder
                val itemData = payload as ItemData
                val bundle = Bundle()
                bundle.putParcelable("FragmentData", itemData)
                val request = NavRequest(
                    FragmentDataListFragment::class,
                    bundle,
                    TrackingNavPage.ANALYTICS_HIT_DETAIL
                )
                h.navController.navigate(request)
            }
        }
    }
}
