package com.soldebex.pdf.controls;

import com.soldebex.pdf.ColorPt;

/** Turns a document colour into the one the viewer shows (e.g. in its night mode). */
public interface z2_2 {
    ColorPt c(ColorPt color);
}
