package com.soldebex.pdf.controls;

/**
 * Told when a reader panel opens over the document (p), reports progress (b) and closes (J); a
 * reader tab passes these on to the listeners in its E1.
 */
public interface P_2 {
    void J();

    void b(int percent);

    void p();
}
