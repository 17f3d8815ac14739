/*
 * Shows a one-page pager and a button under it that finishes the activity. OnboardingPresenter
 * picks the primary event from the configured invocation events, and the page's drawable depends
 * on that event. The presenter is created with this activity as its callback before the page is
 * built.
 */
package com.instabug.bug.onboardingbugreporting

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.onboarding.FeaturesPagerAdapter
import app.onboarding.OnboardingCallback
import app.onboarding.OnboardingPageFragment
import app.onboarding.OnboardingPresenter
import com.instabug.bug.R

/** The kit's onboarding: a page showing how the user opens the kit (its invocation event), and a button to go on. */
class OnboardingActivity : FragmentActivity(), OnboardingCallback {
    @JvmField
    var presenter: OnboardingPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = OnboardingPresenter(this)
        val event = OnboardingPresenter.pickPrimaryEvent(OnboardingPresenter.getInvocationEvents())
        // A pager whose adapter adds fragments through a fragment manager needs a view id to hold
        // them, so one is generated.
        val pager = ViewPager(this).apply { id = View.generateViewId() }
        val adapter = FeaturesPagerAdapter(supportFragmentManager, 0)
        adapter.items = arrayListOf(
            OnboardingPageFragment.newInstance(
                OnboardingPresenter.drawableForEvent(event),
                getString(R.string.ib_onboarding_title),
                getString(R.string.ib_onboarding_subtitle)
            )
        )
        pager.adapter = adapter
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // A height of 0 with weight 1 gives the pager all the height the button leaves.
        layout.addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        layout.addView(Button(this).apply {
            setText(R.string.ib_onboarding_done)
            setOnClickListener { finish() }
        })
        setContentView(layout)
    }
}
