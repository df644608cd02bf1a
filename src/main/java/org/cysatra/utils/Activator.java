package org.cysatra.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class Activator extends AbstractUIPlugin {

	/** The plug-in ID. */
	public static final String PLUGIN_ID = "org.cysatra.utils";

	/** The shared instance. */
	private static Activator plugin;

	/**
	 * Runs only after the framework has called start, so getDefault() stays null until then.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so after stop getDefault() is null and log() would throw a
		// NullPointerException.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Writes an error entry to the plug-in's log.
	 * 
	 * @param e the exception
	 * @param message the message, may be null
	 */
	public static void log(Throwable e, String message) {
		// Severity and code are both IStatus.ERROR (4), which the log file shows as "!ENTRY
		// org.cysatra.utils 4 4".
		getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, message, e));
	}
}
