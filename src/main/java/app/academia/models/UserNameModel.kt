/*
 * Mutable holder for a user's id and name parts, where only lastName must be set. Equality and
 * hashing cover all four properties in the same order. toString prints snake_case labels, unlike
 * the property names.
 */
package app.academia.models

class UserNameModel {
    var id: Long? = null
    var firstName: String? = null
    var middleInitials: String? = null
    /**
     * Unset lastName makes hashCode, toString and equals with a different instance throw.
     */
    lateinit var lastName: String
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserNameModel) return false
        if (id != other.id) return false
        if (firstName != other.firstName) return false
        if (middleInitials != other.middleInitials) return false
        if (lastName != other.lastName) return false

        return true
    }
    override fun hashCode(): Int {
        // A null id contributes 0 here, and each later property is added after multiplying by 31.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (middleInitials?.hashCode() ?: 0)
        result = 31 * result + lastName.hashCode()
        return result
    }
    override fun toString(): String {
        return "UserNameModel(id=$id, first_name=$firstName, middle_initials=$middleInitials, last_name=$lastName)"
    }
}
