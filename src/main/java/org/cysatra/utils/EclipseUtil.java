/*
 * Builds filesystem path strings from the Eclipse install location and from bundle resources, each
 * with the first character of its URL path removed.
 */
package org.cysatra.utils;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * EclipseUtil
 * 
 */
public class EclipseUtil {
    
    public static String getInstallPath() {
        // A URL path like /C:/app/ becomes C:/app/.
        return Platform.getInstallLocation().getURL().getPath().substring(1);
    }
    
    public static String getDefaultWorkspacePath() {
        // No separator is added, so this is a child folder only when the install path ends with a
        // slash.
        return new StringBuilder(getInstallPath()).append("configuration/ProgramData").toString();
    }
    
    public static String getPluginResourcePath(String pluginId, String relativePathName) {

        try {
            Bundle bundle = Platform.getBundle(pluginId);
            URL url = bundle.getResource(relativePathName);
            if (url == null)
                return null;
            return FileLocator.toFileURL(url).getPath().substring(1);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Null also follows an IOException.
        return null;
    }
}
