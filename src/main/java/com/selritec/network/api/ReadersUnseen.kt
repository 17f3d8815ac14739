/*
 * Wraps one nullable flag, so null is a third state beside true and false.
 */
package com.selritec.network.api

data class ReadersUnseen(
    val has_unseen_readers: Boolean?
)
