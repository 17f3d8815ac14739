/*
 * Copies a network ShortProfile into read-only properties when constructed, so later changes to
 * that profile object do not show here. It nests the university name, department name and position
 * in a DepartmentModel. equals, hashCode and toString are written out by hand over the same ten
 * properties, so equal models always produce equal hashes.
 */
package app.academia.models

import textutils.toDisplayText
import com.selritec.network.api.ShortProfile
import java.util.Date

class ShortProfileModel(profile: ShortProfile) {

    val id: Int = profile.id
    val firstName: String? = profile.first_name
    val middleInitials: String? = profile.middle_initials
    val lastName: String? = profile.last_name
    /**
     * Null when the profile has no display_name; otherwise the converted text.
     */
    val displayName: String? = profile.display_name?.toDisplayText()
    val createdAt: Date? = profile.created_at
    val domainName: String? = profile.domain_name
    val url: String? = profile.url
    val pictureUrl: String? = profile.photo
    /**
     * Always non-null: when the profile has no department, the model still gets built with null
     * university and department names.
     */
    val department: DepartmentModel = DepartmentModel(profile.department?.university?.name, profile.department?.name, profile.position)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, subclasses of other classes included, is never equal.
        if (other !is ShortProfileModel) return false

        if (id != other.id) return false
        if (firstName != other.firstName) return false
        if (middleInitials != other.middleInitials) return false
        if (lastName != other.lastName) return false
        if (displayName != other.displayName) return false
        if (createdAt != other.createdAt) return false
        if (domainName != other.domainName) return false
        if (url != other.url) return false
        if (pictureUrl != other.pictureUrl) return false
        if (department != other.department) return false

        return true
    }

    /**
     * Starts from id and, for each further property, multiplies by 31 and adds its hash, with 0
     * for null. With id 5 and every nullable field null, the result is 5 times 31 to the ninth
     * plus the department hash, wrapped on Int overflow.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (middleInitials?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (domainName?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (pictureUrl?.hashCode() ?: 0)
        result = 31 * result + department.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShortProfileModel(id=$id, firstName=$firstName, middleInitials=$middleInitials, lastName=$lastName, displayName=$displayName, createdAt=$createdAt, domainName=$domainName, url=$url, pictureUrl=$pictureUrl, department=$department)"
    }
}
