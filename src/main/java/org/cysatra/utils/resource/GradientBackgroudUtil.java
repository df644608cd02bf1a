package org.cysatra.utils.resource;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * The utility about Gradient background.
 */
public class GradientBackgroudUtil {
	/**
	 * Shared JFace registry, so keys here must not collide with those used by ImageFactory.
	 */
	private static ImageRegistry imageRegistry;
	static {
		imageRegistry = JFaceResources.getImageRegistry();
	}
	
	/**
	 * Generate a Gradient background image by one base color
	 * 
	 * @param color Base color
	 * @param width The width of the image which will be generated
	 * @param height The height of the image which will be generated
	 * @return The Gradient background
	 */
	public static Image getGradientBackground(Color color, int width, int height){		
		// Key combines RGB text and size so each color and size pair is cached separately.
		String key = color.getRGB().toString() + width + "," + height;
		
		Image image = imageRegistry.get(key);
		if(image == null){
			// Gradient runs from a lighter variant at the bottom to a darker variant at the top.
			Color lighter = ColorFactory.getColor(getLighterRGB(color));
			Color darker = ColorFactory.getColor(getDarkerRGB(color));

			// The image is held by the registry for reuse, so callers must not dispose it.
			image = new Image(null, width, height);
			GC gc = new GC(image);
			gc.setForeground(darker);
			gc.setBackground(lighter);
			// The final true makes the gradient vertical, from foreground at top to background at
			// bottom.
			gc.fillGradientRectangle(0, 0, width, height, true);
			gc.dispose();
			
			imageRegistry.put(key, image);
		}
		
		return image;
	}
	
	private static RGB getLighterRGB(Color color){
		// Lightens with a clamp at 255, e.g. red 230 becomes 255 and red 100 becomes 150.
		int red = color.getRed() + 50 > 255 ? 255 : color.getRed() + 50;	
		int green = color.getGreen() + 40 > 255 ? 255 : color.getGreen() + 40;		
		int blue = color.getBlue() + 20 > 255 ? 255 : color.getBlue() + 20;
		return new RGB(red, green, blue);
	}
	
	private static RGB getDarkerRGB(Color color){
		// Darkens with a clamp at 0, e.g. red 20 becomes 0 and red 100 becomes 70.
		int red = color.getRed() - 30 < 0 ? 0 : color.getRed() - 30;
		int green = color.getGreen() - 20 < 0 ? 0 : color.getGreen() - 20;
		int blue = color.getBlue() - 10 < 0 ? 0 : color.getBlue() - 10;
		return new RGB(red, green, blue);
	}
	
	/**
	 * Generate a Gradient background image by two base color
	 * 
	 * @param colorA Foreground color of the gradient
	 * @param colorB Background color of the gradient
	 * @param width The width of the image which will be generated
	 * @param height The height of the image which will be generated
	 * @return The Gradient background
	 */
	public static Image getGradientBackground(Color colorA, Color colorB, int width, int height){		
		// Swapping colorA and colorB gives a different key and a reversed gradient.
		String key = colorA.getRGB().toString() + colorB.getRGB().toString() + width + "," + height;
		
		Image image = imageRegistry.get(key);
		if(image == null){
			image = new Image(null, width, height);
			GC gc = new GC(image);
			gc.setForeground(colorA);
			gc.setBackground(colorB);
			gc.fillGradientRectangle(0, 0, width, height, true);
			gc.dispose();
			
			imageRegistry.put(key, image);
		}
		
		return image;
	}
}
