/*
 * Handles the edit-profile save menu item by checking every FieldSpec row in the section adapter,
 * recording an analytics event and then saving or guiding the user to a bad field. The event lists
 * which profile parts have a non-null value in the view model and whether all fields passed. If
 * all passed, a SaveEditProfileJob runs on the view model's scope. Otherwise the first invalid row
 * gets focus: at once if its view holder is a laid-out SearchBarHost, or after scrolling, through
 * a ScrollFocusListener for that position.
 */
package com.selritec.ui.fragments

import com.selritec.managers.logging.EventLogger
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import com.selritec.network.api.EditProfileExtraParams
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.ProfileSectionAdapter
import com.selritec.ui.lib.FieldSpec
import com.selritec.viewModels.SaveEditProfileJob
import holders.SearchBarHost
import kotlinx.coroutines.launch
import android.view.MenuItem.OnMenuItemClickListener

class EditProfileSaveListener(
    val fragment: ItemListFragment,
    val recyclerView: RecyclerView,
    val adapter: ProfileSectionAdapter,
) : OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any other menu item returns false and is left unconsumed.
        if (item.itemId == R.id.action_edit_profile_save) {
            // Position of the first field whose current value fails its validator, or -1
            val invalidIndex = adapter.items.indexOfFirst {
                if (it is FieldSpec) {
                    val validator = it.validator
                    // A field with no validator always counts as valid; the two extra validator
                    // arguments are passed as null.
                    validator != null && !validator.validate(it.textGetter(), null, null)
                } else {
                    false
                }
            }
            val allValid = invalidIndex == -1

            val eventRecorder = fragment.settings as EventLogger
            val viewModel = fragment.viewModel
            // Names of the profile parts whose view model value is non-null; for example, only a
            // new about text gives ["user_about"].
            val updatedFields = ArrayList<String>()
            if (viewModel.getChangedUserName() != null) {
                updatedFields.add("user_name")
            }
            if (viewModel.getChangedAlternativeNames() != null) {
                updatedFields.add("alternative_names")
            }
            if (viewModel.getAbout() != null) {
                updatedFields.add("user_about")
            }
            if (viewModel.getSupervisors() != null) {
                updatedFields.add("supervisors")
            }
            if (viewModel.getChangedAffiliations() != null) {
                updatedFields.add("universities")
            }
            if (viewModel.getChangedUserDetails() != null) {
                updatedFields.add("user_contact_details")
            }
            // The event is recorded before the outcome is known, so saves blocked by validation
            // are also logged, with the flag set to false.
            eventRecorder.recordActionEvent(
                TrackingActionType.EDIT_PROFILE_SAVED,
                TrackingActionTargetType.MENU_BUTTON,
                TrackingNavPage.PROFILE_EDIT,
                EditProfileExtraParams(updatedFields, allValid).toJsonObject(),
            )
            if (allValid) {
                val profileViewModel = fragment.viewModel
                profileViewModel.launch { SaveEditProfileJob(profileViewModel).run() }
            } else {
                // Returns null when the row at that position is not currently laid out, which
                // sends control to the scroll branch.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(invalidIndex)

                if (viewHolder is SearchBarHost) {
                    viewHolder.editText.requestFocus()
                } else {
                    recyclerView.smoothScrollToPosition(invalidIndex)
                    recyclerView.addOnScrollListener(ScrollFocusListener(invalidIndex))
                }
            }
            // The item counts as handled whether or not the save started.
            return true
        }
        return false
    }
}
