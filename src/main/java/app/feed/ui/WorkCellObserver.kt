/*
 * Observer callback whose branch is picked by callbackType: type 0 takes a list, reports emptiness
 * with the loader's current error, then hands the list to the owner's adapter; other types take an
 * error and read emptiness from the loader's current items.
 */
package app.feed.ui

import com.selritec.dataSources.DataError

class WorkCellObserver(val owner: FollowersViewHolder, val viewModel: TabPage, val callbackType: Int) : Function1<Any?, Any> {
    override fun invoke(p0: Any?): Any {
        when (callbackType) {
            0 -> {
                val actions = (p0 as List<*>?)
                owner.updateState(actions == null || actions.isEmpty(), viewModel.loader.error.d() as DataError?)
                val adapter = owner.adapter
                adapter.items = actions!!
                adapter.i()
                return Unit
            }
            else -> {
                val error = (p0 as DataError?)
                val items = viewModel.loader.items.d() as Collection<*>?
                owner.updateState(items == null || items.isEmpty(), error)
            }
        }
        return Unit
    }
}
