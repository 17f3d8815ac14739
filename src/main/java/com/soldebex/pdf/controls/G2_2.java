package com.soldebex.pdf.controls;

import android.view.View;
import dialogs.OptionsDialog;
import java.util.HashSet;
import java.util.Set;

/**
 * The popup menu over one annotation: the annotation (b), the view it belongs to (c) and the
 * menu's host (d), which holds the dialog it shows.
 */
public class G2_2 {
    public final Object b;
    public final View c;
    public final Host d;

    public G2_2(Object annotation, View view, Host host) {
        this.b = annotation;
        this.c = view;
        this.d = host;
    }

    /** The host of the menu: the activity (p), the style listener (M) and the shown dialog (P). */
    public static class Host {
        public OptionsDialog P;
        public Object p;
        public Object M;
        public final Set<Integer> hiddenTools = new HashSet<>();

        /** Hides the tool of the given type from the menu. */
        public void p(int toolType) {
            hiddenTools.add(toolType);
        }
    }
}
