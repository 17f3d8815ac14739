package com.selritec.ui.activities

/**
 * A started MainActivity registered with the download notifier, which shows finished downloads
 * there as in-app toasts instead of system notifications.
 */
typealias ToastHandler = ActivityHolder
