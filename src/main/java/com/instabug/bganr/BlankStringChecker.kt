package com.instabug.bganr

/**
 * Function form of [String.isBlank].
 */
object BlankStringChecker : (String) -> Boolean {
    /**
     * True for the empty string and for whitespace-only strings.
     */
    override fun invoke(input: String): Boolean = input.isBlank()
}
