package core

import incident.CrashMetadataCallback

/** The kit core's services that the crash features read. */
object CoreServiceLocator {
    /** The app's callback for sent crashes; the app sets none, so it is one that hears nothing. */
    val configurationProvider: Lazy<CrashMetadataCallback> = lazy { object : CrashMetadataCallback {} }
}
