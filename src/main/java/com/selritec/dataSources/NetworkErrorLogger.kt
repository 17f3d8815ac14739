/*
 * Sends data errors to t2_2 according to their kind, each with the message, the error text and its
 * cause. Network errors go to o at level 4. HTTP errors go to f for statuses 400 to 499 and to o
 * otherwise. Other errors go to f.
 */
package com.selritec.dataSources

import com.soldebex.pdf.controls.t2_2

abstract class NetworkErrorLogger {
    companion object {
        @JvmField
        val DEFAULT = DefaultNetworkErrorLogger()

        // Client errors (4xx) and other errors go to t2_2.f; the rest are logged at level 4.
        @JvmStatic
        fun logError(
            error: DataError,
            msg: String,
        ) {
            when (error) {
                is NetworkError -> t2_2.o(4, msg + ": " + error, error.cause)
                is HttpResponseError -> {
                    // For example, 404 goes to f, while 500 or 302 goes to o at level 4.
                    if (error.statusCode in 400..499) {
                        t2_2.f(msg + ": " + error, error.cause)
                    } else {
                        t2_2.o(4, msg + ": " + error, error.cause)
                    }
                }
                is OtherError -> {
                    t2_2.f(msg + ": " + error, error.cause)
                }
            }
        }
    }
}
