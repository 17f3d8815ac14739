package com.selritec.dataSources

import java.util.LinkedHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.academia.models.ResearchInterestModel

// Kind 0 creates the followed map and starts filling it; any other kind creates the state flow.
internal class ReaderStateProvider(
    private val owner: ResearchInterestRepository,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kind 0 returns the map while it is still empty. The launched coroutine fills it later, so
     * early readers can see no entries.
     */
    override fun invoke(): Any {
        // Other kinds start the flow with a copy of followedModels, so later in-place edits stay
        // unseen until they are published.
        return when (kind) {
            0 -> {
                val map = LinkedHashMap<Int, ResearchInterestModel>()
                owner.launch {
                    collectUserMapAction(owner, map)
                }
                map
            }
            else -> MutableStateFlow(owner.followedModels.toMap())
        }
    }
}
