/*
 * Lists the UI display kinds, each of which carries its lowercase name as codeStr.
 */
package com.selritec.network.api

enum class MobileUIEventDisplayType {
    PAGE,
    MODAL,
    TOAST,
    TOOLTIP,
    ;

    val codeStr = name.lowercase()

    companion object
}
