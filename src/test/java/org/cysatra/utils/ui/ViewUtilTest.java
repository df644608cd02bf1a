/*
 * Exercises view lookup, showing and closing with the test view on the UI thread. It then compares
 * the screen size helpers with the display bounds, calling the helpers from off the UI thread.
 */
package org.cysatra.utils.ui;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.cysatra.utils.Host;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.BeforeClass;
import org.junit.Test;

public class ViewUtilTest {

    private static final String VIEW = TestParts.VIEW_ID;

    @BeforeClass
    public static void workbench() throws Exception {
        Host.workbench();
    }

    @Test
    public void views() throws Exception {
        Host.ui(new Callable<Object>() {
            public Object call() {
                IWorkbenchPage page = WorkbenchUtil.getWorkbenchPage();
                // Closing first makes the start state known, whatever earlier tests left open.
                ViewUtil.closeViewPart(VIEW);
                assertNull(ViewUtil.getViewPart(VIEW));
                IViewPart shown = ViewUtil.showViewPart(VIEW);
                assertSame(shown, page.getActivePart());
                assertSame(shown, ViewUtil.getViewPart(VIEW));

                ViewUtil.closeViewPart(VIEW);
                assertNull(ViewUtil.getViewPart(VIEW));
                // false creates the view without activating it; true, after closing again, makes
                // it the active part.
                IViewPart created = ViewUtil.showViewPart(VIEW, false);
                assertNotNull(created);
                assertNotSame(created, page.getActivePart());
                ViewUtil.closeViewPart(VIEW);
                assertSame(ViewUtil.showViewPart(VIEW, true), page.getActivePart());

                assertNull(ViewUtil.getViewPart(VIEW, "second"));
                // A secondary id gives a separate instance that lookup without the id does not
                // return. It is hidden at the end, so only the primary view stays open.
                IViewPart second = ViewUtil.showViewPart(VIEW, "second");
                assertEquals("second", second.getViewSite().getSecondaryId());
                assertNotSame(second, ViewUtil.getViewPart(VIEW));
                assertSame(second, ViewUtil.getViewPart(VIEW, "second"));
                page.hideView(second);
                return null;
            }
        });
        Rectangle screen = Host.ui(new Callable<Rectangle>() {
            public Rectangle call() throws Exception {
                // The display bounds are read on the UI thread.
                return Host.workbench().getBounds();
            }
        });
        // The screen size helpers are called from the test thread, and both width helpers must
        // match the display width.
        assertEquals(screen.width, ViewUtil.getScreenWidth());
        assertEquals(screen.height, ViewUtil.getScreenHeight());
        assertEquals(screen.width, ViewUtil.getScreenWidth2());
    }
}
