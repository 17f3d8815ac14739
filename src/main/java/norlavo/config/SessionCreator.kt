/*
 * Turns a session id string into a new s_2 built from that id.
 */
package norlavo.config

import com.instabug.library.sessionreplay.s_2

internal object SessionCreator : Function1<String, s_2> {
    override fun invoke(sessionId: String): s_2 = s_2(sessionId)
}
