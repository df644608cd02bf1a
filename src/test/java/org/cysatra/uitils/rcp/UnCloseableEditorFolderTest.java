/*
 * Checks that tabs added to an UnCloseableEditorFolder show no close button, even when asked for
 * one. The test runs on the workbench's UI thread through Host.ui and builds the folder in a
 * throwaway shell on the workbench display. showsClose reads the close flag from the CTabItem
 * under each tab by reflection.
 */
package org.cysatra.uitils.rcp;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.cysatra.utils.Host;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultTabItem;
import org.eclipse.ui.internal.presentations.util.AbstractTabItem;
import org.junit.Test;

@SuppressWarnings("restriction")
public class UnCloseableEditorFolderTest {

    /** SWT 3.3's CTabItem keeps whether it shows a close button in a field with no getter. */
    private static boolean showsClose(AbstractTabItem item) throws Exception {
        // getDeclaredField looks only in CTabItem itself, and setAccessible is needed to read the
        // private flag; if the field is missing, the test fails with NoSuchFieldException.
        Field showClose = CTabItem.class.getDeclaredField("showClose");
        showClose.setAccessible(true);
        // The cast expects add to return a DefaultTabItem, whose getItem gives the CTabItem that
        // holds the flag; any other tab type fails with ClassCastException.
        return showClose.getBoolean(((DefaultTabItem) item).getItem());
    }

    @Test
    public void tabsShowNoCloseButton() throws Exception {
        Host.ui(new Callable<Object>() {
            public Object call() throws Exception {
                Shell shell = new Shell(Host.workbench());
                try {
                    UnCloseableEditorFolder folder = new UnCloseableEditorFolder(shell, SWT.TOP, false, false);
                    // SWT.CLOSE is the case that matters: the tab must still have no close button.
                    assertFalse(showsClose(folder.add(0, SWT.CLOSE)));
                    assertFalse(showsClose(folder.add(1, SWT.NONE)));
                    // Two adds at indices 0 and 1 give a count of 2, so neither tab was dropped.
                    assertEquals(2, folder.getItemCount());
                } finally {
                    // Disposing the shell in finally also disposes the folder, so a failed
                    // assertion leaves no widget behind on the shared display.
                    shell.dispose();
                }
                return null;
            }
        });
    }
}
