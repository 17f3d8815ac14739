package state

/** The kit's run state: whether it paused itself because the device ran low on storage. */
object SdkState {
    @JvmStatic
    var pausedForLowStorage = false
}
