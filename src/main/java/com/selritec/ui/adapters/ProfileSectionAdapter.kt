package com.selritec.ui.adapters

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.academia.models.AffiliationModel
import app.academia.models.AlternativeNamesModel
import app.academia.models.DetailsModel
import app.academia.models.UniversityAffiliationsModel
import app.academia.models.UserAboutModel
import app.academia.models.UserNameModel
import app.academia.models.UserSupervisorsModel
import com.selritec.R
import com.selritec.ui.fragments.IntRangeParcelable
import com.selritec.ui.fragments.ItemListFragment
import com.selritec.ui.fragments.NavPageItem
import com.selritec.ui.fragments.SuggestionsPresenter
import com.selritec.ui.fragments.TypeaheadNavEntity
import com.selritec.ui.lib.FieldSpec
import com.selritec.ui.lib.ListItem
import com.selritec.viewModels.EditProfileViewModel
import app.navigation.NavDestination
import holders.SearchBarHost
import navigation.findNavController

/**
 * Form adapter of the edit-profile screen: each FieldSpec in [items] is shown as one text field
 * (a SearchBarHost) that shows the field's value and hands edits to the field's text callback, or
 * taps to its click callback.
 */
class ProfileSectionAdapter(
    val viewModel: EditProfileViewModel,
    val fragment: ItemListFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ListItem> = emptyList()

    var userNameModel: UserNameModel? = null
    var alternativeNamesModel: AlternativeNamesModel? = null
    var aboutModel: UserAboutModel? = null
    var supervisorsModel: UserSupervisorsModel? = null
    var affiliationsModel: UniversityAffiliationsModel? = null
    var detailsModel: DetailsModel? = null

    /**
     * The form's fields from the loaded sections: the name's parts, the about text, the affiliations
     * and the contact details. Each field edits its section's model in place, the copy that the view model compares
     * with what it loaded when the form is saved.
     */
    fun buildItems() {
        val rows = ArrayList<ListItem>()
        userNameModel?.let { name ->
            rows += FieldSpec({ name.firstName ?: "" }, R.string.edit_profile_first_name, null, { name.firstName = it }, null)
            rows += FieldSpec({ name.middleInitials ?: "" }, R.string.edit_profile_middle_initials, null, { name.middleInitials = it.ifEmpty { null } }, null)
            rows += FieldSpec(name::lastName, R.string.edit_profile_last_name)
        }
        aboutModel?.let { rows += FieldSpec(it::about, R.string.profile_about, null) }
        // Each affiliation's university and department: a tap opens their suggestions (the typeahead),
        // whose pick goes to the affiliation at this position.
        affiliationsModel?.affiliations?.forEachIndexed { position, item ->
            val affiliation = item as AffiliationModel
            rows += FieldSpec({ affiliation.university ?: "" }, R.string.edit_profile_university, null, {}, { openSuggestions(IntRangeParcelable(position, R.string.edit_profile_university)) })
            rows += FieldSpec({ affiliation.department ?: "" }, R.string.edit_profile_department, null, {}) {
                openSuggestions(TypeaheadNavEntity(position, R.string.edit_profile_department, affiliation.universityId ?: 0))
            }
        }
        detailsModel?.let { details ->
            rows += FieldSpec(details::publicEmail, R.string.edit_profile_public_email, null)
            rows += FieldSpec(details::phone, R.string.edit_profile_phone, null)
            rows += FieldSpec(details::address, R.string.edit_profile_address, null)
        }
        items = rows
    }

    private fun openSuggestions(config: NavPageItem) = fragment.findNavController()
        .navigate(NavDestination(SuggestionsPresenter::class, Bundle().apply { putParcelable("Config", config) }, config.navPage))

    fun notifyChanged() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = SearchBarHost(EditText(parent.context))
        holder.editText.doAfterTextChanged { text ->
            val field = items.getOrNull(holder.bindingAdapterPosition) as? FieldSpec
            field?.textCallback?.invoke(text?.toString() ?: "")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val field = items[position] as? FieldSpec ?: return
        val editText = (holder as SearchBarHost).editText
        field.resId?.let { editText.setHint(it) }
        // A field with a click callback is picked, not typed.
        editText.isFocusableInTouchMode = field.clickCallback == null
        editText.isFocusable = field.clickCallback == null
        editText.setOnClickListener { field.clickCallback?.invoke() }
        if (editText.text.toString() != field.textGetter()) {
            editText.setText(field.textGetter())
        }
    }
}
