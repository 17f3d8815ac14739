/*
 * Runs one of several callback bodies, chosen by an integer kind, and casts the incoming value,
 * the owner and the argument to the types that kind expects, so a single class serves many call
 * sites. Kind 0 finishes a profile load. Kinds 2 and 3 forward a coroutine continuation to DAO
 * write helpers. Kind 6 lays out a chosen photo in a dialog, kind 7 wires paper and follow feeds
 * into a sections adapter, kind 10 swaps play and pause buttons, and kind 11 passes an analytics
 * model through while evicting empty ranges from a cache. If a caller pairs a kind with the wrong
 * types, the casts throw ClassCastException.
 */
package analytics

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.selritec.dataSources.DataError
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Success
import com.selritec.dataSources.localStore.CollectionMemberWork
import com.selritec.dataSources.localStore.CollectionMemberWorkDao_Impl
import com.selritec.dataSources.localStore.DocumentCollection
import com.selritec.dataSources.localStore.DocumentCollectionDao_Impl
import com.selritec.dataSources.localStore.LibraryEntryWork
import com.selritec.dataSources.localStore.LibraryEntryWorkDao_Impl
import com.selritec.lib.net.ConnectivityMonitorInterface.NetworkType
import com.selritec.network.api.StructuredName
import com.selritec.network.api.SuggestResultsResponse
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.ui.controls.IconButton
import com.selritec.ui.fragments.IntRangeParcelable
import com.selritec.ui.fragments.NavPageItem
import com.selritec.ui.fragments.TypeaheadNavEntity
import com.selritec.viewModels.AnalyticsViewModel.DateRange
import com.selritec.viewModels.DateRangeStatsViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.academia.models.AnalyticsModel
import app.academia.models.NamedIdentity
import app.academia.models.WorkModel
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import com.selritec.ui.adapters.WorkSectionsAdapter
import com.selritec.ui.fragments.AdapterUpdateHandler
import com.selritec.ui.fragments.SwpDrawerFragment
import com.selritec.ui.fragments.EditProfilePhotoDialog
import app.dispatch.ClickDispatcher
import com.selritec.viewModels.PaperViewModelFactory
import com.selritec.viewModels.WorkCellListViewModel

