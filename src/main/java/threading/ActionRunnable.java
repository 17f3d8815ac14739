/*
 * Runs a ThrowingRunnable only after two SideSheetEdgeHelper state checks and tags each warning
 * with the given tag. Both branches log and swallow every Exception, so run returns normally
 * whatever the checks or the task throw.
 */
package threading;

import app.executor.ThreadExecutor;
import app.sidesheet.SideSheetEdgeHelper;
import app.tasks.SwitchTaskRunnable;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final ThrowingRunnable task;
    public final String tag;

    public ActionRunnable(ThrowingRunnable task, String tag, int type) {
        this.type = type;
        this.task = task;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Type 0 hands the task to the executor; any other type runs it on the calling thread.
        switch (type) {
            case 0:
                ThrowingRunnable task = this.task;
                String taskTag = this.tag;
                try {
                    SideSheetEdgeHelper.checkSdkBuilt();
                    SideSheetEdgeHelper.checkSdkEnabled();
                    // The task is not run directly here; it is wrapped in SwitchTaskRunnable and
                    // given to ThreadExecutor, so these blocks guard the checks and the hand-off.
                    ThreadExecutor.execute(new SwitchTaskRunnable(task, 24));
                    return;
                } catch (FatalStateException ignored) {
                    SideSheetEdgeHelper.logNotBuiltWarning(taskTag);
                    return;
                } catch (RecoverableStateException ignored) {
                    SideSheetEdgeHelper.logDisabledWarning(taskTag);
                    return;
                } catch (Exception e) {
                    SideSheetEdgeHelper.logExecutionFailure(taskTag, e);
                    return;
                }
            default:
                ThrowingRunnable task2 = this.task;
                String taskTag2 = this.tag;
                try {
                    SideSheetEdgeHelper.checkSdkBuilt();
                    SideSheetEdgeHelper.checkSdkEnabled();
                    // Runs on the calling thread; a NameNotFoundException or any other Exception
                    // from the task is logged with the tag by logExecutionFailure.
                    task2.run();
                    return;
                } catch (FatalStateException ignored) {
                    SideSheetEdgeHelper.logNotBuiltWarning(taskTag2);
                    return;
                } catch (RecoverableStateException ignored) {
                    SideSheetEdgeHelper.logDisabledWarning(taskTag2);
                    return;
                } catch (Exception e2) {
                    SideSheetEdgeHelper.logExecutionFailure(taskTag2, e2);
                    return;
                }
        }
    }
}
