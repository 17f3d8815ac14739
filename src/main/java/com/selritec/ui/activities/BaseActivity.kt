package com.selritec.ui.activities

/** Base of the app's own activities: each records the app's launch and foreground events. */
abstract class BaseActivity : BaseTrackingActivity()
