/*
 * Handles a swiped downloaded-video row: it passes the row's video id to n_2.d for
 * VideoDownloadService and shows a long undo snackbar above the navigation bar. Undo builds an m_2
 * request from the stored video id and URL and passes it to n_2.c.
 */
package com.selritec.ui.fragments

import android.net.Uri
import android.view.View
import c7.m_2
import c7.n_2
import com.selritec.R
import com.selritec.network.VideoDownloadService
import com.google.android.material.snackbar.Snackbar
import com.google.common.collect.ImmutableList
import downloads.LocalVideo
import extensions.addBottomOffset
import logging.AppLog
import viewholders.VideoItemViewHolder

/**
 * Implements the function type so it can be handed straight to setOnSwipeListener.
 */
class SwipeDeleteCallback(private val fragment: LocalVideoFragment, private val view: View) :
    (VideoItemViewHolder) -> Unit {
    override fun invoke(holder: VideoItemViewHolder) {
        // A row with no localVideo only logs an error and shows no snackbar.
        holder.localVideo?.also { localVideo ->
            AppLog.debug("Delete local video ${localVideo.id}")
            fragment.requireContext().also {
                n_2.d(it, VideoDownloadService::class.java, localVideo.id, false)
                val snackbar = Snackbar.make(view,
                    R.string.library_work_removed,
                    Snackbar.LENGTH_LONG
                ).setAction(R.string.snackbar_undo) { clickedView -> onUndoClick(localVideo, fragment, clickedView) }
                // The snackbar is lifted by the navbar height so it sits above the bottom bar.
                val height = view.context.resources.getDimensionPixelSize(R.dimen.navbar_height)
                snackbar.addBottomOffset(height)
                snackbar.show()
            }
        } ?: AppLog.error("Swipe to delete a null VideoModel")
    }

    companion object {
        fun onUndoClick(
            localVideo: LocalVideo,
            fragment: LocalVideoFragment,
            view: View
        ) {
            AppLog.debug("Undo delete of local video ${localVideo.id}")
            // Re-enqueue the download that was just removed
            val uri = Uri.parse(localVideo.videoModel.videoUrl)
            // The request carries only the id and parsed URL; the remaining arguments are null or
            // an empty list.
            val request = m_2(localVideo.id, uri, null, ImmutableList.of(), null, null, null)
            n_2.c(fragment.requireContext(), VideoDownloadService::class.java, request, false)
        }
    }
}
