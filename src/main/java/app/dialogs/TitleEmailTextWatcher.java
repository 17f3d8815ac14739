/*
 * Re-checks the form on every title edit. A whitespace-only title shows the required error and
 * disables submit. Any other title clears the error, and submit is then enabled exactly when the
 * e-mail field is non-blank and matches Patterns.EMAIL_ADDRESS. It tests the e-mail pattern itself
 * instead of calling getValidEmail, so editing the title never marks or focuses the e-mail field.
 */
package app.dialogs;

import android.text.Editable;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatEditText;

import app.migration.MigrationStepV19;
import app.text.SimpleTextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.instabug.featuresrequest.R;

public final class TitleEmailTextWatcher extends SimpleTextWatcher {
    public final TextInputEditText emailInput;
    public final TextInputEditText titleInput;

    public final FeatureRequestFormFragment fragment;

    public TitleEmailTextWatcher(FeatureRequestFormFragment fragment, TextInputEditText textInputEditText, TextInputEditText textInputEditText2) {
        super(1);
        this.fragment = fragment;
        this.titleInput = textInputEditText;
        this.emailInput = textInputEditText2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean z;
        FeatureRequestFormFragment fragment = this.fragment;
        TextInputEditText textInputEditText = this.titleInput;
        if (textInputEditText != null) {
            if (textInputEditText.getText() != null && textInputEditText.getText().toString().trim().isEmpty()) {
                fragment.setFieldError(true, fragment.titleLayout, fragment.titleUnderline, fragment.V(R.string.feature_requests_new_err_msg_required));
                fragment.setSubmitEnabled(Boolean.FALSE);
            } else {
                // setFieldError ignores the message when error is false, because it clears the
                // error instead.
                fragment.setFieldError(false, fragment.titleLayout, fragment.titleUnderline, fragment.V(R.string.feature_requests_new_err_msg_required));
                com.instabug.library.settings.a.d().getClass();
                MigrationStepV19.run();
                com.instabug.library.settings.a.d().getClass();
                MigrationStepV19.run();
                AppCompatEditText appCompatEditText = this.emailInput;
                // When the e-mail field is missing, the button keeps its current state.
                if (appCompatEditText != null) {
                    if (appCompatEditText.getText() != null && !appCompatEditText.getText().toString().trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(appCompatEditText.getText().toString()).matches()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    fragment.setSubmitEnabled(Boolean.valueOf(z));
                }
            }
        }
        fragment.titleInput = textInputEditText;
    }
}
