package com.instabug.library.diagnostics.sdkEvents

/**
 * The kit's logger of SDK events; its tasks count each event in the sdk_events store, at once
 * (SdkEventStoreTask) or on the SDK events' executor (SdkEventPostTask).
 */
class SdkEventLogger
