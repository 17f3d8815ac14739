package com.selritec.dataSources

import com.selritec.dataSources.user.UserData
import com.selritec.ui.adapters.ProfileContentAdapter

/**
 * Observes the signed-in user's session for a profile list ([kind] 7, the one role the app builds):
 * the list's selectedPosition becomes the signed-in user's id, so the profile card of that user
 * shows as one's own (no follow buttons) and the work cells know the current user, and every row
 * is rebound.
 */
class ProfileChangeCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val adapter = target as ProfileContentAdapter
        adapter.selectedPosition = (value as UserData?)?.model?.id
        adapter.notifyDataSetChanged()
    }
}
