/*
 * Checks ToolchainPathUtil against BuildToolPath.ini in the install's configuration directory, and
 * CustomizeUtil against customize.dat in the same directory. compiler writes an executable
 * arm-none-eabi-gcc script that prints a release banner; the version in that banner is what tells
 * 4.7.4 from 4.6.2 below. The first test goes from no file, through two GCC bin directories, to a
 * Keil/ARM/BIN path, for which the file is written although no compiler is run.
 */
package org.cysatra.utils.tool;

import static org.junit.Assert.*;

import java.io.File;

import org.cysatra.utils.EclipseUtil;
import org.cysatra.utils.Host;
import org.cysatra.utils.ui.CustomizeUtil;
import org.junit.BeforeClass;
import org.junit.Test;

/** Toolchain configuration and the customized version name. */
public class ToolchainPathUtilTest {

    private static File ini;

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
        ini = new File(Host.INSTALL, "configuration/BuildToolPath.ini");
    }

    private static String compiler(String name, String version) throws Exception {
        File bin = new File(Host.AREA, name + "/bin");
        // The script is made executable on the returned file so it can be run directly.
        Host.write(new File(bin, "arm-none-eabi-gcc"), "#!/bin/sh\necho 'arm-none-eabi-gcc (GNU Tools for ARM "
                + "Embedded Processors) " + version + " 20140401 (release)'\n").setExecutable(true);
        return bin.getPath();
    }

    @Test
    public void savesAndReadsTheToolchainConfiguration() throws Exception {
        // Deleted first, so the unconfigured answers are checked even if an earlier run left a
        // file.
        ini.delete();
        assertFalse(ToolchainPathUtil.toolChainConfigured());
        assertEquals("Not configured!", ToolchainPathUtil.getToolchainPath());
        assertEquals("Not configured!", ToolchainPathUtil.getConfigedGccHome());
        assertFalse(ToolchainPathUtil.isARMGCC());
        assertNull(ToolchainPathUtil.getToolPathFromConfigFile(0));
        ToolchainPathUtil.saveBuildToolFile(null);
        ToolchainPathUtil.saveBuildToolFile("");
        // Null and empty paths are ignored, so no file is created.
        assertFalse(ini.exists());

        String bin = compiler("gcc47", "4.7.4");
        ToolchainPathUtil.saveBuildToolFile(bin);
        assertTrue(ToolchainPathUtil.toolChainConfigured());
        assertEquals(bin, ToolchainPathUtil.getToolchainPath());
        // The configured GCC home is the parent of the saved bin directory.
        assertEquals(new File(Host.AREA, "gcc47").getPath(), ToolchainPathUtil.getConfigedGccHome());
        assertTrue(ToolchainPathUtil.isARMGCC());
        assertTrue(ToolchainPathUtil.isARMGCC4_7());
        // Each tool path is the saved directory plus the tool's name; an index past the stored
        // entries, such as 7, gives null.
        assertEquals(bin + "/arm-none-eabi-gcc",
                ToolchainPathUtil.getToolPathFromConfigFile(ToolchainPathUtil.GCC_EXE_PATH_INDEX));
        assertEquals(bin + "/arm-none-eabi-objcopy",
                ToolchainPathUtil.getToolPathFromConfigFile(ToolchainPathUtil.OBJCOPY_EXE_PATH_INDEX));
        assertNull(ToolchainPathUtil.getToolPathFromConfigFile(7));

        // Saving again replaces the configuration: the 4.6.2 banner still counts as ARM GCC, but
        // not as 4.7.
        ToolchainPathUtil.saveBuildToolFile(compiler("gcc46", "4.6.2"));
        assertTrue(ToolchainPathUtil.isARMGCC());
        assertFalse(ToolchainPathUtil.isARMGCC4_7());

        // Keil: no compiler to run, the file is written all the same
        String keil = new File(Host.AREA, "Keil/ARM/BIN").getPath();
        ToolchainPathUtil.saveBuildToolFile(keil);
        assertEquals(keil + "/armlink", ToolchainPathUtil.getToolPathFromConfigFile(ToolchainPathUtil.LINK_EXE_PATH_INDEX));
        // Index 5 is the line holding the ARM GCC flag, which shows that indices address lines of
        // the ini.
        assertEquals("Is_ARM_GCC=false", ToolchainPathUtil.getToolPathFromConfigFile(5));
        assertFalse(ToolchainPathUtil.isARMGCC());

        // The default GCC home is the gcc folder under the install path, whatever was saved.
        assertEquals(EclipseUtil.getInstallPath() + "gcc", ToolchainPathUtil.getDefaultGccHome());
        assertEquals(EclipseUtil.getInstallPath() + "gcc/bin", ToolchainPathUtil.getDefaultGccBinHome());
    }

    @Test
    public void customizedVersionName() throws Exception {
        File dat = new File(Host.INSTALL, "configuration/customize.dat");
        // Only the text after the first '=' on the first line is kept, so the second '=' stays in
        // the value.
        Host.write(dat, "name=CoIDE Pro=2\nsecond=line\n");
        assertEquals("CoIDE Pro=2", CustomizeUtil.getCustomizeVersionContent());
        Host.write(dat, "CoIDE Pro\n");
        // A first line without '=' gives null, and so does a missing file.
        assertNull(CustomizeUtil.getCustomizeVersionContent());
        dat.delete();
        assertNull(CustomizeUtil.getCustomizeVersionContent());
    }
}
