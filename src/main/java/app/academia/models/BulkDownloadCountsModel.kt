/*
 * Holds how many related papers each bulk download bucket offers, as read from the counts API
 * response.
 */
package app.academia.models

import com.selritec.network.api.BulkDownloadCountsResponse

data class BulkDownloadCountsModel(
    val sameAuthor: Int,
    val othersAlsoRead: Int,
    val topRelated: Int,
    val citedByThis: Int,
    val citingThis: Int) {

    /**
     * Any count the response leaves out becomes 0, so callers never see null.
     */
    constructor(response: BulkDownloadCountsResponse): this(
        sameAuthor = response.sameAuthor ?: 0,
        othersAlsoRead = response.othersAlsoRead ?: 0,
        topRelated = response.topRelated ?: 0,
        citedByThis = response.citedByThis ?: 0,
        citingThis = response.citingThis ?: 0
    )
}
