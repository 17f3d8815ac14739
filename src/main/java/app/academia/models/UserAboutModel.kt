/*
 * Wraps a mutable about text, with equality, hashing and printing that are based only on that
 * text.
 */
package app.academia.models

class UserAboutModel {
    /**
     * Reading this before it is assigned throws, and so do hashCode, toString and equals against
     * another instance.
     */
    lateinit var about: String
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAboutModel) return false
        if (about != other.about) return false
        return true
    }
    override fun hashCode(): Int {
        return about.hashCode()
    }
    override fun toString(): String {
        return "UserAboutModel(about=$about)"
    }
}
