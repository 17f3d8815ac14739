package configevents

/** A change of the kit's remote configuration that the session replay reacts to. */
sealed class ConfigEvent
