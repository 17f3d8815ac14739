/*
 * Single-method callback that receives a changed String value.
 */
package com.selritec.viewModels;

public interface StringCallback {
    void onValueChanged(final String newValue);
}
