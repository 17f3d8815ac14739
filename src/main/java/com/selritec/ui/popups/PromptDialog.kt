/*
 * Shows the prompt layout as a dialog fragment whose call-to-action button hands this dialog to
 * ActionClickListener with code 21.
 */
package com.selritec.ui.popups

import androidx.fragment.app.DialogFragment
import app.ui.clicks.ActionClickListener
import com.selritec.R

class PromptDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 1 is DialogFragment.STYLE_NO_TITLE; the theme is passed as a numeric resource id.
        setStyle(1, 2132017518)
    }
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        val view = inflater.inflate(R.layout.dialog_prompt, container)
        val ctaButton = view.findViewById<android.view.View>(R.id.btn_prompt_cta)!!
        ctaButton.setOnClickListener(ActionClickListener(this, 21))
        return view
    }
}
