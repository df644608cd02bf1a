package org.cysatra.utils.resource;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The Class ImageFactory.
 */
public final class ImageFactory {

	/** The image registry. */
	private static ImageRegistry imageRegistry;
	
	/**
	 * get image.
	 * @param pluginID
	 *            the bundle symbolic name

	 * @param relativePath
	 *            the name of the file in the bundle
	 * 
	 * @return the image
	 */
	public static Image getImage(String pluginID,
			String relativePath) {
		// Plugin id and path are concatenated without a separator to form the key.
		String key = pluginID + relativePath;
		return getImage(pluginID, key, relativePath);
	}
	
	/**
	 * get image
	 * @param fullPathString the full path of image
	 * @return the image
	 */
	public static Image getImage(String fullPathString){
		String key = fullPathString;
		return getImageFromFullPath(key, fullPathString);
	}

	/**
	 * get the JFace image registry.
	 * 
	 * @return the image registry
	 */
	public static ImageRegistry getImageRegistry() {
		if (imageRegistry == null)
			imageRegistry = JFaceResources.getImageRegistry();
		return imageRegistry;
	}
	
	private static Image getImage(String pluginID, String key, String imageFilePath) {
		if (getImageRegistry().get(key) == null){
			// If the image is not found the descriptor may be null.
			ImageDescriptor descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(pluginID, imageFilePath);
			getImageRegistry().put(key, descriptor);
		}
		return getImageRegistry().get(key);		
	}
	
	private static Image getImageFromFullPath(String key, String fullPathString) {
		if (getImageRegistry().get(key) == null){
			// Loaded once per path; later calls return the registry copy.
			Image img = new Image(Display.getDefault(), fullPathString);
			ImageDescriptor d = ImageDescriptor.createFromImage(img);
			getImageRegistry().put(key, d);
		}
		return getImageRegistry().get(key);		
	}
}
