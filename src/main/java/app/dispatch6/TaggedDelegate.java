package app.dispatch6;

import android.text.Editable;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.FeatureRequestFormFragment;
import app.dialogs.FeatureRequestPresenter;

import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.n_2;

/**
 * A toolbar action of the kit's screens, picked by kind: 15 sends the feature-request form once
 * its title and e-mail are valid.
 */
public final class TaggedDelegate implements n_2 {
    public final Object target;
    public final int kind;

    public TaggedDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void a() {
        if (kind != 15) {
            return;
        }
        FeatureRequestFormFragment form = (FeatureRequestFormFragment) target;
        // Both checks run, so both fields show their errors at once.
        String title = form.getValidTitle();
        String email = form.getValidEmail();
        FragmentActivity activity = form.getActivity();
        if (title == null || email == null || !(activity instanceof FeaturesRequestActivity)) {
            return;
        }
        ((FeaturesRequestActivity) activity).add((FeatureRequestPresenter) form.b_4, title.trim(), text(form.descriptionInput), text(form.nameInput), email.trim());
    }

    private static String text(EditText input) {
        Editable text = input != null ? input.getText() : null;
        return text != null ? text.toString().trim() : "";
    }
}
