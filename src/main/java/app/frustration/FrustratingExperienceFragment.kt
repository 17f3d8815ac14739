/*
 * A bug-reporting screen subclass that supplies frustrating-experience hint, header and
 * content-description string resources. It hides `g` after the parent's view setup, and builds its
 * `t` through `NodeVisitor`.
 */
package app.frustration

import android.os.Bundle
import android.view.View
import app.storage.NodeVisitor
import com.instabug.bug.R as R_2
import com.instabug.bug.view.reporting.n_2
import com.instabug.bug.view.reporting.t

class FrustratingExperienceFragment : n_2() {

    override fun M(): String = V(R_2.string.IBGFrustratingExperienceHint)

    override fun l(): String = V(R_2.string.frustrating_experience_header)

    override fun b0(): Int = R_2.string.ibg_core_ic_close_frustrating_experience_content_description

    override fun g0(): Int = R_2.string.ibg_frustrating_experience_send_content_description

    override fun X(view: View, savedInstanceState: Bundle?) {
        super.X(view, savedInstanceState)
        // `g` is hidden only after `super.X` returns, so this visibility overrides whatever the
        // parent's setup applied.
        g.setVisibility(View.GONE)
    }

    override fun Z(): t = NodeVisitor.create(this)
}
