package scheduler

import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import app.task2.TaskDispatcher
import executors.SerialTaskExecutor
import kotlinx.coroutines.Job

/**
 * Schedules work whose constraints must hold first: each spec with constraints is tracked, under
 * [lock], in [specs] and [jobs] by its id.
 */
class ConstraintScheduler(
    @JvmField val workManager: WorkStore,
    @JvmField val constraintsTracker: WorkConstraintsTracker,
    @JvmField val taskExecutor: SerialTaskExecutor,
) {
    /** Where the scheduler reads the work specs from. */
    class WorkStore(@JvmField val specDao: WorkSpecDao)

    @JvmField
    val lock = Any()

    @JvmField
    val specs = HashMap<String, WorkSpec>()

    @JvmField
    val jobs = HashMap<String, Job>()

    fun schedule(spec: WorkSpec) {
        taskExecutor.execute(TaskDispatcher(6, this, spec.id))
    }
}
