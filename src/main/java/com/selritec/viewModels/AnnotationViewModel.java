/*
 * Tracks the current annotation state in a state flow and maps each document name to an .fdf file
 * in the app's private Annot folder. publishAnnotations makes the given FDFDoc the current state
 * first and only then starts writing it, so observers see new annotations before the save ends.
 */
package com.selritec.viewModels;

import android.content.Context;

import com.selritec.AcademiaApplication;
import com.soldebex.fdf.FDFDoc;

import java.io.File;

public final class AnnotationViewModel extends androidx.lifecycle.AndroidViewModel {
    public final kotlinx.coroutines.flow.MutableStateFlow<AnnotationState> annotationState;

    /**
     * Same object as annotationState, so both names read and write one flow.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<AnnotationState> annotationStateFlow;

    public AnnotationViewModel(final AcademiaApplication application) {
        super(application);
        // Starts as null, not AnnotationStateEmpty, so collectors must accept a null first value.
        this.annotationState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        this.annotationStateFlow = this.annotationState;
    }

    public final String getAnnotationPath(final String file) {
        // Encoding turns the name into a single path segment: "docs/a b.pdf" becomes
        // "docs%2Fa+b.pdf", giving docs%2Fa+b.pdf.fdf.
        String urlString = java.net.URLEncoder.encode(file, java.nio.charset.StandardCharsets.UTF_8);
        Context context = this.getApplication();
        File dirAnnot = new File(context.getFilesDir(), "Annot");
        // The folder is made on first use, on the calling thread.
        if (!dirAnnot.exists()) {
            dirAnnot.mkdir();
        }
        File annotFile = new File(dirAnnot, urlString + ".fdf");
        return annotFile.getAbsolutePath();
    }

    public final void publishAnnotations(final String file, final FDFDoc fdfDoc) {
        AnnotationStateLoaded loadedAnnotationState = new AnnotationStateLoaded(fdfDoc);
        kotlinx.coroutines.flow.MutableStateFlow<AnnotationState> stateFlow = this.annotationState;
        stateFlow.setValue(loadedAnnotationState);
        String annotationPath = this.getAnnotationPath(file);
        // Launched in viewModelScope, so the save ends with this view model; saveAnnotations writes on the IO dispatcher.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> SaveAnnotationsJobKt.saveAnnotations(fdfDoc, annotationPath, continuation));
    }
}
