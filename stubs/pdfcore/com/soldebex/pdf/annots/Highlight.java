/*
 * Stand-in for the PDF core's annotation type: a text highlight, over the same annotation handle as Annot.
 */
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Annot;

public class Highlight extends Annot {
    public Highlight(Annot annot) {
        super(annot.a, annot.b);
    }
}
