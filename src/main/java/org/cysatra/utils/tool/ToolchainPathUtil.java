package org.cysatra.utils.tool;

import java.io.File;
import java.io.IOException;

import org.cysatra.utils.Activator;
import org.cysatra.utils.WinExecUtil;
import org.cysatra.utils.io.FileUtil;
import org.eclipse.core.runtime.Platform;

/**
 * The Class ToolchainPathUtil.
 */
public class ToolchainPathUtil {

	/** The new line indicator. */
	public static final String enter = System.getProperty("line.separator");

	/** The armgcc flag. */
	public static final String armgccFlag = "(GNU Tools for ARM Embedded Processors)";

	/**
	 * Matched before the 4.7 flag, so output naming both is recorded as 4.6.
	 */
	public static final String armgccFlag4_6 = "(GNU Tools for ARM Embedded Processors) 4.6";

	public static final String armgccFlag4_7 = "(GNU Tools for ARM Embedded Processors) 4.7";

	/** The tool home path index. */
	public static final int TOOL_HOME_PATH_INDEX = 0;

	/** The gcc exe path index. */
	public static final int GCC_EXE_PATH_INDEX = 1;

	/** The link exe path index. */
	public static final int LINK_EXE_PATH_INDEX = 2;

	/** The gdb exe path index. */
	public static final int GDB_EXE_PATH_INDEX = 3;

	/** The objcopy exe path index. */
	public static final int OBJCOPY_EXE_PATH_INDEX = 4;

	/** The install path. */
	private static final String InstallPath = Platform.getInstallLocation()
			.getURL().getPath().substring(1);

	/**
	 * Gets the default gcc bin folder.
	 * 
	 * @return the default gcc bin home
	 */
	public static String getDefaultGccBinHome() {
		return getInstallation() + "gcc" + File.separator + "bin";
	}

	/**
	 * Gets the default gcc home folder.
	 * 
	 * @return the default gcc home
	 */
	public static String getDefaultGccHome() {
		return getInstallation() + "gcc";
	}

	/**
	 * Gets the configed toolchain path.
	 * 
	 * @return the toolchain path
	 */
	public static String getToolchainPath() {
		// Reads and splits the ini file again on each call.
		if (getBuildToolPathFromConfigFile() != null
				&& getBuildToolPathFromConfigFile().length > 0) {
			return getBuildToolPathFromConfigFile()[TOOL_HOME_PATH_INDEX];
		} else {
			return "Not configured!";
		}
	}

	/**
	 * Gets the configed gcc home.
	 * 
	 * @return the gcc home
	 */
	public static String getConfigedGccHome() {
		if (getBuildToolPathFromConfigFile() != null
				&& getBuildToolPathFromConfigFile().length > 0) {
			String binDir = getBuildToolPathFromConfigFile()[TOOL_HOME_PATH_INDEX];
			// Removes the last four characters, e.g. "C:\gcc\bin" becomes "C:\gcc".
			return binDir.substring(0, binDir.length() - 4);
		} else {
			return "Not configured!";
		}
	}

