/*
 * Enumerates three outcome values, SUCCESS, FAILURE and ABANDONED, carrying no data.
 */
package com.selritec.lib

enum class PerfLoadDocumentStatus {
    SUCCESS, FAILURE, ABANDONED
}
