/*
 * Checks the colour, font, image and gradient factories inside Host.ui calls. Colours, images and
 * gradients are expected to be cached, so a second request returns the same object. Gradients are
 * checked by reading single pixels from the first column: pixel turns image data into RGB, and
 * near compares two colours within 8 per channel for blended rows that need not land on exact
 * values.
 */
package org.cysatra.utils.resource;

import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.Callable;

import org.cysatra.utils.Host;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

/** Colours, fonts, images and gradients, on the display's thread. */
public class ResourceTest {

    private static RGB pixel(Image image, int y) {
        ImageData data = image.getImageData();
        // The palette maps the pixel value to RGB for both indexed and direct images, so the check
        // does not depend on image depth.
        return data.palette.getRGB(data.getPixel(0, y));
    }

    private static void near(RGB expected, RGB actual) {
        String both = expected + " ~ " + actual;
        // Each channel may differ by at most 8: 250 against 255 passes, 245 against 255 fails.
        assertTrue(both, Math.abs(expected.red - actual.red) <= 8 && Math.abs(expected.green - actual.green) <= 8
                && Math.abs(expected.blue - actual.blue) <= 8);
    }

    @Test
    public void coloursAndFonts() throws Exception {
        Host.ui(new Callable<Object>() {
            public Object call() throws Exception {
                Color first = ColorFactory.getColor(1, 23, 4);
                assertEquals(new RGB(1, 23, 4), first.getRGB());
                assertEquals(new RGB(12, 3, 4), ColorFactory.getColor(12, 3, 4).getRGB());
                // Asking again with the same RGB, through the other overload, returns the cached
                // instance.
                assertSame(first, ColorFactory.getColor(new RGB(1, 23, 4)));
                assertEquals(new RGB(255, 255, 255), ColorFactory.color_white.getRGB());
                assertEquals(new RGB(0, 0, 255), ColorFactory.color_blue.getRGB());
                assertEquals(new RGB(240, 240, 240), ColorFactory.color_gray.getRGB());

                FontData font = FontFactory.getFont("Sans", 13, SWT.ITALIC).getFontData()[0];
                assertEquals("Sans", font.getName());
                assertEquals(13, font.getHeight());
                assertEquals(SWT.ITALIC, font.getStyle());
                // Only the bold bit is compared, since the default font may carry other style
                // bits.
                assertEquals(SWT.BOLD, FontFactory.getBoldFont(JFaceResources.DEFAULT_FONT).getFontData()[0].getStyle() & SWT.BOLD);
                return null;
            }
        });
    }

    @Test
    public void imagesAndGradients() throws Exception {
        final File png = new File(Host.AREA, "images/dot.png");
        png.getParentFile().mkdirs();
        Host.ui(new Callable<Object>() {
            public Object call() throws Exception {
                Image icon = ImageFactory.getImage("org.eclipse.ui.ide", "icons/full/obj16/prj_obj.gif");
                // The project icon in org.eclipse.ui.ide is 16 pixels wide; asking for it again
                // must give the same image.
                assertEquals(16, icon.getBounds().width);
                assertSame(icon, ImageFactory.getImage("org.eclipse.ui.ide", "icons/full/obj16/prj_obj.gif"));
                // a missing file gives the registry's missing image
                assertEquals(ImageDescriptor.getMissingImageDescriptor().getImageData().width,
                        ImageFactory.getImage("org.eclipse.ui.ide", "icons/no-such.gif").getBounds().width);

                // A 7 by 5 image is saved as PNG, so the path-based getImage has a file of known
                // size to load.
                Image made = new Image(Host.workbench(), 7, 5);
                ImageLoader loader = new ImageLoader();
                loader.data = new ImageData[] { made.getImageData() };
                loader.save(png.getPath(), SWT.IMAGE_PNG);
                // Only the saved file is needed, so the image is disposed at once.
                made.dispose();
                Image loaded = ImageFactory.getImage(png.getPath());
                assertEquals(7, loaded.getBounds().width);
                assertEquals(5, loaded.getBounds().height);
                assertSame(loaded, ImageFactory.getImage(png.getPath()));

                // one colour: darker at the top, lighter at the bottom, clamped at 0 and 255
                Image one = GradientBackgroudUtil.getGradientBackground(ColorFactory.getColor(20, 100, 250), 4, 40);
                assertEquals(40, one.getBounds().height);
                // From the base (20, 100, 250), the top row is darker in every channel and the
                // bottom row lighter, with blue capped at 255.
                assertEquals(new RGB(0, 80, 240), pixel(one, 0));
                near(new RGB(70, 140, 255), pixel(one, 39));
                // The same colour, width and height return the cached image.
                assertSame(one, GradientBackgroudUtil.getGradientBackground(ColorFactory.getColor(20, 100, 250), 4, 40));

                Image two = GradientBackgroudUtil.getGradientBackground(ColorFactory.color_red, ColorFactory.color_blue, 3, 30);
                assertEquals(3, two.getBounds().width);
                // The two-colour form starts at exactly the first colour on row 0 and ends near
                // the second on row 29, the last of 30.
                assertEquals(new RGB(255, 0, 0), pixel(two, 0));
                near(new RGB(0, 0, 255), pixel(two, 29));
                assertSame(two, GradientBackgroudUtil.getGradientBackground(ColorFactory.color_red, ColorFactory.color_blue, 3, 30));
                return null;
            }
        });
    }
}
