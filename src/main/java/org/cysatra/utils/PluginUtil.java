/*
 * Resolves a path inside a bundle to a filesystem path, removing the leading slash only when a
 * drive letter follows it.
 */
package org.cysatra.utils;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Filesystem Utility class.
 * For Win Platform !!!
 * 
 */
public class PluginUtil {

    public static String getAbsolutePath(String pluginId, String filePath) 
            throws IOException {
        
        Bundle bundle = Platform.getBundle(pluginId);  
        org.eclipse.core.runtime.Path path = new org.eclipse.core.runtime.Path(filePath);  
        // Every matching entry is returned, but only the first is used; an empty result gives
        // null.
        URL[] urls = FileLocator.findEntries(bundle, path);
        
        if (urls.length != 0) {
            URL url = FileLocator.toFileURL(urls[0]);
            String fileName = url.getPath();
            // The pattern needs a slash, any one character and a colon, so /C:/lib/a.dll becomes
            // C:/lib/a.dll while /usr/lib/a.so is kept.
            if (fileName.matches("/.:.*")) {
                return fileName.substring(1);
            }
            return fileName;
        } else {
            return null;
        }
    }
}
