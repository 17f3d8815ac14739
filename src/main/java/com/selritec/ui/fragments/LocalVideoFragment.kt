/*
 * Shows the downloaded videos from the activity-scoped LibraryViewModel in a RecyclerView, with
 * swipe-to-delete rows. onCreate injects dependencies, reads any saved scroll state and builds the
 * adapter and the swipe touch helper once per fragment. onCreateView then wires a fresh
 * RecyclerView to them, and onViewCreated observes the video list and installs the swipe listener.
 * Injection in onCreate must come before the viewModel is first read in onViewCreated, because the
 * lazy delegate needs viewModelFactory. The scroll position is saved with the instance state and
 * reapplied once, on the first list update after recreation.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.ui.controls.NestedScrollingChildWrapper
import com.selritec.ui.controls.NullStatePanel
import downloads.LocalVideo
import extensions.navController
import images.ImageSource
import javax.inject.Inject
import listeners.ItemListener
import logging.AppLog
import models.VideoModel
import navigation.navigateTo
import screens.PlayerFragment
import screens.ProfileFragment
import touch.LibraryItemTouchCallback
import viewholders.VideoItemViewHolder
import viewmodels.LibraryViewModel

/**
 * Fragment listing downloaded videos
 */
class LocalVideoFragment : Fragment() {
    /**
     * Fragment viewModelFactory.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Library view model shared with the activity.
     */
    private val viewModel: LibraryViewModel by activityViewModels { viewModelFactory }

    /**
     * ImageSource
     */
    @Inject lateinit var imageSource: ImageSource

    /**
     * Fragment views.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: VideoAdapter
    private lateinit var emptyVideoPanel: NullStatePanel
    private lateinit var touchHelper: ItemTouchHelper
    /**
     * Receives the RecyclerView as its scrolling child in onCreateView.
     */
    private lateinit var scrollingChildWrapper: NestedScrollingChildWrapper

    /**
     * Saved scroll state of the list.
     */
    private var scrollState: Parcelable? = null

    /**
     * ItemListener
     */
    private val itemListener = object : ItemListener {
        override fun onProfileClick(position: Int) {
            AppLog.debug("Push Profile $position")
            // The profile route gets the clicked adapter position and a false flag.
            navController().navigateTo(
                ProfileFragment.directions(position, false)
            )
        }
        override fun onVideoClick(videoModel: VideoModel) {
            AppLog.debug("Push PlayerFragment ${videoModel.id}")
            val direction = PlayerFragment.directions(videoModel)
            navController().navigateTo(direction)
        }
    }

    /**
     * Holds a snapshot list that the observer replaces wholesale, and creates only
     * VideoItemViewHolder rows.
     */
    inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var localVideos: List<LocalVideo> = emptyList()

        override fun getItemCount(): Int = localVideos.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as VideoItemViewHolder).also {
                it.localVideo = localVideos[position].also { localVideo ->
                    it.titleView.text = localVideo.videoModel.title
                    val uri = localVideo.videoModel.authorImageUrl
                    // A null author URL falls back to the placeholder drawable, so a recycled row
                    // never keeps another author's picture.
                    if (uri != null)
                        it.authorImageView.loadImage(
                            uri, it.imageSource
                        ) else it.authorImageView
                        .setImageResource(R.drawable.placeholder_user_profile)
                    it.authorNameView.text = localVideo.videoModel.authorName
                    val avatarUri = localVideo.videoModel.thumbnailUrl
                    // Visibility is set in both branches because a recycled holder may still carry
                    // GONE from an earlier row.
                    if (avatarUri == null) {
                        it.thumbnailView.visibility = View.GONE
                    } else {
                        it.thumbnailView.visibility = View.VISIBLE
                        it.thumbnailView.loadImage(avatarUri, it.imageSource)
                    }
                    val durationSeconds = localVideo.videoModel.durationSeconds
                    // Hours appear only when nonzero: 3725 s gives h=1, m=2, s=5, shown as
                    // "1:02:05", while 125 s gives "02:05".
                    it.durationView.text = run {
                        val s = durationSeconds % 60
                        val m = (durationSeconds / 60) % 60
                        val h = durationSeconds / 3600
                        if (h > 0)
                            "%d:%02d:%02d".format(h, m, s)
                        else
                            "%02d:%02d".format(m, s)
                    }
                }
            }
        }

        /**
         * Uses viewLifecycleOwner, so rows may only be created while the fragment's view exists.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            VideoItemViewHolder(
                parent,
                viewLifecycleOwner, imageSource, itemListener
            )
    }

    /**
     * Created in onCreate; its swipe listener is set in onViewCreated for each new view.
     */
    private lateinit var libraryItemTouchCallback: LibraryItemTouchCallback<VideoItemViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject dependencies from the application component
        (activity?.application as? AcademiaApplication)?.appComponent()?.inject(this)
        // This is null on first creation. It is applied on the first list update and then
        // cleared.
        scrollState = savedInstanceState?.getParcelable(ARG_SCROLL_POSITION)
        // The adapter outlives the view and is reattached to each new RecyclerView.
        adapter = VideoAdapter()
        libraryItemTouchCallback = LibraryItemTouchCallback(
            requireContext(),
            VideoItemViewHolder::class
        )
        // Built once, but attached to every RecyclerView in onCreateView.
        touchHelper = ItemTouchHelper(libraryItemTouchCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_local_video, container, false)
        // The !! throws if the layout lacks this id.
        emptyVideoPanel = view.findViewById(R.id.empty_video_panel)!!
        recyclerView = view.findViewById<RecyclerView>(R.id.video_recycler_view)!!.apply {
            // The field is assigned here, so it stays uninitialized until the first view is
            // created.
            this@LocalVideoFragment.layoutManager = LinearLayoutManager(requireContext())
            setLayoutManager(this@LocalVideoFragment.layoutManager)
            setAdapter(this@LocalVideoFragment.adapter)
        }
        scrollingChildWrapper = view.findViewById(R.id.scrolling_child_wrapper)!!
        scrollingChildWrapper.setScrollingChildDelegate(recyclerView)
        touchHelper.attachToRecyclerView(recyclerView)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guards against saving state before onCreateView has run, when layoutManager is still
        // unset.
        if (::layoutManager.isInitialized) {
            outState.putParcelable(ARG_SCROLL_POSITION, layoutManager.onSaveInstanceState())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.videos.observe(viewLifecycleOwner) { localVideos ->
            // Update the cached copy of the videos in the adapter.
            localVideos?.let {
                adapter.localVideos = it
                // Every row is rebound because the whole list was replaced.
                adapter.notifyDataSetChanged()
                layoutManager.onRestoreInstanceState(
                    scrollState
                )
                // Clearing it keeps later list updates from jumping back to the restored position.
                scrollState = null
            }
        }
        // Passes the current view so the undo snackbar attaches to it.
        libraryItemTouchCallback.setOnSwipeListener(
            SwipeDeleteCallback(
                this, view
            )
        )
    }

    private companion object {
        /**
         * Bundle key for the layout manager's saved state.
         */
        private const val ARG_SCROLL_POSITION = "ScrollState"
    }
}
