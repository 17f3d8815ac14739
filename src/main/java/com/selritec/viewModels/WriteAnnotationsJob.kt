package com.selritec.viewModels

import com.soldebex.fdf.FDFDoc

/** Writes the annotations to the given path as XFDF. */
internal suspend fun writeAnnotations(fdfDoc: FDFDoc, annotationsPath: String) {
    // Blocks the calling thread; saveAnnotations runs this on the IO dispatcher.
    fdfDoc.saveAsXFDF(annotationsPath)
}
