/*
 * Fetches a work's key takeaways once and emits them to a flow collector as sentence contexts with
 * marks and section headings. KeyTakeawaysViewModel calls it from its shared flow, so the fetch
 * runs when that flow starts.
 */
package com.selritec.viewModels

import app.academia.models.FloatSize
import app.academia.models.SentenceContext
import app.welsaria.SentenceAnnotations
import com.selritec.dataSources.Success
import com.selritec.network.dataSources.FetchKeyTakeaway
import kotlinx.coroutines.flow.FlowCollector

suspend fun collectKeyTakeaways(
    vm: KeyTakeawaysViewModel,
    collector: FlowCollector<List<SentenceContext>?>
) {
    // Any non-Success result emits null, while a Success with no key_takeaways emits an empty
    // list, so collectors can tell a failed fetch from an empty one.
    val keyTakeaways = vm.networkDataSource.executor.execute(FetchKeyTakeaway(vm.workId)).let { result ->
        var takeaways: List<SentenceContext>? = null
        if (result is Success) {
            val keyTakeawayResponse = result.value
            // Takeaways without a sentence are dropped; missing before and after become empty
            // lists, and null coords leave marks null.
            takeaways = keyTakeawayResponse.key_takeaways?.mapNotNull { keyTakeaway ->
                keyTakeaway.sentence?.let { sentence ->
                    SentenceContext(
                        before = keyTakeaway.before ?: emptyList(),
                        sentence = sentence,
                        after = keyTakeaway.after ?: emptyList(),
                        marks = keyTakeaway.coords?.mapNotNull { coord ->
                            if (coord.page != null &&
                                coord.left != null &&
                                coord.top != null &&
                                coord.width != null &&
                                coord.height != null
                            ) {
                                // A coord is kept only if page, left, top, width and height are
                                // all set, and it keeps just page and top; for example, page 3 and
                                // top 120 with width missing is dropped.
                                FloatSize(coord.page, coord.top)
                            } else {
                                null
                            }
                        },
                        annotations = keyTakeaway.section?.let { section ->
                            section.id?.let {
                                // A heading is attached only when the section has an id; its title
                                // may still be null.
                                SentenceAnnotations(
                                    sectionHeading = section.title
                                )
                            }
                        }
                    )
                }
            } ?: emptyList()
        }
        takeaways
    }
    collector.emit(keyTakeaways)
}
