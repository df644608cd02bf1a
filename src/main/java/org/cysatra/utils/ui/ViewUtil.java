/*
 * Finds, shows and hides views on the active workbench page, and reads the default screen size
 * through AWT. The page comes from WorkbenchUtil.getWorkbenchPage, except in showViewPart(String,
 * String), which walks PlatformUI itself. The lookups return null when no page exists. The show
 * methods log any exception through Activator, print it, and return null.
 */
package org.cysatra.utils.ui;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import org.cysatra.utils.Activator;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class ViewUtil {
	/**
	 * 获取指定id的IViewPart,否则返回null
	 * @param viewId
	 * @return
	 * IViewPart
	 */
	public static IViewPart getViewPart(String viewId) {
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		IViewPart viewPart = null;
		if (workbenchPage != null) {
			// findView returns only a view already in the page. It neither creates nor shows one.
			viewPart = workbenchPage.findView(viewId);
		}		
		return viewPart;
	}
	
	public static IViewPart getViewPart(String viewId, String secondaryId) {
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		IViewReference viewReference = null;
		IViewPart viewPart = null;
		if (workbenchPage != null) {
			viewReference = workbenchPage.findViewReference(viewId, secondaryId);
		}
		if (viewReference != null) {
			// getView(true) restores a view that has a reference but has not been created yet.
			viewPart = viewReference.getView(true);
		}
		return viewPart;
	}
	
	/**
	 * active and shows the view identified by the given view id and return the
	 * view
	 * 
	 * @param viewId
	 * @return IViewPart
	 */
	public static IViewPart showViewPart(String viewId) {
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		IViewPart viewPart = null;
		if (workbenchPage != null) {
			try {
				// showView creates the view if needed, makes it visible and activates it.
				viewPart = workbenchPage.showView(viewId);
			} catch (Exception e) {
				Activator.log(e, e.getMessage());
				e.printStackTrace();
			}
		}
		return viewPart;
	}
	
	public static IViewPart showViewPart(String viewId, boolean activate) {
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		IViewPart viewPart = null;
		if (workbenchPage != null) {
			try {
				if (activate) {
					viewPart = workbenchPage.showView(viewId);
				}else {
					// When activate is false, VIEW_CREATE creates the view without necessarily
					// making it visible or activating it.
					viewPart = workbenchPage.showView(viewId, null, IWorkbenchPage.VIEW_CREATE);
				}
			} catch (Exception e) {
				Activator.log(e, e.getMessage());
				e.printStackTrace();
			}
		}
		return viewPart;
	}
	/**
	 * 关闭指定Id的View
	 * @param viewId
	 * void
	 */
	public static void closeViewPart(String viewId) {
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		if (workbenchPage != null) {
			IViewReference findViewReference = workbenchPage
					.findViewReference(viewId);
			if (findViewReference != null) {
				workbenchPage.hideView(findViewReference);
			}
		}
	}

	/**
	 * Shows the view identified by the given view id and secondary id in the
	 * active page.
	 * 
	 * @param id
	 * @param secondId
	 *            - secondary part of the ID for this part
	 * @return
	 */
	public static IViewPart showViewPart(String id, String secondId) {
		IWorkbenchPage page = null;
		try {
			// The chained call throws when no window is active. The catch turns that into a logged
			// null.
			page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage();
		} catch (Exception e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
			return null;
		}
		if (page == null) {
			return null;
		}
		try {
			// VIEW_VISIBLE makes the view visible without activating it. secondId lets several
			// instances of one view id exist side by side.
			return page.showView(id, secondId, IWorkbenchPage.VIEW_VISIBLE);
		} catch (Exception e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads the current display mode of the default AWT screen device, so on several monitors only
	 * that device counts. In a headless environment the AWT calls throw HeadlessException.
	 */
	public static int getScreenWidth(){
		GraphicsEnvironment ge = GraphicsEnvironment.
		getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		DisplayMode displayMode = gd.getDisplayMode();
		return displayMode.getWidth();
		
	}
	
	public static int getScreenHeight(){
		GraphicsEnvironment ge = GraphicsEnvironment.
		getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		DisplayMode displayMode = gd.getDisplayMode();
		return displayMode.getHeight();
		
	}
	
	public static int getScreenWidth2() {
		final Toolkit tk = Toolkit.getDefaultToolkit();
		final Dimension screen = tk.getScreenSize();
		// Dimension holds int sizes, so casting its double width back to int loses nothing.
		return (int) screen.getWidth();
	}
}
