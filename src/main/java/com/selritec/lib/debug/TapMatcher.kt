package com.selritec.lib.debug

/** Holds the most recent taps (long vs short) and the pattern they are compared against. */
class TapMatcher {
    enum class Tap { LONG, SHORT; }

    val pattern = listOf(Tap.LONG, Tap.SHORT, Tap.LONG, Tap.SHORT, Tap.SHORT, Tap.SHORT, Tap.LONG)
    /**
     * Trimmed by DebugFeatures.handleTap to at most pattern.size entries.
     */
    val recentTaps = ArrayDeque<Tap>()
}
