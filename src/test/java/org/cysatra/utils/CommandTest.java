/*
 * Runs one shell script through ExecUtil and WinExecUtil to compare what each keeps of its output
 * and exit status.
 */
package org.cysatra.utils;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommandTest {

    private static String command;

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
        File script = Host.write(new File(Host.AREA, "two-lines.sh"),
                "echo one\necho\necho two\necho oops >&2\nexit 3\n");
        command = "sh " + script;
    }

    @Test
    public void execUtilReturnsTheExitCodeAndSavesTheOutput() throws Exception {
        assertEquals(3, ExecUtil.execute(command));
        // ExecUtil is expected to return the exit code and to save stdout to info.txt and stderr
        // to error.txt in the install area, with the empty line left out.
        assertEquals("one\ntwo\n", Host.read(new File(Host.INSTALL, "info.txt")));
        assertEquals("oops\n", Host.read(new File(Host.INSTALL, "error.txt")));
    }

    @Test
    public void winExecUtilReturnsTheOutput() throws Exception {
        // WinExecUtil keeps the empty line, ends every line with the line separator (\n on the
        // Unix host that sh needs), and returns no stderr.
        assertEquals("one\n\ntwo\n", WinExecUtil.execute(command));
    }
}
