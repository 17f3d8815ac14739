package com.selritec.managers.implementation

/**
 * Syncs the [userRepository].
 */
suspend fun LoginManagerImpl.checkSession() {
    // Only syncs the repository; no session refresh happens here.
    userRepository.sync()
}
