/*
 * Names the two phases that LoginInfo can report as failing.
 */
package com.selritec.network.api

enum class LoginPhase {
    PROVIDER,
    ACADEMIA
}
