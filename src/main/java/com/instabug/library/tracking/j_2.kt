package com.instabug.library.tracking

/**
 * What the feedback kit knows of one tracked screen (shrunk name): [a] its id (the fragment's hash
 * code), [b] its simple and [c] its full class name, and [d] whether it has been shown yet.
 */
class j_2(@JvmField val a: Int, @JvmField val b: String, @JvmField val c: String) {
    @JvmField
    var d = false
}
