/*
 * Checks that DebugUtil's kill calls run the terminate batch files in the install's bin directory
 * and wait for them to end, and how it classifies adapter names. Each batch sleeps, then appends
 * its own name to the marks file, so the lines and their order show which batches ran.
 */
package org.cysatra.utils.io;

import static org.junit.Assert.*;

import java.io.File;

import org.cysatra.utils.EclipseUtil;
import org.cysatra.utils.Host;
import org.junit.BeforeClass;
import org.junit.Test;

/** Kills the debug servers through the installation's batch files, run by the cmd stand-in. */
public class DebugUtilTest {

    private static final File BIN = new File(Host.INSTALL, "bin");
    public static final File MARKS = new File(Host.AREA, "kills.txt");

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    public static void batch(String name) throws Exception {
        // sleeps first: the mark is there only if the call waited for the batch to end
        Host.write(new File(BIN, name), "sleep 0.3\necho " + name + " >> " + MARKS + "\n");
    }

    @Test
    public void killsTheDebugServersThroughTheBatchFiles() throws Exception {
        batch("jlinkgdbserverTeminate.bat");
        batch("taskTeminate.bat");
        // Cleared after the batches are written, so only the runs in this test are counted.
        MARKS.delete();
        DebugUtil.killJlinkGdbserver();
        assertEquals("jlinkgdbserverTeminate.bat\n", Host.read(MARKS));
        DebugUtil.killPreDebugGdbserverAndGdb(true);
        DebugUtil.killPreDebugGdbserverAndGdb(false);
        // Between them, the true and false calls added one jlinkgdbserver line and one task line.
        assertEquals("jlinkgdbserverTeminate.bat\njlinkgdbserverTeminate.bat\ntaskTeminate.bat\n", Host.read(MARKS));

        new File(BIN, "taskTeminate.bat").delete();
        DebugUtil.killPreDebugGdbserverAndGdb(false);
        // Still three lines: with its batch file gone, the call adds nothing and does not throw.
        assertEquals(3, Host.read(MARKS).split("\n").length);
    }

    @Test
    public void adapterKindAndInstallPath() {
        assertTrue(DebugUtil.isJlink("J-Link"));
        // Names other than "J-Link" are expected to count as J-Link as well; only "ST-Link" is
        // expected false here.
        assertTrue(DebugUtil.isJlink("other-adapter"));
        assertFalse(DebugUtil.isJlink("ST-Link"));
        assertEquals(EclipseUtil.getInstallPath(), DebugUtil.InstallPath);
    }
}
