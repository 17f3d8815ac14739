package com.soldebex.pdf.controls

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** The base of the kit's prompt options, with the future helpers they share. */
open class l2_2 {
    companion object {
        /**
         * The value of a future that is done, waiting through interrupts; its failure comes as
         * an ExecutionException.
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun l(future: Future<*>): Any? {
            check(future.isDone) { "Future was expected to be done: $future" }
            var interrupted = false
            try {
                while (true) {
                    try {
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                if (interrupted) Thread.currentThread().interrupt()
            }
        }
    }
}
