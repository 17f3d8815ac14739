/*
 * Lists the UI event kinds. codeStr is each constant's name in lowercase, so EMPTY_PAGE becomes
 * empty_page.
 */
package com.selritec.network.api

enum class MobileUIEventType {
    EMPTY_PAGE,
    SERVER_ERROR,
    NETWORK_ERROR,
    DOCUMENT_CANNOT_BE_DISPLAYED,
    DOCUMENT_NO_ATTACHMENT,
    SAVE_TO_LIBRARY_TOOLTIP,
    NAV_TO_LIBRARY_TOOLTIP,
    WELCOME_TO_LIBRARY,
    ;

    val codeStr = name.lowercase()

    companion object
}
