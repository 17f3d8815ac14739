/*
 * The successful case of OtherResult, carrying an untyped value together with the okhttp Response.
 * Equality requires both to match, while toString shows only the value.
 */
package com.selritec.dataSources

import okhttp3.Response

class Success2(val value: Any?, val response: Response) : OtherResult() {

    override fun toString(): String {
        return "Success($value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is Success2)) {
            return false
        }
        if ((value != other.value)) {
            return false
        }
        if ((response != other.response)) {
            return false
        }
        return true

    }

    override fun hashCode(): Int {
        // A null value contributes 0; the value hash is multiplied by 31 before the response hash
        // is added.
        return (((
                value
                ?.hashCode()
                ?: 0) * 31) +
                response.hashCode())

    }
}
