package holders

import android.view.ViewGroup
import app.feed.ui.BaseCellViewHolder

/** A row that binds nothing: shown in place of an item whose type a list can't show. */
class NullCellHolder(parent: ViewGroup, layoutResId: Int) : BaseCellViewHolder(parent, layoutResId)
