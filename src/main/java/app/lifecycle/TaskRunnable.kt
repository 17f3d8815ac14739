package app.lifecycle
import android.graphics.drawable.AnimationDrawable
import app.core.dispatch.BaseService
import app.executor2.BackgroundExecutor
import app.executor2.ListTransformer
import app.executor2.SyncTask
import app.providers3.SessionConfigurations
import com.instabug.library.model.v3Session.m_2
import com.google.android.material.carousel.CarouselLayoutManager

/**
 * Dispatches on type, and target must be of the class that branch casts to, or run throws
 * ClassCastException. Type 1 readies the offline sessions that a filter lets through and starts the
 * session sync (BackgroundExecutor.route); every type above 7 starts an AnimationDrawable.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {

            1 -> {
                val task = target as ListTransformer<Pair<String, m_2>>
                // The task is queued and a sync started only while sessions are enabled;
                // otherwise the task is dropped.
                if (SessionConfigurations.isEnabled) {
                    (BackgroundExecutor.diskExecutor.value as SyncTask).syncOffline(task)
                    (BackgroundExecutor.workerExecutor.value as BaseService).start()
                }
            }

            4 -> {
                (target as CarouselLayoutManager).t0()
            }

            else -> {
                (target as AnimationDrawable).start()
            }
        }
    }
}
