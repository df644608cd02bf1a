/*
 * Queries and switches the perspective of the active workbench page, testing it against the
 * builder and debugger perspective ids. The two is-current checks return false when no page or
 * perspective is available. open applies a perspective found in the workbench registry, and reset
 * restores the current perspective's layout. ifDebugTurnToBuildPerspective combines these: on the
 * debugger perspective it opens the builder one and then calls
 * DebugUtil.killPreDebugGdbserverAndGdb twice.
 */
package org.cysatra.utils.ui;

import org.cysatra.utils.io.DebugUtil;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;

public class PerspectiveUtil {
	/**Build perspective id*/
	public static final String BUILDER_PERSPECTIVE_ID = "org.cysatra.builder.perspective.CoBuilder"; //$NON-NLS-1$
	/**Debug perspective id*/
	public static final String DEBUGGER_PERSPECTIVE_ID = "org.cysatra.codebugger.configuration.perspective"; //$NON-NLS-1$
	
	/**
	 * 获取当前视图的透视图id
	 * @param view
	 * @return
	 * String
	 */
	public static String getPerspectiveId(IViewPart view){
		// The chain through the view's site and page has no null checks, so the view must be
		// created and its page must have a perspective.
		return view.getSite().getPage().getPerspective().getId();
	}
	
	/**
	 * 是否是构建透视图
	 * @return
	 * boolean
	 */
	public static boolean isCurrentBuildPerspective() {
		boolean result = false;
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		if (workbenchPage != null) {
			IPerspectiveDescriptor perspectiveDescriptor = workbenchPage.getPerspective();
			if (perspectiveDescriptor != null){
                // The comparison ignores case. ifDebugTurnToBuildPerspective instead uses
                // case-sensitive equals.
                if(BUILDER_PERSPECTIVE_ID.equalsIgnoreCase(perspectiveDescriptor.getId()))
                    result = true;
			}
		}
		return result;
	}
	/**
	 * 是否是调试透视图
	 * @return
	 * boolean
	 */
	public static boolean isCurrentDebugPerspective() {
		boolean result = false;
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		if (workbenchPage != null) {
			IPerspectiveDescriptor perspectiveDescriptor = workbenchPage.getPerspective();
			if (perspectiveDescriptor != null){
                if(DEBUGGER_PERSPECTIVE_ID.equalsIgnoreCase(perspectiveDescriptor.getId()))
                    result = true;
			}
		}
		return result;
	}
	
	/**
	 * 打开指定的透视图
	 * @param perspectiveId
	 * void
	 */
	public static void open(String perspectiveId) {
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		IWorkbench workbench = WorkbenchUtil.getWorkbench();
		if (workbenchPage != null) {
			IPerspectiveDescriptor perspectiveDescriptor = workbench
					.getPerspectiveRegistry().findPerspectiveWithId(
							perspectiveId);
			// perspectiveId must name a registered perspective, because the registry lookup result
			// goes straight to setPerspective.
			workbenchPage.setPerspective(perspectiveDescriptor);
		}
	}
	
	/**
	 * 打开并重置指定的透视图
	 * @param perspectiveId
	 * void
	 */
	public static void openAndReset(String perspectiveId) {
		open(perspectiveId);
		// Order matters: reset acts on whatever perspective is current, so open must switch first.
		reset();
	}
	
	/**
	 * 重置透视图
	 */
	public static void reset() {
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		if (workbenchPage != null) {
			workbenchPage.resetPerspective();
		}
	}
	
	/**
	 * 如果当前是调试透视图，则切换到构建透视图
	 * @return
	 * boolean
	 */
	public static boolean ifDebugTurnToBuildPerspective() {
		boolean result = false;
		IWorkbenchPage workbenchPage = WorkbenchUtil.getWorkbenchPage();
		if (workbenchPage != null) {
			//当前视图
			IPerspectiveDescriptor activePerspective = workbenchPage.getPerspective();
			// Exact, case-sensitive match. The switch to the builder perspective happens before
			// the DebugUtil calls.
			if (activePerspective != null && DEBUGGER_PERSPECTIVE_ID.equals(activePerspective.getId())) {
				//打开build面板
				open(BUILDER_PERSPECTIVE_ID);		
				
				//杀掉调试进程
				DebugUtil.killPreDebugGdbserverAndGdb(true);
				// DebugUtil is called once with true and once with false. result becomes true only
				// when the switch took place.
				DebugUtil.killPreDebugGdbserverAndGdb(false);
				result = true;
			}
		}
		return result;
	}
}
