/*
 * Handles clicks on a research-interest item by calling the fragment's followResearchInterest for
 * the bound model. Kind 0 passes true and any other kind passes false. The clicked view is not
 * used.
 */
package com.selritec.ui.fragments.home

import android.view.View
import app.academia.models.ResearchInterestModel

class RiModelClickListener(private val kind: Int,private val owner: ResearchInterestFragment,private val riModel: ResearchInterestModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> r_i_model_Handle(owner, riModel, view)
            else -> r_i_model_Handle_(owner, riModel, view)
        }
    }
}

private fun r_i_model_Handle(owner: ResearchInterestFragment,riModel: ResearchInterestModel,view: View?) {
    owner.followResearchInterest(riModel, true)
}

private fun r_i_model_Handle_(owner: ResearchInterestFragment,riModel: ResearchInterestModel,view: View?) {
    owner.followResearchInterest(riModel, false)
}
