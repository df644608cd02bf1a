package org.cysatra.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Test harness: starts the Eclipse 3.3 framework in this JVM, once, with every bundle on the test
 * class path installed (org.cysatra.utils from target/classes among them), and an install area,
 * a configuration area and a workspace under target/host-test.
 */
public final class Host {

    public static final File PROJECT = new File(System.getProperty("project.dir"));
    public static final File AREA = new File(PROJECT, "target/host-test");
    public static final File INSTALL = new File(AREA, "install");
    public static final File WORKSPACE = new File(AREA, "workspace");

    /** Started in this order: class loading activates no bundle when the app loader serves all. */
    private static final String[] CORE = { "org.eclipse.equinox.common", "org.eclipse.core.jobs",
            "org.eclipse.equinox.registry", "org.eclipse.equinox.preferences",
            "org.eclipse.core.contenttype", "org.eclipse.equinox.app", "org.eclipse.core.runtime",
            "org.eclipse.core.filesystem", "org.eclipse.core.resources", Activator.PLUGIN_ID };

    private static boolean started;
    private static BundleContext context;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        delete(AREA);
        INSTALL.mkdirs();
        StringBuilder bundles = new StringBuilder();
        String osgiJar = null;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            String name = symbolicName(new File(entry));
            if ("org.eclipse.osgi".equals(name)) {
                osgiJar = entry;
            } else if (name != null) {
                bundles.append(bundles.length() == 0 ? "" : ",").append("reference:file:").append(entry);
            }
        }
        Map<String, String> props = new HashMap<String, String>();
        props.put("osgi.install.area", INSTALL.toURI().toString());
        props.put("osgi.configuration.area", new File(INSTALL, "configuration").toURI().toString());
        props.put("osgi.instance.area", WORKSPACE.toURI().toString());
        props.put("osgi.parentClassloader", "app");
        props.put("org.osgi.framework.bootdelegation", "*");
        props.put("osgi.ws", "gtk");
        props.put("osgi.java.profile", "jar:file:" + osgiJar + "!/JavaSE-1.6.profile");
        props.put("org.osgi.framework.executionenvironment", "OSGi/Minimum-1.0,OSGi/Minimum-1.1,"
                + "JRE-1.1,J2SE-1.2,J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,CDC-1.0/Foundation-1.0");
        props.put("osgi.bundles", bundles.toString());
        props.put("eclipse.ignoreApp", "true");
        props.put("osgi.noShutdown", "true");
        EclipseStarter.setInitialProperties(props);
        context = EclipseStarter.startup(new String[0], null);
        startBundles(CORE);
        started = true;
    }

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
            Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
        }
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    public static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }
}
