/*
 * Runs the registered task for one tag when the job fires and converts the TaskResult into the
 * library's d constants.
 */
package co.ronash.pushe.task.scheduler.job;

import co.ronash.pushe.log.LogInitializer;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.TaskRegistry;
import co.ronash.pushe.task.TaskResult;

import com.evernote.android.job.a_2;
import com.evernote.android.job.d;

final class TaskJob extends a_2 {
    private String taskTag;

    public TaskJob(String taskTag) {
        this.taskTag = taskTag;
    }


    /**
     * Logger and LogInitializer get the context from d() before runTask, so logging inside the
     * task has a context to use.
     */
    @Override
    protected final d a() {
        Logger.setContext(d());
        LogInitializer.initialize(d());

        TaskResult result = TaskRegistry.getInstance(d()).runTask(taskTag);

        d tagResult;
        switch (result) {
            case FAIL:
                tagResult = d.FAILURE;
                break;
            case SUCCESS:
                tagResult = d.SUCCESS;
                break;
            case RESCHEDULE:
                tagResult = d.RESCHEDULE;
                break;
            // Any TaskResult value not listed above is reported as FAILURE, the same as FAIL.
            default:
                tagResult = d.FAILURE;
        }

        return tagResult;
    }
}
