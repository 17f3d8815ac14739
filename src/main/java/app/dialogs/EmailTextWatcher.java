/*
 * Re-checks the feature request form each time the e-mail field changes. It sets the submit button
 * from the e-mail and title fields, hides or shows the bottom hint, and writes the watched e-mail
 * field back onto the form fragment.
 */
package app.dialogs;

import android.text.Editable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.migration.MigrationStepV19;
import app.tasks2.AppIdentity;
import app.text.SimpleTextWatcher;

import com.google.android.material.textfield.TextInputEditText;

public final class EmailTextWatcher extends SimpleTextWatcher {
    public final TextInputEditText emailInput;
    public final TextInputEditText titleInput;

    public final FeatureRequestFormFragment fragment;

    public EmailTextWatcher(FeatureRequestFormFragment fragment, TextInputEditText textInputEditText, TextInputEditText textInputEditText2) {
        super(1);
        this.fragment = fragment;
        this.titleInput = textInputEditText;
        this.emailInput = textInputEditText2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        FeatureRequestFormFragment fragment = this.fragment;
        // Edits are ignored until b_4 is set, and c0 assigns it only as its last step, after this
        // watcher is attached.
        if (fragment.b_4 == null) {
            return;
        }
        com.instabug.library.settings.a.d().getClass();
        MigrationStepV19.run();
        String obj = editable.toString();
        FeatureRequestPresenter featureRequestPresenter = (FeatureRequestPresenter) fragment.b_4;
        // Text equal to the presenter's defaultTitle, or to AppIdentity.getEmail() while
        // defaultTitle is null, leaves the button as it was. For other text, a valid e-mail
        // enables submit only when the title is non-blank, and an invalid e-mail disables it. A
        // failed getValidEmail also marks the e-mail field in error and moves focus to it.
        if (!obj.equals(featureRequestPresenter.defaultTitle != null ? featureRequestPresenter.defaultTitle : AppIdentity.getEmail())) {
            if (fragment.getValidEmail() != null) {
                AppCompatEditText appCompatEditText = this.titleInput;
                if (appCompatEditText != null && appCompatEditText.getText() != null && !this.titleInput.getText().toString().trim().isEmpty()) {
                    fragment.setSubmitEnabled(Boolean.TRUE);
                }
            } else {
                fragment.setSubmitEnabled(Boolean.FALSE);
            }
        }
        TextView textView = fragment.bottomHint;
        if (textView != null) {
            // Visibility 8 is GONE and 0 is VISIBLE, so the hint is hidden while the field holds
            // any text and shown when the field is empty.
            textView.setVisibility(editable.toString().isEmpty() ^ true ? 8 : 0);
        }
        fragment.emailInput = this.emailInput;
    }
}
