// Replaces the library's scheduler task base: kotlinx.coroutines' Task (submission time, blocking flag).
package unnamed;

import kotlinx.coroutines.scheduling.Task;

public abstract class wo2 extends Task {
    public wo2(long submissionTime, boolean taskContext) {
        super(submissionTime, taskContext);
    }
}
