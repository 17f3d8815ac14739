package com.soldebex.pdf.controls;

/** A text search the reader runs in a document: the view's find-text overlay reports to it. */
public interface SearchSession {
}
