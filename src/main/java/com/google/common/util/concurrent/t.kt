package com.google.common.util.concurrent

/** Told the outcome of a future: its value, or the failure it completed with. */
interface t {
    fun onSuccess(value: Any?)

    fun onFailure(error: Throwable?)
}
