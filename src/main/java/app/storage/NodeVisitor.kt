package app.storage

import app.report.type.ReportTypeOption
import com.instabug.bug.view.reporting.n_2
import com.instabug.bug.view.reporting.t

/** Makes the presenters of the kit's report forms (ReportTypeOption with the form's report type). */
object NodeVisitor {
    /** The frustrating-experience form's presenter. */
    @JvmStatic
    fun create(view: n_2): t = ReportTypeOption(view, null, 2)

    /** The improvement-suggestion (feedback) form's presenter. */
    @JvmStatic
    fun createPresenter(view: n_2): t = ReportTypeOption(view, null, 1)
}
