/*
 * Runs LongRunningOperation in two progress dialogs on the UI thread. It then runs the operation
 * directly against a counting monitor to check the work it reports and that it stops on
 * cancellation.
 */
package org.cysatra.utils.ui;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.cysatra.utils.Host;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.junit.Test;

public class LongRunningOperationTest {

    /** Counts the work and cancels after a number of steps. */
    static class Monitor extends NullProgressMonitor {
        /**
         * worked sums every worked call, and total keeps the amount from the last beginTask.
         */
        int worked, total;
        boolean done;
        final int cancelAfter;

        Monitor(int cancelAfter) {
            this.cancelAfter = cancelAfter;
        }

        public void beginTask(String name, int totalWork) {
            total = totalWork;
        }

        public void worked(int work) {
            worked += work;
            // Reports canceled from the call on which the sum reaches cancelAfter; with
            // Integer.MAX_VALUE that never happens in a 2000-step run.
            setCanceled(worked >= cancelAfter);
        }

        public void done() {
            done = true;
        }
    }

    @Test
    public void runsUnderAProgressMonitor() throws Exception {
        Host.ui(new Callable<Object>() {
            public Object call() throws Exception {
                ProgressMonitorDialog dialog = new ProgressMonitorDialog(WorkbenchUtil.getShell());
                // fork and cancelable are both true; these two runs only check that the dialog
                // completes without an exception.
                dialog.run(true, true, new LongRunningOperation(false));
                new ProgressMonitorDialog(WorkbenchUtil.getShell()).run(true, true, new LongRunningOperation(true));
                return null;
            }
        });
        Monitor full = new Monitor(Integer.MAX_VALUE);
        new LongRunningOperation(false).run(full);
        assertEquals(2000, full.total);
        assertEquals(2000, full.worked);
        assertTrue(full.done);

        Monitor cancelled = new Monitor(300);
        long start = System.currentTimeMillis();
        // With cancellation after 300, the run must stop at exactly 300 worked, still call done,
        // and take under 1.5 s. It must therefore notice the cancel before reporting more work,
        // rather than finishing all 2000.
        new LongRunningOperation(true).run(cancelled);
        assertEquals(300, cancelled.worked);
        assertTrue(cancelled.done);
        assertTrue(System.currentTimeMillis() - start < 1500);
    }
}
