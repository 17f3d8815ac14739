package app.version

import versioning.VersionNumbers

class Version : VersionNumbers {
    constructor(vararg numbers : Int) : super(*numbers)

    companion object {
        // Version of this build, made from the numbers 1, 0 and 7.
        @JvmField
        val CURRENT : Version = Version(1, 0, 7)

        init {
            // Instance without numbers; the result is discarded.
            Version()
        }
    }
}
