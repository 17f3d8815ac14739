/*
 * Builds and checks the new feature request form. c0 looks up the title, description, name and
 * e-mail fields and their underline views, tints them with the theme's primary color, and attaches
 * focus listeners and text watchers. Those listeners call back into setFieldError,
 * setSubmitEnabled and getValidEmail and read the public fields stored here, so these fields are
 * state shared between the fragment and its listener classes. The submit button starts disabled,
 * and the watchers enable it once the title is non-blank and the e-mail matches the address
 * pattern.
 */
package app.dialogs;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.welsaria.AttrUtils;
import androidx.core.content.ContextCompat;
import app.core.dispatch.TaskDispatcher;
import app.dispatch6.TaggedDelegate;
import app.features.InputLayoutTint;
import app.migration.MigrationStepV19;
import app.tasks.SwitchTaskRunnable;
import theme.ThemeSettings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.custom.e$b;
import com.instabug.featuresrequest.ui.custom.g_2;
import com.instabug.featuresrequest.ui.custom.o_2;

public class FeatureRequestFormFragment extends g_2 implements FeatureRequestHost, View.OnClickListener {
    /**
     * Each layout, input and underline is filled by findViewById in c0 and stays null if the
     * layout lacks that id, so the code reading these fields checks for null first.
     */
    public TextInputLayout titleLayout;
    public TextInputLayout descriptionLayout;
    public TextInputEditText titleInput;
    public TextInputEditText descriptionInput;
    public View titleUnderline;
    public View descriptionUnderline;
    public TextInputLayout nameLayout;
    public TextInputEditText nameInput;
    public View nameUnderline;
    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;
    public View emailUnderline;
    public TextView submitButton;
    public TextView bottomHint;
    public RelativeLayout rootLayout;

    @Override
    public final void Y() {
        // Builds a text button from the add-feature drawable and the positive button label, with
        // TaggedDelegate tag 15 on this fragment as its action, and adds it to e_2.
        o_2 buttonModel = new o_2(R.drawable.ibg_fr_shape_add_feat_button, R.string.feature_requests_new_positive_button, new TaggedDelegate(this, 15), e$b.TEXT);
        e_2.add(buttonModel);
    }

    @Override
    public final int Z() {
        return R.layout.ib_fr_new_feature_fragment;
    }

    @Override
    public final String a0() {
        return V(R.string.feature_requests_new_appbar_title);
    }

    @Override
    public final o_2 b0() {
        // Returns an icon button from the close drawable and label, whose action is a
        // TaskDispatcher with code 9 on this fragment.
        return new o_2(R.drawable.ibg_core_ic_close, R.string.close, new TaskDispatcher(this,9), e$b.ICON);
    }

    @Override
    public final void c0(View rootView, Bundle savedInstanceState) {
        // rootView is searched for every widget below, and any id it lacks yields null.
        this.rootLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_new_feature);

