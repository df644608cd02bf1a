/*
 * Compares the workbench helpers with PlatformUI on the UI thread, then checks what the same
 * helpers return from the test thread.
 */
package org.cysatra.utils.ui;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.cysatra.utils.Host;
import org.eclipse.ui.PlatformUI;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorkbenchUtilTest {

    @BeforeClass
    public static void workbench() throws Exception {
        Host.workbench();
    }

    @Test
    public void workbenchAccess() throws Exception {
        Host.ui(new Callable<Object>() {
            public Object call() {
                assertSame(PlatformUI.getWorkbench(), WorkbenchUtil.getWorkbench());
                // WorkbenchUtil.getShell and ProjectUtil.getShell both give the active window's
                // shell.
                assertSame(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), WorkbenchUtil.getShell());
                assertSame(WorkbenchUtil.getShell(), ProjectUtil.getShell());
                assertEquals(Host.PERSPECTIVE, WorkbenchUtil.getWorkbenchPage().getPerspective().getId());
                assertEquals(WorkbenchUtil.getShell().getSize().x, ProjectUtil.getWindowShellWidth());
                return null;
            }
        });
        // off the UI thread there is no active window
        assertEquals(500, ProjectUtil.getWindowShellWidth());
        assertNull(WorkbenchUtil.getWorkbenchPage());
        // ProjectUtil.getShell gives the same shell from either thread, unlike the page lookup
        // just above.
        assertSame(Host.ui(new Callable<Object>() {
            public Object call() {
                return ProjectUtil.getShell();
            }
        }), ProjectUtil.getShell());
    }
}