	/**
	 * Checks if is ARMGCC.
	 * 
	 * @return true, if is ARMGCC
	 */
	public static boolean isARMGCC() {
		// Line 6 of the ini holds "Is_ARM_GCC=true" or "Is_ARM_GCC=false"; shorter files count as
		// not ARM GCC.
		if (getBuildToolPathFromConfigFile() != null
				&& getBuildToolPathFromConfigFile().length > 5) {
			String isARMGCC = getBuildToolPathFromConfigFile()[5];
			if (isARMGCC.contains("true")) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public static boolean isARMGCC4_7() {
		if (getBuildToolPathFromConfigFile() != null
				&& getBuildToolPathFromConfigFile().length > 6) {
			// Line 7 holds the version, "4.6" or "4.7".
			String armGCCVersion = getBuildToolPathFromConfigFile()[6];
			if (armGCCVersion.contains("4.7")) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Gets the build tool's path from config file.
	 * 
	 * @return the build tool path from config file
	 */
	public static String[] getBuildToolPathFromConfigFile() {

		String filePath = getBuildToolIniFilePath();

		if (!new File(filePath).exists()) {
			return null;
		}

		String content = "";
		try {
			content = FileUtil.readFile(filePath).toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return content.split(enter);
	}

	/**
	 * Check whether the toolchain configured.
	 */
	public static boolean toolChainConfigured() {
		return new File(getBuildToolIniFilePath()).exists();
	}

	/**
	 * get single tool path from config file.
	 * 
	 * @param pathIndex
	 *            the index of the tool's path
	 * @return the tool path from config file
	 */
	public static String getToolPathFromConfigFile(int pathIndex) {

		String[] toolPaths = getBuildToolPathFromConfigFile();

		if (toolPaths == null) {
			return null;
		} else if (toolPaths.length <= pathIndex) {
			return null;
		} else {
			return toolPaths[pathIndex];
		}
	}

	/**
	 * Save the tool's path to config file.
	 * 
	 * @param definedPath
	 *            the defined path if need
	 */
	public static void saveBuildToolFile(String definedPath) {
		// Null or empty input leaves any existing config file untouched.
		if (definedPath == null || definedPath.equals("")) {
			return;
		}

		String gccExePath;
		String linkExePath;
		String gdbExePath;
		String objcopyExePath;

		// pick the tool executable names by the kind of toolchain found in the path
		if (definedPath.contains("Sourcery")) {
			gccExePath = definedPath + File.separator + "arm-none-eabi-gcc";
			linkExePath = definedPath + File.separator + "arm-none-eabi-gcc";
			gdbExePath = definedPath + File.separator + "arm-none-eabi-gdb";
			objcopyExePath = definedPath + File.separator
					+ "arm-none-eabi-objcopy";
		} else if (definedPath.contains("keil")
				|| definedPath.contains("Keil")) {
			gccExePath = definedPath + File.separator + "armcc";
			linkExePath = definedPath + File.separator + "armlink";
			// Keil entries have no gdb or objcopy, so these lines end with just the separator.
			gdbExePath = definedPath + File.separator;
			objcopyExePath = definedPath + File.separator;
		} else if (definedPath.contains("cygwin")) {
			gccExePath = definedPath + File.separator + "gcc";
			linkExePath = definedPath + File.separator + "gcc";
			gdbExePath = definedPath + File.separator + "gdb";
			objcopyExePath = definedPath + File.separator + "objcopy";
		} else {
			gccExePath = definedPath + File.separator + "arm-none-eabi-gcc";
			linkExePath = definedPath + File.separator + "arm-none-eabi-gcc";
			gdbExePath = definedPath + File.separator + "arm-none-eabi-gdb";
			objcopyExePath = definedPath + File.separator
					+ "arm-none-eabi-objcopy";
		}

		String isARMGCC = "Is_ARM_GCC=false";

		// 不只是4.6 还有4.7
		String armGccVersion = "4.6";
		try {
			String cmdStr = gccExePath + " --version";
			// Runs the compiler to read its banner; failure leaves the defaults and still writes
			// the file.
			String info = WinExecUtil.execute(cmdStr);
			if (info != null && info.contains(armgccFlag)) {
				isARMGCC = "Is_ARM_GCC=true";

				if (info.contains(armgccFlag4_6)) {
					armGccVersion = "4.6";
				} else if (info.contains(armgccFlag4_7)) {
					armGccVersion = "4.7";
				}
			}
		} catch (IOException e1) {
			Activator.log(e1, e1.getMessage());
			e1.printStackTrace();
		} catch (InterruptedException e1) {
			Activator.log(e1, e1.getMessage());
			e1.printStackTrace();
		}

		// add a flag to tell 46 or 47
		String content = definedPath + enter + gccExePath + enter + linkExePath
				+ enter + gdbExePath + enter + objcopyExePath + enter
				+ isARMGCC + enter + armGccVersion;

		// Writes to the same file the readers open, but without the separator conversion of
		// getInstallation.
		String filePath = InstallPath + "configuration" + File.separator
				+ "BuildToolPath.ini";
		try {
			FileUtil.writeFile(filePath, content);
		} catch (IOException e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * get Installation path of the CysaTra CoIDE.
	 * 
	 * @return the installation
	 */
	private static String getInstallation() {
		return InstallPath.replace("/", File.separator);
	}

	/**
	 * get the buildToolIni's file path.
	 * 
	 * @return the buildToolIniFilePath
	 */
	private static String getBuildToolIniFilePath() {
		String installationPath = getInstallation();
		return installationPath + "configuration" + File.separator
				+ "BuildToolPath.ini";
	}
}
