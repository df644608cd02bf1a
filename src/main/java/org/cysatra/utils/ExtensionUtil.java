package org.cysatra.utils;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Used to get extension configuration information.
 * 
 */
public class ExtensionUtil {

    /**
     * Get extension configuration information.
     * @param extensionPointId
     * @return
     */
    public static IConfigurationElement[] getConfigurationElement(String extensionPointId) {
        
        // Returns the registry's elements for the point; an unknown id yields whatever the
        // registry returns, with no filtering here.
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        return registry.getConfigurationElementsFor(extensionPointId);
    }
}
