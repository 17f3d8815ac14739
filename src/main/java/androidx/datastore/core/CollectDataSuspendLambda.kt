package androidx.datastore.core

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer

// Awaits the first step, then handles each conflated notification with y_2 case 0.
private suspend fun (Q).z_2() {
  // Collection starts only after i.b.n() returns; the conflated buffer keeps only the newest
  // pending element, so a burst runs case 0 once.
  i.b.n()
  (h() as g0_2).c.buffer(Channel.CONFLATED).collect(y_2(this, 0))
}
