/*
 * Drives message dialogs from the UI utilities the way a user would. Each dialog call is queued on
 * the UI thread, and the test thread polls the X display with xdotool until a window with the
 * expected title exists. Where needed, the test reads the dialog's label text, then sends Enter to
 * that window and waits on a latch that counts down only when the dialog call returns. activate
 * runs before each dialog so a shell is active when it opens. The first case checks the opposite:
 * a message box with no active shell must return without anyone closing it.
 */
package org.cysatra.utils.ui;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cysatra.utils.Host;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Message dialogs, found on the X display by their title and closed with the Enter key, as a
 * user would (xdotool). Without a window manager, no shell is active until it is made so.
 */
public class DialogTest {

    /**
     * Runs the arguments through sh -c, so shell syntax such as the $(...) in closeWithEnter is
     * expanded. Stdout is read to the end before waitFor, and trimmed so that a search with no
     * match gives an empty string.
     */
    private static String xdotool(String args) throws Exception {
        Process process = new ProcessBuilder("sh", "-c", "xdotool " + args).start();
        InputStream out = process.getInputStream();
        String text = new String(out.readAllBytes()).trim();
        process.waitFor();
        return text;
    }

    /** Starts the call on the UI thread, waits for a window with the title, and hands back the call's latch. */
    private static CountDownLatch open(final Runnable call, String title) throws Exception {
        final CountDownLatch returned = new CountDownLatch(1);
        // asyncExec returns at once, so the test thread stays free to find and close the modal
        // dialog while the call blocks the UI thread. The latch counts down only after the call
        // returns, which is after the dialog is closed.
        Host.workbench().asyncExec(new Runnable() {
            public void run() {
                call.run();
                returned.countDown();
            }
        });
        // Polls up to 100 times at 100 ms, about 10 s, and stops as soon as a search finds the
        // title; the assert after the loop turns a timeout into a failure.
        for (int i = 0; i < 100 && xdotool("search --name '" + title + "'").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse("no window titled " + title, xdotool("search --name '" + title + "'").isEmpty());
        return returned;
    }

    private static void closeWithEnter(String title, CountDownLatch returned) throws Exception {
        // The inner search runs inside the same shell command, and only the first window id it
        // prints gets the key.
        xdotool("key --window $(xdotool search --name '" + title + "' | head -1) Return");
        assertTrue(returned.await(10, TimeUnit.SECONDS));
    }

    /** Makes the shell the active one, as a click on it would. */
    private static void activate(final Shell shell) throws Exception {
        // The loop below then polls the display's active shell every 50 ms, up to 100 times (5 s),
        // and returns without failing if the shell never becomes active.
        Host.ui(new Callable<Object>() {
            public Object call() {
                shell.forceActive();
                return null;
            }
        });
        for (int i = 0; i < 100 && Host.ui(new Callable<Shell>() {
            public Shell call() {
                return shell.getDisplay().getActiveShell();
            }
        }) != shell; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void messageDialogs() throws Exception {
        final Display display = Host.workbench();
        final Shell other = Host.ui(new Callable<Shell>() {
            public Shell call() {
                Shell shell = new Shell(display);
                shell.open();
                return shell;
            }
        });
        // Activating and then disposing another shell leaves the display with no active shell.
        // showMessageBox runs inside that same UI call, so the test would hang if it opened a
        // dialog that needed closing, and the active shell must still be null afterwards.
        activate(other);
        assertNull(Host.ui(new Callable<Shell>() {
            public Shell call() {
                other.dispose();
                DialogUtil.showMessageBox("Nothing", "no active shell");
                return display.getActiveShell();
            }
        }));

        Shell window = Host.ui(new Callable<Shell>() {
            public Shell call() {
                return WorkbenchUtil.getShell();
            }
        });
        // The workbench window is activated before each dialog below so that a shell is active
        // when the dialog opens.
        activate(window);
        closeWithEnter("Build Done", open(new Runnable() {
            public void run() {
                DialogUtil.showMessageBox("Build Done", "All targets are built.");
            }
        }, "Build Done"));

        activate(window);
        CountDownLatch returned = open(new Runnable() {
            public void run() {
                ProjectUtil.showMsgProjectNotExist();
            }
        }, "No Project");
        // open returns only once the window exists, so the dialog is still showing while its label
        // texts are collected here on the UI thread.
        assertTrue(Host.ui(new Callable<List<String>>() {
            public List<String> call() {
                List<String> texts = new ArrayList<String>();
                for (Shell shell : display.getShells()) {
                    if ("No Project".equals(shell.getText())) {
                        labels(shell, texts);
                    }
                }
                return texts;
            }
        }).contains("You have not created a project, please create a project first."));
        closeWithEnter("No Project", returned);

        // Opens one dialog per conversion type, all titled CoIDE Format. Each is closed before the
        // next opens, because closeWithEnter sends the key to the first window with that title.
        for (final ProjectUtil.ConvertType type : ProjectUtil.ConvertType.values()) {
            activate(window);
            closeWithEnter("CoIDE Format", open(new Runnable() {
                public void run() {
                    ProjectUtil.showConvertProjectMsg("C:/p/demo.coproj", "C:/p/demo.bak", type);
                }
            }, "CoIDE Format"));
        }
    }

    /**
     * Collects the text of every Label under the control, depth first; controls that are neither a
     * Label nor a Composite add nothing.
     */
    private static void labels(Control control, List<String> texts) {
        if (control instanceof Label) {
            texts.add(((Label) control).getText());
        } else if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                labels(child, texts);
            }
        }
    }
}
