package app.core.dispatch

/**
 * Marks an activity of the kit's own (its prompts, its report screens) that the kit's monitoring
 * leaves alone: no screen loading, UI trace or screenshot is taken for it.
 */
interface IgnoredActivity
