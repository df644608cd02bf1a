package org.cysatra.utils.resource;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * The Class FontFactory.
 */
public final class FontFactory {

	/** The font registry. */
	private static FontRegistry fontRegistry;
	
	/**
	 * Gets the font.
	 * 
	 * @param fontName
	 *            the font name
	 * @param height
	 *            the height of the font
	 * @param style
	 *            must be one of <code>NORMAL</code>, <code>BOLD</code>
	 *            or <code>ITALIC</code> (or a combination)
	 * @return the font
	 */
	public static Font getFont(String fontName, int height, int style) {
		// Name, height and style are joined without separators, e.g. "Arial" 1, 10 and "Arial" 11,
		// 0 both give "Arial110".
		String key = fontName + Integer.toString(height)+ Integer.toString(style);
		return getFont(key, fontName, height, style);
	}

	/**
	 * get the JFace font registry.
	 * 
	 * @return the Font registry
	 */
	private static FontRegistry getFontRegistry() {
		if (fontRegistry == null)
			fontRegistry = JFaceResources.getFontRegistry();
		return fontRegistry;
	}

	/**
	 * Gets the font.
	 * 
	 * @param key
	 *            the key
	 * @param fontName
	 *            the font name
	 * @param height
	 *            the height of the font
	 * @param style
	 *            must be one of <code>NORMAL</code>, <code>BOLD</code>
	 *            or <code>ITALIC</code> (or a combination)
	 * 
	 * @return the font
	 */
	private static Font getFont(String key, String fontName, int height, int style) {
			// Unlike ColorFactory, this puts on every call, replacing any earlier entry under the
			// key.
			FontData fontData = new FontData(fontName, height, style);
			getFontRegistry().put(key, new FontData[] { fontData });
		return getFontRegistry().get(key);
	}

	/**
	 * Gets the bold font.
	 * 
	 * @param symbolicName
	 *            the symbolic name
	 * 
	 * @return the bold font
	 */
	public static Font getBoldFont(String symbolicName) {
		// Derives a bold variant of an existing registry entry by symbolic name.
		return getFontRegistry().getBold(symbolicName);
	}
}
