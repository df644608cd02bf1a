/*
 * Stops debugger server processes by running batch files from the install's bin folder through
 * cmd, and classifies adapter names so callers can choose which batch to run.
 */
package org.cysatra.utils.io;

import java.io.IOException;

import org.cysatra.utils.EclipseUtil;
import org.eclipse.core.runtime.Platform;

/**
 * 
 * Utility used for debug.
 * 
 */

public class DebugUtil {

	public static void killJlinkGdbserver() {
		// The install path is a prefix with no separator added, followed by a backslash Windows
		// path.
		String jlinkGdbserver = EclipseUtil.getInstallPath().concat(
				"bin\\jlinkgdbserverTeminate.bat");
		String killJlinkGdbserverCmd = new StringBuilder("cmd /C \"").append(
				jlinkGdbserver).append("\"").toString();
		try {
			Process killProcess = Runtime.getRuntime().exec(
					killJlinkGdbserverCmd);
			// Blocks until the batch exits; its output is never read, and exceptions only print a
			// stack trace.
			killProcess.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * kill Pre-debug through batches.
	 * @param isJLink whether to run the J-Link terminate batch instead of the generic one
	 */
	public static void killPreDebugGdbserverAndGdb(boolean isJLink) {
		try {
			String filePathDir = EclipseUtil.getInstallPath().concat("bin\\");
			String killerBatFilePathName = "";
			// True runs the same batch as killJlinkGdbserver; otherwise taskTeminate.bat runs.
			if (isJLink) {
				killerBatFilePathName = filePathDir
						.concat("jlinkgdbserverTeminate.bat");
			} else
				killerBatFilePathName = filePathDir.concat("taskTeminate.bat");

			String cmdline = new StringBuilder("cmd /C \"").append(
					killerBatFilePathName).append("\"").toString();
			Process killProcess = Runtime.getRuntime().exec(cmdline);
			killProcess.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Computed once at class load, with the same first-character strip as
	 * EclipseUtil.getInstallPath.
	 */
	public static final String InstallPath = Platform.getInstallLocation()
			.getURL().getPath().substring(1);

	public static final String ADAPTER_ID = "org.cysatra.codebugger.gdbjtag.core.adapter";

	public static boolean isJlink(String adapterName) {
		// Other-Adapter counts as J-Link; case is ignored and a null name gives false.
		if ("J-Link".equalsIgnoreCase(adapterName)
				|| "Other-Adapter".equalsIgnoreCase(adapterName))
			return true;
		else
			return false;
	}
}
