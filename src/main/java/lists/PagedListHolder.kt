package lists

import androidx.recyclerview.widget.LinearLayoutManager

/** A list view whose layout manager tells how far the list is scrolled. */
interface PagedListHolder {
    val layoutManager: LinearLayoutManager
}
