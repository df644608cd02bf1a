package org.cysatra.utils;

import static org.junit.Assert.*;

import java.io.File;

import org.eclipse.core.runtime.IConfigurationElement;
import org.junit.BeforeClass;
import org.junit.Test;

/** Install and plug-in paths, and the extension lookup. */
public class PathsTest {

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void installAndPluginPaths() throws Exception {
        // Relative to the working directory '/', as the leading slash is dropped.
        assertEquals(Host.INSTALL.getPath() + "/", "/" + EclipseUtil.getInstallPath());
        // The default workspace is configuration/ProgramData under the install path.
        assertEquals(EclipseUtil.getInstallPath() + "configuration/ProgramData", EclipseUtil.getDefaultWorkspacePath());

        // a name that no other bundle holds: the harness's class loader looks through them all
        String resource = EclipseUtil.getPluginResourcePath(Activator.PLUGIN_ID, "org/cysatra/utils/EclipseUtil.class");
        // Like the install path, the resource path lacks its leading slash, so one is added.
        assertTrue(resource, new File("/" + resource).isFile());
        // A resource the plug-in does not hold gives null.
        assertNull(EclipseUtil.getPluginResourcePath(Activator.PLUGIN_ID, "no/such.xml"));

        String absolute = PluginUtil.getAbsolutePath(Activator.PLUGIN_ID, "META-INF/MANIFEST.MF");
        // PluginUtil's path keeps its leading slash, unlike EclipseUtil's.
        assertTrue(absolute, absolute.startsWith("/") && new File(absolute).isFile());
        assertNull(PluginUtil.getAbsolutePath(Activator.PLUGIN_ID, "no/such.txt"));
    }

    @Test
    public void extensionLookup() {
        boolean outline = false;
        for (IConfigurationElement element : ExtensionUtil.getConfigurationElement("org.eclipse.ui.views")) {
            // Found through the extension registry, which holds org.eclipse.ui.views' extensions
            // since that bundle is installed from the class path.
            outline |= "org.eclipse.ui.views.ContentOutline".equals(element.getAttribute("id"));
        }
        assertTrue(outline);
        // An unknown extension point gives an empty array, not null.
        assertEquals(0, ExtensionUtil.getConfigurationElement("org.cysatra.no.such.point").length);
    }
}
