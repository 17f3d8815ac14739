/*
 * Stand-in for the PDF core's annotation type: a sticky note, over the same annotation handle as Annot.
 */
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Annot;

public class Text extends Annot {
    public Text(Annot annot) {
        super(annot.a, annot.b);
    }
}
