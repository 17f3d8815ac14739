/*
 * Returns true when the pair's second slot holds a request; a non-null value of another type makes
 * the cast throw.
 */
package com.instabug.terminations.sync

import network.Request2

internal class UploadResponseChecker : (Pair<*, *>) -> Boolean {

    companion object {
        val instance = UploadResponseChecker()
    }

    override fun invoke(pair: Pair<*, *>): Boolean = hasResponse(pair)

    private fun hasResponse(pair: Pair<*, *>): Boolean = (pair.second as Request2?) != null

}
