/*
 * Callback whose branch is picked by callbackType: type 0 takes a View and pops the owner's
 * navController; other types show the owner's progress bar only while the state equals LOADING.
 */
package app.feed.ui

import android.view.View
import com.selritec.viewModels.lib.LoadingState

class WorkCellClickHandler(val owner: FollowersViewHolder,
                           val callbackType: Int
): Function1<Any?, Any> {
    override fun invoke(p0: Any?): Any {
        when (callbackType) {
            0 -> {
                p0 as View
                owner.navController.pop()
                return Unit
            }
            else -> {
                // A null state is not LOADING, so it hides the bar.
                val loading = (p0 as LoadingState?) == LoadingState.LOADING
                owner.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }
        return Unit
    }
}
