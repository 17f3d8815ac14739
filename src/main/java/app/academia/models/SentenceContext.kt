package app.academia.models

import app.welsaria.SentenceAnnotations

/**
 * marks and annotations may be null; before and after never are. Each mark is a page position:
 * width the 1-based page, height the offset within it as a fraction of a page.
 */
class SentenceContext(
    val before: List<String>, val sentence: String, val after: List<String>, val marks: List<FloatSize>?,
    val annotations: SentenceAnnotations?
)
