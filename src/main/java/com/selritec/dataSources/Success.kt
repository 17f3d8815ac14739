/*
 * Wraps a value as the successful case of DataResult. Equality compares only the value, and
 * hashCode returns 0 for a null value, so a nullable T works.
 */
package com.selritec.dataSources

data class Success<T>(val value: T) : DataResult<T>() {

    override fun toString(): String {
        return "Success($value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is Success<*>)) {
            return false
        }
        if ((value != other.value)) {
            return false
        }
        return true

    }

    override fun hashCode(): Int {
        return value
                ?.hashCode()
                ?: 0

    }
}
