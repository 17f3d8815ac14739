package com.selritec.viewModels

import com.soldebex.fdf.FDFDoc
import com.soldebex.pdf.controls.t2_2

/** Parses the XFDF file into an FDF document, or returns null if that fails. */
internal suspend fun parseAnnotations(annotationsPath: String): FDFDoc? {
    // Any exception while parsing becomes null instead of reaching the caller.
    return try {
        FDFDoc.createFromXFDF(annotationsPath)
    } catch (e: Exception) {
        t2_2.n("No annotations found", null, 6)
        null
    }
}
