package app.helpers
import android.content.Context
import android.net.Uri
import app.ad.TaskHolder
import com.selritec.network.dataSources.NetworkDataSource
import java.io.IOException

/**
 * Behaviour depends on kind, and most methods cast payload to one fixed type. Calling a method
 * whose type does not match the payload for this kind throws ClassCastException, so each kind
 * supports only the methods that match its payload.
 */
open class MultiTypeHolder {
    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null
    }

    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    constructor(kind: Int, enabled: Boolean) { this.kind = kind }

    constructor(payload: Any?, kind: Int) { this.kind = kind; this.payload = payload }

    constructor(dataSource: NetworkDataSource) {
        this.kind = 22
        payload = dataSource
    }

    /**
     * Kind 23: the paper page's author-cell click, called with the author's id. WorkSectionsAdapter
     * hands payload, a TaskHolder around it, to each author cell.
     */
    constructor(onAuthorClick: (Long) -> Unit) {
        this.kind = 23
        payload = TaskHolder(onAuthorClick, 23)
    }

    /** The data source of a kind 22 holder, which the paper's key takeaways are loaded from. */
    val summariesDataSource: NetworkDataSource
        get() = payload as NetworkDataSource

    constructor(context: Context, uri: Uri) {
        // This is null when no provider serves the uri; close and query both accept a null
        // payload.
        kind = 10; payload = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    private fun ignoreFirstFailure() {}

    private fun ignoreSecondFailure() {}

    private fun ignoreIoError(failure: IOException) {}

    private fun ignoreIoErrorQuietly(failure: IOException) {}
}
