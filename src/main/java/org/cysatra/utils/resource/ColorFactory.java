package org.cysatra.utils.resource;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * The Class ColorFactory.
 */
public final class ColorFactory {
	
	// some common used color constants.
	/** The color_white. */
	public static Color color_white = getColor(0xff,0xff,0xff);
	
	/** The color_black. */
	public static Color color_black = getColor(0x00,0x00,0x00);
	
	/** The color_red. */
	public static Color color_red = getColor(0xff,0x00,0x00);
	
	/** The color_green. */
	public static Color color_green = getColor(0x00,0xff,0x00);
	
	/** The color_blue. */
	public static Color color_blue = getColor(0x00,0x00,0xff);
	
	/** The color_gray. */
	public static Color color_gray = getColor(240,240,240);
	
	/** The color registry. */
	private static ColorRegistry colorRegistry;
	
	/**
	 * Gets the color.
	 * 
	 * @param red
	 *            the red, <code>0-255</code>
	 * @param green
	 *            the green. <code>0-255</code>
	 * @param blue
	 *            the blue. <code>0-255</code>
	 * 
	 * @return the color
	 */
	public static Color getColor(int red, int green, int blue) {
		// Key numbers are joined with separators, so (1,23,4) and (12,3,4) stay apart.
		String key = Integer.toString(red) + "," + Integer.toString(green) + "," + Integer.toString(blue);
		return getColor(key, red, green, blue);
	}
	
	/**
	 * Gets the color.
	 * 
	 * @param rgb
	 *            the RGB color
	 * 
	 * @return the color
	 */
	public static Color getColor(RGB rgb) {
		return getColor(rgb.red, rgb.green, rgb.blue);
	}

	/**
	 * get the JFace color registry.
	 * 
	 * @return the color registry
	 */
	private static ColorRegistry getColorRegistry() {
		if (colorRegistry == null)
			colorRegistry = JFaceResources.getColorRegistry();
		return colorRegistry;
	}

	/**
	 * Gets the color.
	 * 
	 * @param key
	 *            the color key
	 * @param red
	 *            the red. <code>0-255</code>
	 * @param green
	 *            the green. <code>0-255</code>
	 * @param blue
	 *            the blue. <code>0-255</code>
	 * 
	 * @return the color
	 */
	private static Color getColor(String key, int red, int green, int blue) {
		// Registers the RGB once; the registry creates and owns the Color, so callers must not
		// dispose it.
		if (getColorRegistry().get(key) == null) {
			RGB rgb = new RGB(red, green, blue);
			getColorRegistry().put(key, rgb);
		}
		return getColorRegistry().get(key);
	}
}
