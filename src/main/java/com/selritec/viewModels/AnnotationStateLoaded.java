/*
 * Annotation state that carries the FDFDoc given at construction in its final doc field.
 */
package com.selritec.viewModels;

import com.soldebex.fdf.FDFDoc;

public final class AnnotationStateLoaded extends AnnotationState {
    public final FDFDoc doc;

    public AnnotationStateLoaded(FDFDoc fdfDoc) {
        doc = fdfDoc;
    }
}
