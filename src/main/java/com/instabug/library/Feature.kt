package com.instabug.library

/** A feature of the kit (bug reporting, surveys, crash reporting ...). */
class Feature private constructor() {
    /** Whether a feature is on. */
    enum class State { ENABLED, DISABLED }
}
