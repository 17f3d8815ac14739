package com.selritec.ui.fragments

/**
 * The parent of the paper's document view: told when the reader adds, changes or removes an
 * annotation, so that the paper is saved to the library.
 */
interface Annotated {
    fun addToLibrary()
}
