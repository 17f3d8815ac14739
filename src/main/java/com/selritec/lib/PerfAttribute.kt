/*
 * Enumerates two constants, DOC_SIZE and DOC_STATUS, with no fields or behavior.
 */
package com.selritec.lib

enum class PerfAttribute {
    DOC_SIZE, DOC_STATUS
}
