package com.selritec.ui.adapters

import android.os.Bundle
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.MentionsFragment
import com.selritec.ui.fragments.home.ResearchInterestFragment
import com.selritec.ui.fragments.home.TopicsFragment
import app.navigation.NavDestination
import navigation.findNavController

/**
 * A two-argument callback of [owner]; [kind] picks what it does.
 * Kind 2: a mentions tab needs its next page, (tab, cursor id) from the mentions adapter.
 * Kind 4: a topic of the topics list was tapped, (research id, title resource): its
 * research interest page opens on the current stack.
 */
class ExploreTopicsAdapter(private val owner: Any, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            2 -> (owner as MentionsFragment).mentionsViewModel.loadMentions(
                second as Long?, first as MentionsAdapter.ActiveTab
            )
            else -> {
                val fragment = owner as TopicsFragment
                val arguments = Bundle()
                arguments.putInt("ResearchId", first as Int)
                arguments.putInt("TitleResId", second as Int)
                fragment.findNavController().navigate(
                    NavDestination(ResearchInterestFragment::class, arguments, TrackingNavPage.RESEARCH_INTEREST_DETAIL)
                )
            }
        }
    }
}
