/*
 * Lists the A/B test request types, each carrying its wire string in value.
 */
package com.selritec.network.api

enum class ABTestRequestType(val value: String) {
    ACADEMIA_TEST("academia_test"),
    EXPOSE_ACADEMIA_TEST("expose_academia_test");

}
