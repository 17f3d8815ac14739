/*
 * Provides both steps of the works pager, chosen by kind. Kind 0 turns a page number into LiveData
 * for that page of the profile's works, pageSize at a time. Any other kind turns a
 * WorkJsonResponse into section models.
 */
package com.selritec.viewModels

import androidx.lifecycle.asLiveData
import com.selritec.network.api.WorkJsonResponse
import com.selritec.network.dataSources.UserWorksFlow
import kotlinx.coroutines.flow.flow
import app.academia.models.WorkSectionModel

class WorkPageMapper(
    private val owner: WorkCellListViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val pageNumber = input as Int
                val viewModel = owner
                flow(
                    UserWorksFlow(
                        viewModel.networkDataSource,
                        viewModel.profileId,
                        pageNumber,
                        viewModel.pageSize
                    )
                ).asLiveData()
            }
            else -> {
                val response = input as WorkJsonResponse
                val viewModel = owner
                // A null works_json skips the sync and returns null. For example, works with ids 5
                // and 9 start one metadata sync for both ids and yield two section models.
                response.works_json?.let { works ->
                    val workIds = works.map { it.work_json.id }
                    viewModel.paperMetadataSource.launchSync(workIds)
                }
                response.works_json?.map { WorkSectionModel(it) }
            }
        }
    }
}
