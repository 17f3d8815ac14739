/*
 * Pairs a font file path with the Typeface loaded from it during construction.
 */
package app.data;

import android.graphics.Typeface;

public final class FontSpec { public final String path; public final Typeface typeface; public FontSpec(String path) { this.path = path; this.typeface = Typeface.createFromFile(path); } }
