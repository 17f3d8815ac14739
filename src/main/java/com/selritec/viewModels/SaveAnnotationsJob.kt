/*
 * Writes the annotations as XFDF to the given path on the IO dispatcher, suspending the caller
 * until done.
 */
package com.selritec.viewModels

import com.soldebex.fdf.FDFDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Save annotations without blocking the caller. */
internal suspend fun saveAnnotations(
    fdfDoc: FDFDoc,
    annotationsPath: String
) {
    // Nothing here catches exceptions, so a failed write propagates to the caller.
    withContext(Dispatchers.IO) { writeAnnotations(fdfDoc, annotationsPath) }
}
