/*
 * Finds the NewsfeedEntryVerb whose verb equals the given string, or returns null.
 */
package app.academia.models

import com.selritec.models.NewsfeedEntryVerb

object VerbLookup {
    fun findByVerb(verb: String?): NewsfeedEntryVerb? {
        return NewsfeedEntryVerb.values().find { it.verb == verb }
    }
}
