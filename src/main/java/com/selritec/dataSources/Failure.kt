/*
 * Wraps a DataError as the failed case of DataResult. Equality and hash depend only on the error,
 * so two failures with equal errors compare equal whatever their T.
 */
package com.selritec.dataSources

data class Failure<T>(val error: DataError) : DataResult<T>() {

    override fun toString(): String {
        return "Failure($error)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is Failure<*>)) {
            return false
        }
        if ((error != other.error)) {
            return false
        }
        return true

    }

    override fun hashCode(): Int {
        return (error.hashCode())

    }
}
