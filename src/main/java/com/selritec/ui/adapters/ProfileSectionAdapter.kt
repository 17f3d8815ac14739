package com.selritec.ui.adapters

import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ui.fragments.ItemListFragment
import com.selritec.ui.lib.FieldSpec
import com.selritec.ui.lib.ListItem
import com.selritec.viewModels.EditProfileViewModel
import holders.SearchBarHost

/**
 * Form adapter of the edit-profile screen: each FieldSpec in [items] is shown as one text field
 * (a SearchBarHost) that shows the field's value and hands edits to the field's text callback.
 */
class ProfileSectionAdapter(
    val viewModel: EditProfileViewModel,
    val fragment: ItemListFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ListItem> = emptyList()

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
        if (editText.text.toString() != field.textGetter()) {
            editText.setText(field.textGetter())
        }
    }
}
