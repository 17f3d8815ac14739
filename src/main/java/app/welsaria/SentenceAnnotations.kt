package app.welsaria

/** Where a key sentence stands in its paper: the heading of its section, if the section has one. */
data class SentenceAnnotations(val sectionHeading: String?)
