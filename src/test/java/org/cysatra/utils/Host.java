/*
 * Boots an Equinox framework inside the test JVM and shares it among the test classes. start
 * installs by reference each bundle found on the class path, adds the test bundle directory, and
 * starts the core bundles. workbench then starts the UI bundles and runs a workbench on a daemon
 * thread, and ui runs code on that thread. The state lives in static fields, and start and
 * workbench hold the class lock, so repeated calls reuse one framework and one display. The file
 * helpers build and read fixtures under AREA.
 */
package org.cysatra.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Test harness: starts the Eclipse 3.3 framework in this JVM, once, with every bundle on the test
 * class path installed (org.cysatra.utils from target/classes among them), and an install area,
 * a configuration area and a workspace under target/host-test.
 */
public final class Host {

    /**
     * Comes from the project.dir system property; if the property is absent, File's constructor
     * throws a NullPointerException and the class fails to initialise.
     */
    public static final File PROJECT = new File(System.getProperty("project.dir"));
    public static final File AREA = new File(PROJECT, "target/host-test");
    public static final File INSTALL = new File(AREA, "install");
    public static final File WORKSPACE = new File(AREA, "workspace");

    /** Started in this order: class loading activates no bundle when the app loader serves all. */
    private static final String[] CORE = { "org.eclipse.equinox.common", "org.eclipse.core.jobs",
            "org.eclipse.equinox.registry", "org.eclipse.equinox.preferences",
            "org.eclipse.core.contenttype", "org.eclipse.equinox.app", "org.eclipse.core.runtime",
            "org.eclipse.core.filesystem", "org.eclipse.core.resources", Activator.PLUGIN_ID };

    /** The workbench's bundles, with the test bundle that brings perspectives and a view. */
    private static final String[] UI = { "org.eclipse.core.runtime.compatibility", "org.eclipse.core.expressions",
            "org.eclipse.jface", "org.eclipse.ui.workbench", "org.eclipse.ui", "org.eclipse.core.filebuffers",
            "org.eclipse.ui.views", "org.eclipse.ui.workbench.texteditor", "org.eclipse.ui.editors",
            "org.eclipse.update.configurator", "org.eclipse.ui.ide", "org.cysatra.utils.test" };

    public static final String PERSPECTIVE = "org.cysatra.utils.test.perspective";

    /**
     * Written on the UI thread in postStartup and read by test threads.
     */
    private static volatile Display display;
    /**
     * Set by start and never cleared, so it doubles as the flag that the framework is already up.
     */
    private static BundleContext context;

