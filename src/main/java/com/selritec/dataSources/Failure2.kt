/*
 * Holds a DataError and an optional message as the failed case of OtherResult. Equality compares
 * both fields, while toString prints only the error.
 */
package com.selritec.dataSources

data class Failure2(val error: DataError, val message: String?) : OtherResult() {

    override fun toString(): String {
        return "Failure($error)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is Failure2)) {
            return false
        }
        if ((error != other.error)) {
            return false
        }
        if ((message != other.message)) {
            return false
        }
        return true

    }

    override fun hashCode(): Int {
        // Multiplies the error hash by 31 and adds the message hash, with 0 standing in for a null
        // message.
        return ((31 * error.hashCode()) + (
                message
                ?.hashCode()
                ?: 0))

    }
}
