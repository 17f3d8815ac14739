package holders

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of one text field of the edit-profile form (ProfileSectionAdapter). The save listener
 * moves focus to [editText] when the field fails its validator.
 */
class SearchBarHost(val editText: EditText) : RecyclerView.ViewHolder(editText)
