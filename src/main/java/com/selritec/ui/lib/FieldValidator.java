package com.selritec.ui.lib;

import android.widget.EditText;

/**
 * A validation contract: given an input string, its EditText and an error text, report whether the
 * input is valid.
 */
public interface FieldValidator {

    boolean validate(final String input, final EditText field, final CharSequence error);

}
