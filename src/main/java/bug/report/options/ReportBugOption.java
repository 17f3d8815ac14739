/*
 * Builds the bug report prompt option as a c_2 with order 0, invocation mode 1, prompt identifier
 * 0, the bug icon and a required initial screenshot. Its title and description are localized
 * strings, each paired with a placeholder key through r2_2.k. A SwitchedTask created with code 16
 * is the listener, and b("bug") supplies the sub-options. The override of a writes mode 1 and
 * identifier 0 onto the superclass result, so both paths match.
 */
package bug.report.options;

import app.outline.OutlineItem;
import app.report.SwitchedTask;

import android.content.Context;

import com.instabug.bug.R;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.core.plugin.c_2;
import com.soldebex.pdf.controls.l2_2;
import com.soldebex.pdf.controls.n2_2;
import com.soldebex.pdf.controls.r2_2;

import core.util.CoreUtils;

public final class ReportBugOption extends l2_2 {
    public final c_2 createOption(Context context) {
        c_2 option = new c_2();
        option.setOrder(0);
        option.setInvocationMode(1);
        option.setIcon(R.drawable.ibg_core_ic_report_bug);
        option.setPromptOptionIdentifier(0);
        option.setTitle(r2_2.k(InstabugCustomTextPlaceHolder.Key.REPORT_BUG, n2_2.o(CoreUtils.getLocale(context), R.string.IBGPromptOptionsReportBug, context, null)));
        option.setDescription(r2_2.k(InstabugCustomTextPlaceHolder.Key.REPORT_BUG_DESCRIPTION, n2_2.o(CoreUtils.getLocale(context), R.string.ib_bug_report_bug_description, context, null)));
        option.setOnInvocationListener(new SwitchedTask(this, 16, context, false));
        option.setInitialScreenshotRequired(true);
        option.setSubOptions(b("bug"));
        return option;
    }

    @Override
    public final c_2 a(OutlineItem view, c_2 arguments, String text, int i) {
        // Mode and identifier are set after super.a returns, so they replace whatever the
        // superclass assigned.
        c_2 option = super.a(view, arguments, text, i);
        option.setInvocationMode(1);
        option.setPromptOptionIdentifier(0);
        return option;
    }
}
