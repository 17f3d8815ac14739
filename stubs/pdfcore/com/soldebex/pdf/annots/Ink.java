/*
 * Stand-in for the PDF core's annotation type: a freehand drawing, over the same annotation handle as Annot.
 */
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Annot;

public class Ink extends Annot {
    public Ink(Annot annot) {
        super(annot.a, annot.b);
    }
}
