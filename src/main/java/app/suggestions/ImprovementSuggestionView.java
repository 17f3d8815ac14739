/*
 * Supplies the hint, header, content-description resource ids and presenter for a
 * suggest-improvement screen by overriding hooks of n_2, with the presenter created from this
 * view.
 */
package app.suggestions;

import com.instabug.bug.R;
import com.instabug.bug.view.reporting.n_2;
import com.instabug.bug.view.reporting.t;

import app.storage.NodeVisitor;

public class ImprovementSuggestionView extends n_2 {
    @Override
    public final String M() {
        // M and l resolve their text through V, while b0 and g0 return raw string resource ids.
        return V(R.string.IBGSuggestImprovementHint);
    }

    @Override
    public final t Z() {
        return NodeVisitor.createPresenter(this);
    }

    @Override
    public final int b0() {
        return R.string.ibg_core_ic_close_suggest_improvement_content_description;
    }

    @Override
    public final int g0() {
        return R.string.ibg_suggestion_send_content_description;
    }

    @Override
    public final String l() {
        return V(R.string.instabug_str_feedback_header);
    }
}
