/*
 * Single-method callback interface that is handed the Fragment in onFragmentAttached.
 */
package com.selritec.ui.fragments;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentAttached(Fragment  fragment );

}
