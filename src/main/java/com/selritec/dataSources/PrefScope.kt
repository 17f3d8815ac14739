/*
 * Enumerates three scopes, with ordinals APPLICATION 0, USER 1 and SESSION 2.
 */
package com.selritec.dataSources

enum class PrefScope {
    APPLICATION, USER, SESSION;
}
