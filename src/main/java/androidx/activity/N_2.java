/*
 * Interface extending H_2 with a single accessor that returns an M_2.
 */
package androidx.activity;

import androidx.lifecycle.H_2;

public interface N_2 extends H_2 {
   M_2 getOnBackPressedDispatcher();
}
