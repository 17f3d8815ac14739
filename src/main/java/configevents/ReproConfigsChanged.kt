package configevents

/** The reproduction-steps configurations changed: feature to the modes it records in. */
class ReproConfigsChanged(@JvmField val configurations: Map<Int, Int>) : ConfigEvent()
