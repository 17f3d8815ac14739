/*
 * Saves state by dispatching on kind a: kind 0 casts b to r_2 and returns r_2.x(b); any other kind
 * casts b to k0_2 and returns k0_2.a(b).
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.k0_2;

import savedstate.SavedStateProvider;

public final class f_2 implements SavedStateProvider {
    public final int a;
    public final Object b;

    /**
     * A target of the wrong type for its kind fails with ClassCastException only when saveState
     * runs, not here.
     */
    public f_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Bundle saveState() {
        switch (this.a) {
            case 0:
                return r_2.x((r_2) this.b);
            default:
                return k0_2.a((k0_2) this.b);
        }
    }
}
