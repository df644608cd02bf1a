/*
 * Walks the workbench page through the build and debug perspectives and back on the UI thread,
 * checking the perspective queries at each step. The two batch files are prepared first and the
 * marks file is cleared. The final read therefore holds only what the perspective calls produced:
 * each batch name once, in that order.
 */
package org.cysatra.utils.ui;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.cysatra.utils.Host;
import org.cysatra.utils.io.DebugUtilTest;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.BeforeClass;
import org.junit.Test;

public class PerspectiveUtilTest {

    @BeforeClass
    public static void workbench() throws Exception {
        Host.workbench();
    }

    @Test
    public void perspectives() throws Exception {
        DebugUtilTest.batch("jlinkgdbserverTeminate.bat");
        DebugUtilTest.batch("taskTeminate.bat");
        DebugUtilTest.MARKS.delete();
        Host.ui(new Callable<Object>() {
            public Object call() throws Exception {
                IWorkbenchPage page = WorkbenchUtil.getWorkbenchPage();
                // The page starts in Host.PERSPECTIVE, so neither build nor debug is current, and
                // ifDebugTurnToBuildPerspective returns false.
                assertFalse(PerspectiveUtil.isCurrentBuildPerspective());
                assertEquals(Host.PERSPECTIVE, PerspectiveUtil.getPerspectiveId(ViewUtil.showViewPart(TestParts.VIEW_ID)));
                assertFalse(PerspectiveUtil.ifDebugTurnToBuildPerspective());

                PerspectiveUtil.open(PerspectiveUtil.BUILDER_PERSPECTIVE_ID);
                assertTrue(PerspectiveUtil.isCurrentBuildPerspective());
                assertFalse(PerspectiveUtil.isCurrentDebugPerspective());

                ViewUtil.showViewPart(TestParts.VIEW_ID, "extra");
                // reset must drop the extra view instance opened with secondary id extra.
                PerspectiveUtil.reset();
                assertNull(page.findViewReference(TestParts.VIEW_ID, "extra"));

                PerspectiveUtil.openAndReset(PerspectiveUtil.DEBUGGER_PERSPECTIVE_ID);
                assertTrue(PerspectiveUtil.isCurrentDebugPerspective());
                assertFalse(PerspectiveUtil.isCurrentBuildPerspective());
                // From the debug perspective the call returns true and leaves the build
                // perspective current.
                assertTrue(PerspectiveUtil.ifDebugTurnToBuildPerspective());
                assertTrue(PerspectiveUtil.isCurrentBuildPerspective());
                // Restores the starting perspective for later tests in the same workbench.
                PerspectiveUtil.open(Host.PERSPECTIVE);
                return null;
            }
        });
        assertEquals("jlinkgdbserverTeminate.bat\ntaskTeminate.bat\n", Host.read(DebugUtilTest.MARKS));
    }
}
