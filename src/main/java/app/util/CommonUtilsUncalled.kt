// Top-level functions of CommonUtils.kt that nothing in this program calls: a listener registration
// on the feedback kit's preferences helper, a reflective "empty" factory, a session-serial query
// builder and kotlin-reflect's member-key mapping. The types they use (Listener, ReflectionException,
// SqlUtils, MemberKey, FieldRef, MethodRef) exist nowhere here. These lines are kept as they were;
// the build never compiles this file (the pom excludes *Uncalled.*).
package app.util
import app.userattributes.DataUtils

fun registerListener(listener: Listener) {
    ServiceProvider.getPrefsHelper().listeners.add(listener)
}

// Calls the static no-argument "empty" factory of the named class.
fun String.createEmpty(): Any? {
    try {
        // Needs a public static "empty" with no parameters; any lookup or invocation failure is
        // rethrown as ReflectionException with the cause.
        return Class.forName(this).getMethod("empty").invoke(null)
    } catch (e: Exception) {
        throw ReflectionException("Could not create $this#empty(): $e", e)
    }
}

fun buildSessionQuery(sessionSerials: ArrayList<Long>): Pair<String, ArrayList<String>> {
    val arg = "session_serial IN " + SqlUtils.placeholders(sessionSerials)
    // Serials become strings in list order, e.g. [3, 7] gives "3", "7", to bind to the
    // placeholders.
    val sessionSerialsStr = SqlUtils.toArrayList(sessionSerials.map { it.toString() })
    return Pair(arg, sessionSerialsStr)
}

fun DataUtils.toMemberKey(): MemberKey {
    return when (this) {
        is FieldRef -> MemberKey(name + desc)
        is MethodRef -> MemberKey(name + "#" + desc)
        else -> throw NoWhenBranchMatchedException()
    }
}
