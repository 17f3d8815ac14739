package com.selritec.viewModels;

import android.content.Context;

import com.selritec.AcademiaApplication;
import com.soldebex.fdf.FDFDoc;

import java.io.File;

/**
 * Holds the current annotation state, which starts as null. annotationStateFlow is the same object
 * under a second name.
 */
public final class AnnotationViewModel extends androidx.lifecycle.a {
    public final kotlinx.coroutines.flow.N0 annotationState;

    public final kotlinx.coroutines.flow.N0 annotationStateFlow;

    public AnnotationViewModel(final AcademiaApplication application) {
        super(application);
        this.annotationState = kotlinx.coroutines.flow.k.c(null);
        this.annotationStateFlow = this.annotationState;
    }

    public final String getAnnotationPath(final String file) {
        String urlString = jh.c_2.g(jh.c_2.b(file));
        Context context = this.f();
        File dirAnnot = new File(context.getFilesDir(), "Annot");
        // The Annot directory is created on demand, and the result of mkdir is not checked.
        if (!dirAnnot.exists()) {
            dirAnnot.mkdir();
        }
        File annotFile = new File(dirAnnot, l.f_2.e(urlString, ".fdf"));
        return annotFile.getAbsolutePath();
    }

    public final void publishAnnotations(final String file, final FDFDoc fdfDoc) {
        AnnotationStateLoaded loadedAnnotationState = new AnnotationStateLoaded(fdfDoc);
        kotlinx.coroutines.flow.N0 stateFlow = this.annotationState;
        // The state is published before the save job starts, so observers see the document while
        // it is still being written.
        stateFlow.l(null, loadedAnnotationState);
        String annotationPath = this.getAnnotationPath(file);
        kotlinx.coroutines.K_2.w(androidx.lifecycle.m0_2.i(this), null, null, new SaveAnnotationsJob(fdfDoc, annotationPath, null), 3);
    }
}
