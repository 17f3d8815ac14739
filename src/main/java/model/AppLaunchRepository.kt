package model

/** The stored app launches (table app_launch), read and deleted through [provider]. */
class AppLaunchRepository(@JvmField val provider: Any?)
