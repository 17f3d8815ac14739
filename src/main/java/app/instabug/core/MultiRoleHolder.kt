package app.instabug.core

/** Holds one value for the APM parts that read it; for the UI loading recorder, the stage keys a loading metric must have. */
class MultiRoleHolder(@JvmField val value: Any?)
