/*
 * Holds a person's university, department and position, built either directly or from a network
 * Department record, and implements JsonHolder. summary() turns the parts that are present into
 * one line, and equality and hash cover all three nullable fields.
 */
package app.academia.models

import app.deeplink.JsonHolder
import com.selritec.network.api.Department

class DepartmentModel(
    val universityDisplayName: String?,
    val departmentName: String?,
    val positionName: String?
) : JsonHolder {

    /**
     * Copies the three fields of the network record across unchanged, so a null in the response
     * stays null here.
     */
    constructor(department: Department) : this(
        universityDisplayName = department.university_display_name,
        departmentName = department.department_name,
        positionName = department.position_name
    )

    /**
     * Drops null and empty parts before joining them. For example, ("MIT", null, "Lecturer") gives
     * "MIT, Lecturer", and three missing parts give an empty string.
     */
    fun summary(): String {
        return listOf(universityDisplayName, departmentName, positionName)
            .filter { !it.isNullOrEmpty() }
            .joinToString(", ")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DepartmentModel) return false
        if (universityDisplayName != other.universityDisplayName) return false
        if (departmentName != other.departmentName) return false
        if (positionName != other.positionName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = universityDisplayName?.hashCode() ?: 0
        result = 31 * result + (departmentName?.hashCode() ?: 0)
        result = 31 * result + (positionName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DepartmentModel(universityDisplayName=$universityDisplayName, departmentName=$departmentName, positionName=$positionName)"
    }
}
