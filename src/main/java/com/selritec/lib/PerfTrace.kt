/*
 * Holds a single constant, LOAD_DOCUMENT, with no fields or methods.
 */
package com.selritec.lib

enum class PerfTrace {
    LOAD_DOCUMENT
}
