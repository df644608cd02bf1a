/*
 * Entry points to the running workbench. getWorkbenchPage returns the active window's active page,
 * or null when there is none, and logs and prints any exception; the page-based helpers in
 * ViewUtil, EditorUtil and PerspectiveUtil build on it. getShell has no such guards and needs an
 * active window.
 */
package org.cysatra.utils.ui;

import org.cysatra.utils.Activator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public final class WorkbenchUtil {

	public static Shell getShell() {
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		return activeWorkbenchWindow.getShell();
	}

	/**
	 * 获取当前活动的IWorkbenchPage，获取不到时返回null
	 * @return IWorkbenchPage
	 */
	public static IWorkbenchPage getWorkbenchPage() {
		IWorkbenchPage workbenchPage = null;
		try {
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench == null) {
				return workbenchPage;
			}
			IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
			if (activeWorkbenchWindow == null) {
				return workbenchPage;
			}
			workbenchPage = activeWorkbenchWindow.getActivePage();
		} catch (Exception e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
		}
		return workbenchPage;
	}
	
	public static IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}
}
