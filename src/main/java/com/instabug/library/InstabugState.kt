package com.instabug.library

/** Where the kit stands: not built yet, being built, running, or turned off. */
enum class InstabugState {
    NOT_BUILT, BUILDING, ENABLED, DISABLED
}
