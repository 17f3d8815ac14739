/*
 * Stand-in for the PDF core's exception (the native document engine can't be had here):
 * what the engine stand-in in stubs/pdfcore throws when a file or object can't be read.
 */
package com.soldebex.common;

public class PDFNetException extends Exception {
    public PDFNetException(String condition, long line, String file, String function, String message) {
        super(message);
    }

    public PDFNetException(String message) {
        super(message);
    }
}