    public static synchronized void start() throws Exception {
        if (context != null) {
            return;
        }
        // Wiping the area first gives each run a fresh install area, configuration and workspace,
        // so logs and ini files from an earlier run cannot satisfy assertions.
        delete(AREA);
        INSTALL.mkdirs();
        StringBuilder bundles = new StringBuilder();
        String osgiJar = null;
        // Each class path entry whose manifest names a bundle is installed as a reference: file
        // URL, so jars and directories are used in place. The framework's own jar is kept aside
        // for the Java profile.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            String name = symbolicName(new File(entry));
            if ("org.eclipse.osgi".equals(name)) {
                osgiJar = entry;
            } else if (name != null) {
                // Entries are joined with commas; the first gets none.
                bundles.append(bundles.length() == 0 ? "" : ",").append("reference:file:").append(entry);
            }
        }
        Map<String, String> props = new HashMap<String, String>();
        props.put("osgi.install.area", INSTALL.toURI().toString());
        props.put("osgi.configuration.area", new File(INSTALL, "configuration").toURI().toString());
        props.put("osgi.instance.area", WORKSPACE.toURI().toString());
        // The app loader as parent, together with boot delegation of every package, lets bundle
        // code and JUnit code resolve the same classes, so types passed between them match.
        props.put("osgi.parentClassloader", "app");
        props.put("org.osgi.framework.bootdelegation", "*");
        props.put("osgi.ws", "gtk");
        // The profile is read from inside the framework jar found in the loop above.
        props.put("osgi.java.profile", "jar:file:" + osgiJar + "!/JavaSE-1.6.profile");
        props.put("org.osgi.framework.executionenvironment", "OSGi/Minimum-1.0,OSGi/Minimum-1.1,"
                + "JRE-1.1,J2SE-1.2,J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,CDC-1.0/Foundation-1.0");
        // The test bundle directory is not on the class path, so it is appended here by hand.
        bundles.append(",reference:file:").append(new File(PROJECT, "target/test-classes/testbundle/").getPath());
        props.put("osgi.bundles", bundles.toString());
        // No application is launched, and the framework stays up after startup returns, so the
        // tests can keep using it.
        props.put("eclipse.ignoreApp", "true");
        props.put("osgi.noShutdown", "true");
        EclipseStarter.setInitialProperties(props);
        // startup returns the system bundle's context, which startBundles uses to find installed
        // bundles.
        context = EclipseStarter.startup(new String[0], null);
        startBundles(CORE);
    }

    /** Runs a workbench window on a UI thread of its own, once, and returns its display. */
    public static synchronized Display workbench() throws Exception {
        // Calls start first, so workbench can be the first harness call a test makes.
        start();
        if (display == null) {
            // The UI bundles are started on the caller's thread, before the UI thread exists.
            startBundles(UI);
            final CountDownLatch up = new CountDownLatch(1);
            Thread ui = new Thread("UI") {
                public void run() {
                    // Creating the display on this thread makes it the UI thread;
                    // createAndRunWorkbench runs the event loop and does not return while the
                    // workbench is open.
                    Display created = PlatformUI.createDisplay();
                    PlatformUI.createAndRunWorkbench(created, new WorkbenchAdvisor() {
                        public String getInitialWindowPerspectiveId() {
                            return PERSPECTIVE;
                        }

                        public void postStartup() {
                            // postStartup runs on the UI thread once the window is up, so
                            // Display.getCurrent is the workbench display; counting down only then
                            // keeps callers from using a half-started workbench.
                            display = Display.getCurrent();
                            up.countDown();
                        }
                    });
                }
            };
            // A daemon thread, so the running event loop does not keep the JVM alive after the
            // tests end.
            ui.setDaemon(true);
            ui.start();
            // If startup fails on the UI thread, the latch is never counted down, so the
            // 120-second timeout turns a hang into an error.
            if (!up.await(120, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the workbench did not start");
            }
        }
        return display;
    }

    /** Runs the call on the UI thread and hands back its result or what it threw. */
    public static <T> T ui(final Callable<T> call) throws Exception {
        // Slot 0 holds the call's result and slot 1 whatever it threw. syncExec runs the runnable
        // on the UI thread and waits for it, so both slots are set before they are read here.
        final Object[] result = new Object[2];
        workbench().syncExec(new Runnable() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Throwable e) {
                    result[1] = e;
                }
            }
        });
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        } else if (result[1] != null) {
            // A Throwable that is not an Exception is an Error here, so JUnit assertion failures
            // reach the test thread unchanged.
            throw (Error) result[1];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /**
     * Starts bundles by symbolic name in the order given; an id that matches no installed bundle
     * fails at once. If several bundles share a name, the last one returned by getBundles is
     * started.
     */
    public static void startBundles(String... ids) throws Exception {
        for (String id : ids) {
            Bundle found = null;
            for (Bundle bundle : context.getBundles()) {
                found = id.equals(bundle.getSymbolicName()) ? bundle : found;
            }
            if (found == null) {
                throw new IllegalStateException("bundle not installed: " + id);
            }
            found.start();
        }
    }

    /**
     * Reads the manifest from a directory's META-INF/MANIFEST.MF or from a .jar. Any other entry,
     * or a manifest without Bundle-SymbolicName, gives null. Directives are cut off at the first
     * semicolon, e.g. "org.eclipse.ui; singleton:=true" gives "org.eclipse.ui".
     */
    private static String symbolicName(File entry) throws IOException {
        Manifest manifest = null;
        if (entry.isDirectory()) {
            File file = new File(entry, "META-INF/MANIFEST.MF");
            if (file.exists()) {
                manifest = new Manifest(Files.newInputStream(file.toPath()));
            }
        } else if (entry.getName().endsWith(".jar")) {
            JarFile jar = new JarFile(entry);
            manifest = jar.getManifest();
            jar.close();
        }
        String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
        return name == null ? null : name.split(";")[0].trim();
    }

    public static void delete(File dir) throws IOException {
        if (dir.exists()) {
            // Reverse path order puts each child before its parent, so directories are empty by
            // the time they are deleted.
            Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
        }
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    public static File write(File file, String text) throws IOException {
        // Creates parent directories, so a fixture can sit at any depth; the file is returned so a
        // caller can chain on it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }
}