/** Callback whose behaviour is chosen by [kind], acting on [owner] with the extra [argument]. */
class ActionInvoker(
    val kind: Int,
    val owner: Any,
    val argument: Any?,
) : (Any?) -> Any? {
    /**
     * Every branch returns, so falling out of the when means the kind has no branch.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 expects a Pair of loaded data and a nullable DataError; any other value
                // type fails this cast.
                val result = value as Pair<*, *>
                val data = result.first
                val error = result.second as DataError?
                val holder = owner as ProfileFeed
                @Suppress("UNCHECKED_CAST")
                val observer = argument as androidx.lifecycle.LiveData<Any?>
                // The source is detached before anything is published, so later emissions of that
                // source are no longer forwarded to the holder.
                holder.liveData.removeSource(observer)
                // An error wins over data: when both are present only the error is published, and
                // when both are null nothing changes.
                if (error != null) {
                    holder.errorData.setValue(error)
                    holder.onError.invoke(error)
                } else if (data != null) {
                    holder.profile.setValue(data as app.academia.models.UserProfileModel)
                }
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = value as Continuation<Any?>
                // Kinds 2 and 3 return the DAO result unchanged, so a suspension marker reaches the
                // caller.
                return DocumentCollectionDao_Impl.runUpdateOrInsertCollection(
                    owner as DocumentCollectionDao_Impl,
                    argument as DocumentCollection,
                    continuation,
                )
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = value as Continuation<Any?>
                return LibraryEntryWorkDao_Impl.insertWorkDelegate(
                    owner as LibraryEntryWorkDao_Impl,
                    argument as LibraryEntryWork,
                    continuation,
                )
            }
            6 -> {
                // Kind 6 expects a nullable Bitmap; null means no photo is selected and switches
                // the dialog to its empty state.
                val bitmap = value as Bitmap?
                val dialog = owner as EditProfilePhotoDialog
                if (bitmap != null) {
                    // Offset and rotation are reset before the new bitmap is shown, so a previous
                    // photo's position and rotation do not carry over.
                    dialog.photoControl.translationX = 0f
                    dialog.photoControl.translationY = 0f
                    val none = EditProfilePhotoDialog.PhotoRotation.NONE
                    dialog.photoControl.rotation = none.rotation
                    dialog.photoControl.setImageBitmap(bitmap)
                    // Visibility codes are the View constants: 0 is VISIBLE, 4 is INVISIBLE and 8
                    // is GONE.
                    dialog.maskView.visibility = 0
                    dialog.photoControl.visibility = 0
                    dialog.emptyPhoto.visibility = 8
                    // The view is sized to the bitmap's own pixel size and then scaled by a single
                    // factor, not resized to the container.
                    val params = dialog.photoControl.layoutParams
                    params.width = bitmap.width
                    params.height = bitmap.height
                    dialog.photoControl.layoutParams = params
                    // Fit the whole bitmap inside the container.
                    val scaleX = dialog.photoContainer.width.toFloat() / bitmap.width
                    val scaleY = dialog.photoContainer.height.toFloat() / bitmap.height
                    // Taking the smaller ratio keeps the aspect ratio. A 2000x1000 bitmap in a
                    // 1000x800 container gives ratios 0.5 and 0.8, so 0.5 is used and the image
                    // shows at 1000x500.
                    val minScale = minOf(scaleX, scaleY)
                    dialog.photoControl.scaleX = minScale
                    dialog.photoControl.scaleY = minScale
                    dialog.choosePhotoButton.visibility = 8
                    dialog.replacePhotoButton.visibility = 0
                    dialog.rotatePhotoButton.visibility = 0
                } else {
                    dialog.maskView.visibility = 8
                    // INVISIBLE rather than GONE keeps the photo view's space in the layout while
                    // it shows nothing.
                    dialog.photoControl.visibility = 4
                    dialog.emptyPhoto.visibility = 0
                    dialog.choosePhotoButton.visibility = 0
                    dialog.replacePhotoButton.visibility = 8
                    dialog.rotatePhotoButton.visibility = 8
                }
                // The zoom image follows the same rule as the mask: it is shown only when a bitmap
                // exists.
                val finalVisibility = if (bitmap == null) 8 else 0
                val zoomImage = argument as ImageView
                zoomImage.visibility = finalVisibility
                // A new listener is set on every call and captures the current bitmap, which may
                // be null.
                zoomImage.setOnClickListener(ClickDispatcher(10, dialog, bitmap))
                return Unit
            }
            7 -> {
                // Kind 7 acts only on a Success carrying a WorkModel; a null or non-success result
                // leaves the adapter untouched.
                val resource = value as DataResult<*>?
                val fragment = owner as SwpDrawerFragment
                val sectionsAdapter = argument as WorkSectionsAdapter
                if (resource is Success<*>) {
                    val workModel = resource.value as WorkModel
                    // Only the first listed author is used, so a work with no authors, or whose
                    // first author has no id, sets up nothing.
                    val authorId = workModel.authors
                        ?.getOrNull(0)
                        ?.id
                    if (authorId != null) {
                        val paperFactory = PaperViewModelFactory(
                            authorId,
                            fragment.networkDataSource,
                            fragment.paperMetadataSource,
                        )
                        val ownerStore = fragment.viewModelStore
                        val extras = fragment.defaultViewModelCreationExtras
                        // The provider is bound to the fragment's own ViewModelStore. A later call
                        // that finds an instance already stored under the same key gets that
                        // instance back, whatever author id its factory carries.
                        val viewModelProvider = ViewModelProvider(ownerStore, paperFactory, extras)
                        val modelClass = WorkCellListViewModel::class
                        // This key has the same form as the default key that
                        // ViewModelProvider.get(Class) builds, so this lookup shares its instance
                        // with any default-key lookup of WorkCellListViewModel in the same store.
                        val canonicalName = modelClass.qualifiedName
                            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                        val workCellListViewModel = viewModelProvider.get(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                            modelClass.java,
                        )
                        val papers = workCellListViewModel.pager.liveData
                        val owner = fragment.viewLifecycleOwner
                        // Both observers are tied to the view lifecycle owner, so they are removed
                        // when the fragment's view is destroyed.
                        papers.observe(owner, ObserverWrapper(
                            8,
                            AdapterUpdateHandler(1, sectionsAdapter)
                        ))
                        // Reading the lazy value creates the follow view model on first use.
                        val followViewModel = fragment.followViewModelLazy.value
                        val followFeed = followViewModel.getFeed(authorId).liveData
                        val feedOwner = fragment.viewLifecycleOwner
                        followFeed.observe(feedOwner, ObserverWrapper(
                            8,
                            AdapterUpdateHandler(2, sectionsAdapter)
                        ))
                    }
                }
                return Unit
            }
            10 -> {
                // Kind 10 expects a Boolean, and afterwards exactly one of the two buttons is
                // visible.
                val isPlaying = value as Boolean
                val playButton = owner as IconButton
                val pauseButton = argument as IconButton
                if (isPlaying) {
                    playButton.visibility = 8
                    pauseButton.visibility = 0
                } else {
                    playButton.visibility = 0
                    pauseButton.visibility = 8
                }
                return Unit
            }
            11 -> {
                // Kind 11 returns the model unchanged, so it works as a pass-through mapping step.
                val model = value as AnalyticsModel?
                val viewModel = owner as DateRangeStatsViewModel
                val range = argument as DateRange
                // A null model drops this range from the cache, so the cache keeps no entry for a
                // range that produced no model.
                if (model == null) viewModel.cache.remove(range)
                return model
            }
        }
        // Kinds without a branch, such as 1, 4 or 5, end here and throw.
        throw IllegalArgumentException("Unknown kind $kind")
    }
}