        this.titleLayout = rootView.findViewById(R.id.input_layout_title);
        if (this.titleLayout != null) {
            // The trailing asterisk marks the title as required, and the e-mail hint gets the same
            // mark below.
            this.titleLayout.setHint(V(R.string.feature_requests_new_title) + "*");
        }
        this.descriptionLayout = rootView.findViewById(R.id.input_layout_description);
        this.nameLayout = rootView.findViewById(R.id.name_text_input_layout);
        this.emailLayout = rootView.findViewById(R.id.email_text_input_layout);
        if (this.emailLayout != null) {
            this.emailLayout.setHint(V(R.string.ib_email_label) + "*");
        }
        this.titleInput = rootView.findViewById(R.id.input_title);
        this.descriptionInput = rootView.findViewById(R.id.input_description);
        this.nameInput = rootView.findViewById(R.id.input_name);
        this.emailInput = rootView.findViewById(R.id.input_email);
        this.titleUnderline = rootView.findViewById(R.id.title_underline);
        this.descriptionUnderline = rootView.findViewById(R.id.description_underline);
        this.nameUnderline = rootView.findViewById(R.id.name_underline);
        this.emailUnderline = rootView.findViewById(R.id.email_underline);
        this.bottomHint = (TextView) rootView.findViewById(R.id.txtBottomHint);
        InputLayoutTint.apply(this.titleLayout, ThemeSettings.getInstance().primaryColor);
        InputLayoutTint.apply(this.descriptionLayout, ThemeSettings.getInstance().primaryColor);
        InputLayoutTint.apply(this.nameLayout, ThemeSettings.getInstance().primaryColor);
        InputLayoutTint.apply(this.emailLayout, ThemeSettings.getInstance().primaryColor);
        FeatureRequestPresenter presenter = new FeatureRequestPresenter(this);
        // The title and e-mail inputs are captured once and passed to both watchers, so each
        // watcher reads the other field directly instead of through the fragment.
        TextInputEditText textInputEditText = this.titleInput;
        TextInputEditText textInputEditText2 = this.emailInput;
        if (this.titleInput != null) {
            // Index 0 selects the title branch of UnderlineFocusListener, 1 the description branch
            // and 2 the e-mail branch.
            this.titleInput.setOnFocusChangeListener(new UnderlineFocusListener(this, 0));
            this.titleInput.addTextChangedListener(new TitleEmailTextWatcher(this,textInputEditText, textInputEditText2));
        }
        if (this.descriptionInput != null) {
            this.descriptionInput.setOnFocusChangeListener(new UnderlineFocusListener(this, 1));
        }
        if (this.nameInput != null) {
            this.nameInput.setOnFocusChangeListener(new NameUnderlineFocusListener(this));
        }
        if (this.emailInput != null) {
            this.emailInput.setOnFocusChangeListener(new UnderlineFocusListener(this, 2));
            this.emailInput.addTextChangedListener(new EmailTextWatcher(this,textInputEditText, textInputEditText2));
        }
        // Only on first creation, and not when restoring from saved state, a SwitchTaskRunnable
        // with code 18 is posted to the view held in d, so it runs later on the UI thread.
        if (savedInstanceState == null) {
            View view = this.d;
            if (view != null) {
                view.post(new SwitchTaskRunnable(this,18));
            }
        }
        // The submit button is found by d0 using the positive button label. It starts disabled
        // until a watcher finds both the title and the e-mail valid.
        this.submitButton = (TextView) d0(R.string.feature_requests_new_positive_button);
        setSubmitEnabled(Boolean.FALSE);
        // presenter.view is the same fragment, read back through the presenter. When it is
        // non-null, the e-mail hint is set again with its asterisk.
        FeatureRequestHost featureRequestHost = presenter.view;
        if (featureRequestHost != null) {
            com.instabug.library.settings.a.d().getClass();
            MigrationStepV19.run();
            FeatureRequestFormFragment featureRequestFormFragment = (FeatureRequestFormFragment) featureRequestHost;
            if (featureRequestFormFragment.emailLayout != null) {
                featureRequestFormFragment.emailLayout.setHint(featureRequestFormFragment.V(R.string.ib_email_label) + "*");
            }
        }
        // Assigned last, so the e-mail watcher, which returns early while b_4 is null, skips any
        // edits made before setup finishes.
        this.b_4 = presenter;
    }

    /**
     * With error true, shows message and paints the layout tint and the underline in the error
     * color resource. With error false, it restores the primary tint and colors the underline
     * primary if the field has focus, or the default underline attribute color if it does not.
     * Does nothing without a context, or when the layout or underline is null.
     */
    public final void setFieldError(boolean error, TextInputLayout textInputLayout, View underline, String message) {
        int color;
        if (getContext() == null) {
            return;
        }
        if (textInputLayout != null && underline != null) {
            if (error) {
                textInputLayout.setErrorEnabled(true);
                textInputLayout.setError(message);
                InputLayoutTint.apply(textInputLayout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                return;
            }
            InputLayoutTint.apply(textInputLayout, ThemeSettings.getInstance().primaryColor);
            textInputLayout.setError(null);
            if (textInputLayout.getEditText() != null && textInputLayout.getEditText().isFocused()) {
                color = ThemeSettings.getInstance().primaryColor;
            } else {
                color = AttrUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color);
            }
            underline.setBackgroundColor(color);
            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * valid must not be null because it is unboxed. The button is enabled with white text or
     * disabled with dark gray text, and nothing happens if the button was not found.
     */
    public final void setSubmitEnabled(Boolean valid) {
        if (this.submitButton != null) {
            if (valid) {
                this.submitButton.setEnabled(true);
                this.submitButton.setTextColor(getResources().getColor(android.R.color.white));
                return;
            }
            this.submitButton.setEnabled(false);
            this.submitButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    public final String getValidEmail() {
        if (this.emailInput == null || this.emailLayout == null || this.emailUnderline == null) {
            return null;
        }
        if (this.emailInput.getText() == null || this.emailInput.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(this.emailInput.getText().toString()).matches()) {
            setFieldError(true, this.emailLayout, this.emailUnderline, V(R.string.feature_request_str_add_comment_valid_email));
            this.emailInput.requestFocus();
            return null;
        }
        this.emailInput.setError(null);
        setFieldError(false, this.emailLayout, this.emailUnderline, null);
        return this.emailInput.getText().toString();
    }

    /**
     * Returns the untrimmed title when it has at least one non-whitespace character. An empty or
     * whitespace-only title gets the required-field error, takes focus and yields null.
     */
    public final String getValidTitle() {
        if (this.titleInput == null || this.titleUnderline == null) {
            return null;
        }
        if (this.titleInput.getText() == null || this.titleInput.getText().toString().trim().isEmpty()) {
            setFieldError(true,this.titleLayout, this.titleUnderline, V(R.string.feature_requests_new_err_msg_required));
            this.titleInput.requestFocus();
            return null;
        }
        setFieldError(false,this.titleLayout, this.titleUnderline, null);
        return this.titleInput.getText().toString();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (getActivity() != null) {
            com.facebook.appevents.cloudbridge.d_2.m(getActivity());
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
