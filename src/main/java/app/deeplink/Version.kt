/*
 * Orders three-part versions by major, then minor, then patch; equals and hashCode follow the same
 * three fields, so equal versions hash alike.
 */
package app.deeplink

class Version(@JvmField val major: Int, @JvmField val minor: Int, @JvmField val patch: Int) : Comparable<Version> {
	/**
	 * For 2.5.1 against 2.3.9 the majors tie, so the result is 5 - 3 = 2, which is positive; patch
	 * decides only when major and minor both match.
	 */
	fun compareVersions(other: Version): Int {
		return if (this.major != other.major) this.major - other.major
		else if (this.minor != other.minor) this.minor - other.minor
		else this.patch - other.patch
	}
	
	override fun compareTo(other: Version): Int = compareVersions(other)
	override fun equals(other: Any?): Boolean = other is Version && compareVersions(other) == 0
	override fun hashCode(): Int = 31 * (31 * major + minor) + patch
	override fun toString(): String = "$major.$minor.$patch"
}
