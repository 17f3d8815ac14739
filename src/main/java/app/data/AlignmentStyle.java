/*
 * Immutable holder for one Android text layout alignment value.
 */
package app.data;

import android.text.Layout;

public final class AlignmentStyle { public final Layout.Alignment alignment; public AlignmentStyle(Layout.Alignment alignment) { this.alignment = alignment; } }
