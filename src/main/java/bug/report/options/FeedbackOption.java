/*
 * Builds the feedback prompt option as a c_2 with order 1, invocation mode 2, prompt identifier 1,
 * the suggestion icon and a required initial screenshot. The title and description come from
 * localized string resources, each paired with a custom text placeholder key through r2_2.k. A
 * FeedbackOptionListener and sub-options from b("feedback") complete it. The override of a
 * reapplies mode 2 and identifier 1 to the option that the superclass returns, so both creation
 * paths agree on these values.
 */
package bug.report.options;

import android.content.Context;

import app.outline.OutlineItem;
import app.util.FeedbackOptionListener;

import com.instabug.bug.R;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.core.plugin.c_2;
import com.soldebex.pdf.controls.l2_2;
import com.soldebex.pdf.controls.n2_2;
import com.soldebex.pdf.controls.r2_2;

import core.util.CoreUtils;

public final class FeedbackOption extends l2_2 {
    public final c_2 createOption(Context context) {
        c_2 option = new c_2();
        option.setOrder(1);
        option.setInvocationMode(2);
        option.setPromptOptionIdentifier(1);
        option.setIcon(R.drawable.ibg_core_ic_suggest_improvment);
        option.setTitle(r2_2.k(InstabugCustomTextPlaceHolder.Key.REPORT_FEEDBACK, n2_2.o(CoreUtils.getLocale(context), R.string.instabug_str_feedback_header, context, null)));
        option.setDescription(r2_2.k(InstabugCustomTextPlaceHolder.Key.REPORT_FEEDBACK_DESCRIPTION, n2_2.o(CoreUtils.getLocale(context), R.string.ib_bug_report_feedback_description, context, null)));
        // The listener gets this option, the code 18, the context and false, matching the
        // arguments AskQuestionOption passes to its own listener.
        option.setOnInvocationListener(new FeedbackOptionListener(this, 18, context, false));
        option.setInitialScreenshotRequired(true);
        option.setSubOptions(b("feedback"));
        return option;
    }

    @Override
    public final c_2 a(OutlineItem view, c_2 arguments, String text, int i) {
        // Runs the superclass build first and then overwrites mode and identifier, so the
        // superclass cannot leave other values in these two fields.
        c_2 option = super.a(view, arguments, text, i);
        option.setInvocationMode(2);
        option.setPromptOptionIdentifier(1);
        return option;
    }
}
