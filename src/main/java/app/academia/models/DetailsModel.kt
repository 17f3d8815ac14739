/*
 * Holds a user's contact details. The id is fixed, while email, phone and address are mutable, and
 * all four take part in equality and hash.
 */
package app.academia.models

class DetailsModel(
    val userId: Long,
    var publicEmail: String,
    var phone: String,
    var address: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailsModel) return false
        if (userId != other.userId) return false
        if (publicEmail != other.publicEmail) return false
        if (phone != other.phone) return false
        if (address != other.address) return false
        return true
    }

    /**
     * The mutable fields feed the hash, so changing one while the object sits in a HashSet or
     * serves as a map key leaves it under its old bucket.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + publicEmail.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "DetailsModel(userId=$userId, publicEmail=$publicEmail, phone=$phone, address=$address)"
    }
}
