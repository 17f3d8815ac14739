package com.instabug.bug.view.reporting

/** The action the reporting screen was asked for and runs once its progress dialog closed. */
enum class s_2 { NONE, SEND_BUG, TAKE_EXTRA_SCREENSHOT, RECORD_VIDEO }
