package com.selritec.ui.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.responders.WorkResponder
import androidx.fragment.app.Fragment
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.sessionreplay.monitoring.DataStoreCallable
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.Rect
import app.navigation.NavDestination
import app.navigation.NavEntity
import navigation.findNavController
import java.util.Stack

/**
 * Shared callback implementation; [kind] selects the behaviour of [accept] and
 * [target] holds the object the callbacks operate on.
 */
class CallbackHolder(
    var target: Any?,
    val kind: Int,
) : WorkResponder {
    /**
     * The Stack serves appendRope (kind 22), the HashMap serves a, c and h (kind 23) and the
     * SparseArray the thumbnails (kind 15). Any other kind leaves target null here.
     */
    constructor(kind: Int) : this(null, kind) {
        // Kinds 15, 22 and 23 use their own backing container.
        when (kind) {
            15 -> target = SparseArray<Any>().also {
                thumbnails = it
                thumbs = it
            }
            22 -> target = Stack<Any>()
            23 -> target = HashMap<Any, Any>()
        }
    }

    /**
     * Holders built from a session-replay data store always get kind 7.
     */
    constructor(dataStore: NorlaVoMonitor) : this(dataStore, 7)

    /**
     * Kind 15, the PDF view's page thumbnails: target holds them (a ThumbnailEntry by page number),
     * seen by the view as thumbnails and thumbs; callbacks is the map that the view sets.
     */
    @JvmField var thumbnails: SparseArray<*>? = null
    @JvmField var thumbs: SparseArray<*>? = null
    @JvmField var callbacks: SparseArray<*>? = null

    /** Kind 15: the thumbnail settings change, so the thumbnails made with the old ones go. */
    fun onSetupThumbnails() = clearThumbnails()

    /** Kind 15: nothing of the document is kept. */
    fun clear() {
        clearThumbnails()
        callbacks?.clear()
    }

    fun reset() = clearThumbnails()

    /**
     * Kind 7: told once, when the monitor is built, whether the monitoring settings allow it: the
     * store then clears the analytics left by earlier sessions, and with monitoring off drops them all.
     */
    fun onEvent(enabled: Boolean) {
        val store = target as NorlaVoMonitor
        store.logWriter.executeByKey("sr-monitoring-store-exec", Runnable { DataStoreCallable(store, if (enabled) 1 else 0).call() })
    }

    override fun onBulkDownload(
        workId: Long,
    ) {
        val navigator = (target as Fragment).findNavController()
        val bundle = Bundle().apply {
            putParcelable("NavEntity", NavEntity(TrackingEntityType.WORK, workId))
        }
        navigator.navigate(
            NavDestination(
                BulkDownloadFragment::class,
                bundle,
                TrackingNavPage.BULK_DOWNLOAD,
            )
        )
    }

    fun addThumbnail(
        page: Int,
        bitmap: Bitmap?,
        sourceRect: Rect?,
        targetRect: Rect?,
    ) {
        val thumb = PDFViewCtrl.ThumbnailEntry()
        try {
            thumb.bitmap = bitmap
            thumb.pageRect = sourceRect
            thumb.cropRect = targetRect
            @Suppress("UNCHECKED_CAST")
            (target as SparseArray<Any>).put(page, thumb)
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
            PDFViewCtrl.d_2.a.clear()
            if (PDFViewCtrl.y3) {
                val message = androidx.privacysandbox.ads.adservices.java.internal.a.e(
                    page,
                    "Don't add thumb ",
                    " due to out of memory",
                )
                PDFViewCtrl.i(
                    4,
                    PDFViewCtrl.d(false),
                    message,
                )
            } else {
                Log.e("PDFNet", "Don't add thumb $page due to out of memory")
            }
            // After an out-of-memory error the bitmap reference is dropped, so the thumb keeps no
            // partial image.
            thumb.bitmap = null
        }
    }

    /** Removes all thumbs from the cache  */
    fun clearThumbnails() {
        val bitmapPool = PDFViewCtrl.d_2.a
        val poolEnabled = PDFViewCtrl.RenderCacheHolder.suppressor.enabled
        val thumbs = target as SparseArray<*>
        // With the pool enabled, each cached bitmap is handed back to it before the array is
        // emptied.
        if (poolEnabled) {
            val size = thumbs.size()
            for (i in 0 until size) {
                bitmapPool.c((thumbs.valueAt(i) as PDFViewCtrl.ThumbnailEntry).bitmap)
            }
        }
        thumbs.clear()
    }
}
