package com.instabug.library.invocation.util

/** The screen edge the floating invocation button sticks to. */
enum class InstabugFloatingButtonEdge { LEFT, RIGHT }
