package app.task2

import android.widget.ImageView
import android.widget.ListView

/**
 * One thumbnail row of a list: the image view a loaded bitmap goes into. When [scrollWhenLoaded]
 * is set, the first load after [Adapter.scrollPending] scrolls the list to its last item.
 */
class ThumbnailHolder(@JvmField val imageView: ImageView, @JvmField val adapter: Adapter, @JvmField val scrollWhenLoaded: Boolean) {
    /** The list the thumbnails are in, and its items. */
    class Adapter(@JvmField val listView: ListView, @JvmField val items: List<Any?>) {
        @JvmField
        var scrollPending = false
    }
}
