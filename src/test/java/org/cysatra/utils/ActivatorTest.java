/*
 * Starts the shared framework once and checks three things: the framework activated the utils
 * bundle, the activator published its instance, and Activator.log writes error entries to the
 * workspace's .metadata/.log, with or without a message.
 */
package org.cysatra.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class ActivatorTest {

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void frameworkStartsThePluginAndItLogsErrors() throws Exception {
        // Host.start starts every bundle in its CORE list, ending with this plug-in, so the bundle
        // must be ACTIVE here.
        assertEquals(Bundle.ACTIVE, Platform.getBundle(Activator.PLUGIN_ID).getState());
        assertNotNull(Activator.getDefault());

        Activator.log(new IOException("disk gone"), "some message");
        // A null message must be accepted without throwing.
        Activator.log(new IOException(), null);

        String log = Host.read(new File(Host.WORKSPACE, ".metadata/.log"));
        // The two 4s are IStatus.ERROR, which log passes as both the severity and the code.
        assertTrue(log, log.contains("!ENTRY org.cysatra.utils 4 4"));
        assertTrue(log, log.contains("!MESSAGE some message"));
        assertTrue(log, log.contains("java.io.IOException: disk gone"));
        // The entry also carries the exception's stack trace, and since the exception was created
        // in this test, its frames name this class.
        assertTrue(log, log.contains("at org.cysatra.utils.ActivatorTest"));
    }
}
