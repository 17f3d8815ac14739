package incident

/**
 * The app's callback for the crashes the kit sent, as the early crash processor holds it; the app
 * sets none, so nothing here is called yet.
 */
interface CrashMetadataCallback
