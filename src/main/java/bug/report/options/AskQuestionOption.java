/*
 * Builds the question prompt option as a c_2 with order 2, invocation mode 3, prompt identifier 3,
 * the question icon, a required initial screenshot, and a title and description from localized
 * string resources. It also sets a listener and sub-options from b. The override of a keeps
 * whatever the superclass builds but writes mode 3 and identifier 3 back onto it, so options from
 * both paths carry the same two values.
 */
package bug.report.options;

import android.content.Context;

import app.outline.OutlineItem;
import app.multi.TaskDispatcher;

import com.instabug.bug.R;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.core.plugin.c_2;
import com.soldebex.pdf.controls.l2_2;
import com.soldebex.pdf.controls.n2_2;
import com.soldebex.pdf.controls.r2_2;

import core.util.CoreUtils;

public final class AskQuestionOption extends l2_2 {
    public final c_2 createOption(Context context) {
        c_2 option = new c_2();
        option.setOrder(2);
        option.setInvocationMode(3);
        option.setInitialScreenshotRequired(true);
        option.setIcon(R.drawable.ibg_core_ic_question);
        option.setPromptOptionIdentifier(3);
        // The text is resolved for the context's locale and then passed to r2_2.k together with a
        // custom text placeholder key, as the description on the next lines is too.
        String title = n2_2.o(CoreUtils.getLocale(context), com.instabug.library.R.string.askAQuestionHeader, context, null);

        option.setTitle(r2_2.k(InstabugCustomTextPlaceHolder.Key.REPORT_QUESTION, title));
        option.setDescription(r2_2.k(InstabugCustomTextPlaceHolder.Key.REPORT_QUESTION_DESCRIPTION, n2_2.o(CoreUtils.getLocale(context), com.instabug.library.R.string.ib_bug_report_question_description, context, null)));
        // The listener gets this option, the code 18, the context and false; FeedbackOption passes
        // the same 18, while ReportBugOption passes 16.
        option.setOnInvocationListener(new TaskDispatcher(this, 18, context, false));
        option.setSubOptions(b("ask a question"));

        return option;
    }

    @Override
    public final c_2 a(OutlineItem view, c_2 arguments, String text, int i) {
        // Mode and identifier are set after the superclass call, so any values super.a assigned to
        // them are replaced.
        c_2 option = super.a(view, arguments, text, i);
        option.setInvocationMode(3);
        option.setPromptOptionIdentifier(3);
        return option;
    }
}
