package com.selritec.ui.fragments

import android.os.Bundle
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.responders.WorkResponder
import androidx.fragment.app.Fragment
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
     * The Stack serves appendRope (kind 22) and the HashMap serves a, c and h (kind 23). Any other
     * kind leaves target null here.
     */
    constructor(kind: Int) : this(null, kind) {
        // Kinds 22 and 23 use their own backing container.
        when (kind) {
            22 -> target = Stack<Any>()
            23 -> target = HashMap<Any, Any>()
        }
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
}
