/*
 * Maps a UserData value to LiveData of that user's mentions for MentionsViewModel. invoke casts
 * its untyped fields to the view model, a MutableLiveData<MentionData> holding the current
 * mentions state, and a visibility string. It seeds that state on first use, rebuilds it when the
 * user's premium flag has changed, and then streams results from a MentionsFlowCollector. A
 * missing model or a user who is not premium gets an empty LiveData.
 */
package com.selritec.ui.adapters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.selritec.dataSources.user.UserData
import com.selritec.network.api.MentionMeta
import com.selritec.network.dataSources.MentionsFlowCollector
import com.selritec.viewModels.MentionData
import com.selritec.viewModels.MentionsViewModel
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.flow.flow
import app.academia.models.AffiliationModel
import app.academia.models.UniversityAffiliationsModel
import java.io.Serializable

class MentionsFetchAction(
    private val kind: Int,
    private val extra: Serializable?,
    private val owner: Any,
    private val secondary: Any,
    private val extraTwo: Any
) : Function1<Any?, LiveData<Any?>> {

    /** The mentions page of the user handed in (kind 1), as MentionsViewModel builds it. */
    constructor(extra: Serializable?, owner: Any, secondary: Any, extraTwo: Any) : this(1, extra, owner, secondary, extraTwo)

    override fun invoke(v: Any?): LiveData<Any?> {
        v as UserData
        owner as MentionsViewModel
        secondary as MutableLiveData<MentionData>
        extraTwo as String
        // A missing model is logged and answered with a LiveData that never gets a value.
        val user = v.model ?: run {
            t2_2.n("Mentions: Empty user id", null, 6)
            return MutableLiveData()
        }

        // The state is seeded only once, with meta built from the view model's metaCount.
        if (secondary.value == null) {
            secondary.value = MentionData(user, meta = MentionMeta(owner.metaCount))
        }

        // premium is nullable, so both null and false give the empty LiveData.
        return if (user.premium != true) MutableLiveData()
        else {
            secondary.value?.let {
                // Replaces the state with the new user when the premium flag differs, keeping the
                // mentions, meta and initial values.
                if (user.premium != it.userProfile?.premium)
                    secondary.value = MentionData(user, it.mentions, it.meta, it.initial)
            }
            // extra is cast to Long? as the cursor, so it must hold a Long or null.
            val flowCollector = MentionsFlowCollector(
                    dataSource = owner.networkDataSource,
                    visibility = extraTwo,
                    userId = user.id,
                    cursorId = extra as Long?)

            // The collector is the flow's builder block; asLiveData collects it while the LiveData
            // is observed.
            flow<Any?>(flowCollector).asLiveData()
        }
    }

}
