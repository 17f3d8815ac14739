package app.academia.models

import app.welsaria.SentenceAnnotations

/**
 * marks and annotations may be null; before and after never are.
 */
class SentenceContext(
    val before: List<String>, val sentence: String, val after: List<String>, val marks: ArrayList<Int>?,
    val annotations: SentenceAnnotations?
)
