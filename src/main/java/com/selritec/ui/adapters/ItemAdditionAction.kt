/*
 * No-argument callback that, when invoked, builds a ResearchWorksPagingSource from the stored
 * position and the network data source of the holder it was given.
 */
package com.selritec.ui.adapters

import com.selritec.dataSources.NetworkDataSourceHolder
import com.selritec.network.dataSources.ResearchWorksPagingSource
import app.academia.models.AffiliationModel
import app.academia.models.StructuredNameModel
import app.academia.models.UserSupervisorModel

class ItemAdditionAction (
    private val owner: Any,
    private val position: Int,
    private val kind: Int
) : Function0<Any?> {

    /**
     * Fixes kind at 3 and stores the holder as owner, the type that invoke casts it back to.
     */
    constructor(position: Int, holder: NetworkDataSourceHolder) : this(holder, position, 3)

    override fun invoke(): Any? {
        // Built through the secondary constructor
        val holder = owner as NetworkDataSourceHolder
        return ResearchWorksPagingSource(position, holder.networkDataSource)
    }

}
