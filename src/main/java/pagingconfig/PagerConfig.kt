package pagingconfig

import androidx.paging.PagingConfig

/** The paging of the readers' lists: pages of [PAGE_SIZE] rows. */
fun PagerConfig(): PagingConfig = PagingConfig(pageSize = PAGE_SIZE)

const val PAGE_SIZE = 20
