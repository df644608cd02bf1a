/*
 * Progress task that only sleeps and reports progress. It sleeps 100 ms twenty times (2000 ms in
 * all) and reports 100 units of a 2000-unit task at each step, or an unknown total when
 * indeterminate is true. It stops early once the monitor is cancelled and ends the task in either
 * case.
 */
package org.cysatra.utils.ui;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class LongRunningOperation implements IRunnableWithProgress {
    private static final int TOTAL_TIME = 2000;
    private static final int INCREMENT = 100;
    private boolean indeterminate;

    public LongRunningOperation(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask("Code Generating, please wait....", indeterminate ? IProgressMonitor.UNKNOWN : TOTAL_TIME);
		for (int i = 0; i < TOTAL_TIME && !monitor.isCanceled(); i += INCREMENT) {
			Thread.sleep(INCREMENT);
			monitor.worked(INCREMENT);
		}
		monitor.done();
		if (monitor.isCanceled())
			return;
    }
}
