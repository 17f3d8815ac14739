package com.instabug.library.model.v3Session

/** Where a V3 session stands in its sync: waiting for its features' data, ready to send, or sent. */
enum class m_2 {
    OFFLINE,
    READY_FOR_SYNC,
    SYNCED,
}
