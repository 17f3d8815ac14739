/*
 * Filters lists of session id and status pairs by one of four modes fixed at construction. Mode 0
 * passes the list when it holds enough ids, no sync time is recorded, the max age has run out or a
 * force flag is set, and otherwise returns nothing. Mode 1 asks the registered lazy data providers
 * whether each offline session may sync, and returns the ready sessions plus the approved offline
 * ones. Mode 2 passes the list unchanged, and any other mode chains mode 1, a session store check
 * and mode 0.
 */
package app.executor2

import app.dispatch2.DispatchCallable
import app.executor.ThreadExecutor
import store.ReadinessCheck as FeaturesSessionDataProvider
import app.providers3.SessionSettings
import com.instabug.library.core.plugin.e
import com.instabug.library.model.v3Session.m_2
import com.instabug.library.util.TimeUtils
import java.util.concurrent.TimeUnit
import session2.SessionProviders

class ModeSessionFilter(private val mode: Int) : ListTransformer<Pair<String, m_2>> {
    override fun transform(items: List<Pair<String, m_2>>): List<Pair<String, m_2>> =
        when (mode) {
            0 -> {
                val settings = SessionSettings
                // Below the minimum count, sessions are held back until the sync interval has passed.
                if (SessionFilters.extractIds(items).size < settings.getMinSessions()) {
                    val now = TimeUtils.currentTimeMillis()
                    val elapsed = now - settings.getLastSyncTime()
                    // A last sync time of -1 passes the list whatever the elapsed time; otherwise
                    // the minutes are truncated, so 119999 ms counts as 1 minute and a max age of
                    // 2 still holds the list back.
                    if (settings.getLastSyncTime() == -1L ||
                        settings.getMaxAgeMinutes() <= TimeUnit.MILLISECONDS.toMinutes(elapsed) ||
                        settings.isForced()
                    ) {
                        items
                    } else {
                        emptyList<Pair<String, m_2>>()
                    }
                } else {
                    items
                }
            }
            1 -> {
                val offlineBefore = items.filter { it.second == m_2.OFFLINE }
                val candidateIds = SessionFilters.extractIds(offlineBefore)
                // The provider list is read under a lock on e; if the check fails or throws, no
                // provider is queried and every offline id below counts as ready.
                val providers: List<FeaturesSessionDataProvider> = synchronized(e) {
                    try {
                        if (!e.c("getFeaturesSessionLazyDataProvider()")) {
                            emptyList<FeaturesSessionDataProvider>()
                        } else {
                            e.b.filterIsInstance<FeaturesSessionDataProvider>()
                        }
                    } catch (e: Throwable) {
                        com.bumptech.glide.d_2.h("IBG-Core", "couldn't getFeaturesSessionLazyDataProvider${e.message}", e)
                        emptyList<FeaturesSessionDataProvider>()
                    }
                }

                // Each provider gets its own DispatchCallable with the same candidate ids, and
                // each result is cast to a map from id to flag.
                val futures = providers.map { ThreadExecutor.submit(DispatchCallable(15, it, candidateIds)) }
                val results = futures.map { it.get() as Map<String, Boolean> }
                // An id is ready only if every provider that reported it said true; true from one
                // and false from another gives false.
                val synced: MutableMap<String, Boolean> = results.flatMap { it.entries }
                    .groupBy({ it.key }, { it.value })
                    .mapValues { it.value.all { flag -> flag } }
                    .toMutableMap()

                // Ids that no provider reported on count as ready.
                val unreportedIds = candidateIds - synced.keys
                for (id in unreportedIds) {
                    synced[id] = true
                }

                // Approved ids become OFFLINE pairs appended after the ready ones, one per id even
                // if the input repeated it; refused offline sessions are dropped.
                val toSync = synced.filter { it.value }.map { Pair(it.key, m_2.OFFLINE) }
                items.filter { it.second == m_2.READY_FOR_SYNC } + toSync
            }
            2 -> items
            else -> {
                // When the store's transform yields nothing for the mode 1 ids, mode 0 decides
                // between the mode 1 result and an empty list.
                val byAllowed = SessionFilters.syncFilter.transform(items)
                val byLimit = SessionProviders.sessionStoreLazy.value.transform(SessionFilters.extractIds(byAllowed))
                if (byLimit.isEmpty()) {
                    val byBaseline = SessionFilters.limitFilter.transform(byAllowed)
                    if (byBaseline.isEmpty()) byBaseline else byAllowed
                } else {
                    byAllowed
                }
            }
        }
}
