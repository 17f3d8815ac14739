package pagination

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.Flow

/**
 * One paged list backed by the local database: [factory] makes the paging source of the cached
 * rows and [mediator] (of the same rows) loads more of them from the network when the list
 * reaches its end.
 */
@OptIn(ExperimentalPagingApi::class)
class PagedFlowHolder<T : Any>(
    config: PagingConfig,
    mediator: RemoteMediator<Int, *>,
    factory: () -> PagingSource<Int, T>
) {
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<T>> = Pager(config, null, mediator as RemoteMediator<Int, T>, factory).flow
}
