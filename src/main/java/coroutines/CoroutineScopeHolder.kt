/*
 * Closeable CoroutineScope; close cancels the context's Job, if present, stopping coroutines
 * launched in it.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {
  override fun close() {
    this.coroutineContext.cancel(null)
  }
}
