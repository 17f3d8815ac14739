/*
 * Lists subscription kinds, each with the string key used for it.
 */
package com.selritec.network.api

enum class AcademiaSubscriptionType(val key: String) {
    ANNUAL("annual"),
    TEST("test")
}
