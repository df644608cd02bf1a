/*
 * Workspace and project helpers: they save dirty editors, read the shell width, resolve paths
 * against a stored project file path, and look up the project, its location and its build.xml.
 * Several lookups treat the first project in the workspace root as the current one. The static
 * CURRENT_PROJECTFILEPATH is set through setCurrentProjectFilePath and must be set before
 * getProjectFileFolder or getRelativeFilePath are used. The remaining methods show warning and
 * conversion dialogs, find a shell, and delete every workspace project.
 */
package org.cysatra.utils.ui;

import java.io.File;

import org.cysatra.utils.Activator;
import org.cysatra.utils.EclipseUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ProjectUtil {
	/**
	 * Selects the wording in showConvertProjectMsg: MDKToNew gets the MDK message, and any other
	 * value gets the default one.
	 */
	public static enum ConvertType{OldToNew, MDKToNew};
    /**default project folder*/
	public static String DEFAULT_PROJECT_FOLDER = new Path(EclipseUtil.getInstallPath()).append("workspace").toOSString(); //$NON-NLS-1$
	/**
	 * ".project" file path in the source folder.
	 */
	private static String CURRENT_PROJECTFILEPATH;

	public static String OUPUT_DEBUG_BIN = "/Debug/bin/"; //$NON-NLS-1$

	/**
	 * 保存所有未保存的编辑器
	 */
	@SuppressWarnings("restriction")
	public static void saveDirtyFiles() {
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (workbenchWindow != null) {
			IWorkbenchPage activePage = workbenchWindow.getActivePage();
			if (activePage != null) {
				IEditorPart[] dirtyEditors = activePage.getDirtyEditors();
				// Only dirty editors of the active window's active page are saved, one after
				// another, with a NullProgressMonitor so no progress is shown.
				for (IEditorPart editorPart : dirtyEditors) {
					editorPart.doSave(new NullProgressMonitor());
				}
			}
		}
	}
	/**
	 * 获取当前winshell宽度
	 * @return
	 * int
	 */
	public static int getWindowShellWidth() {
		// 500 is the fallback width used when there is no active window or shell.
		int windowWidth = 500;
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (workbenchWindow != null) {
			Shell shell = workbenchWindow.getShell();
			if (shell != null) {
				//当前shell宽度
				windowWidth = shell.getSize().x;
			}
		}
		return windowWidth;
	}
	
	/**
	 * @param absoluteFilePath
	 * @return
	 * String
	 */
	@SuppressWarnings("unused")

	public static String getRelativeFilePath(String absoluteFilePath) {
		String relativeFilePath = null;

		//统一使用"/"作为路径分隔符
		absoluteFilePath = absoluteFilePath.replaceAll("\\\\", "/");

		relativeFilePath = absoluteFilePath;
		if (relativeFilePath
				.startsWith(getProjectFileFolder().replaceAll("\\\\", "/") + "/")) {
			// Cuts the folder length plus one for the separator, e.g. folder "C:/p" and
			// "C:/p/src/a.c" give "src/a.c"; other paths come back whole. Throws if no project
			// file path is set.
			relativeFilePath = relativeFilePath
					.substring(getProjectFileFolder().length() + 1);
		}

		return relativeFilePath;
	}
	/**
	 * Returns the first project's workspace-relative full path, such as "/p", or null when the
	 * workspace has no projects.
	 */
	public static IPath getProjectViewRelativeIPath() {
		IPath ipath = null;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		if(root.getProjects().length == 0){
			return null;
		}
		IProject projHandle = root.getProjects()[0];
		ipath = projHandle.getFullPath();
		return ipath;
	}
	/**
	 * Resolves the first project's location on disk as a string, or returns null when the
	 * workspace has no projects.
	 */
	public static String getWorkspaceProjectPath() {
		String projectPath = null;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		if(root.getProjects().length == 0){
			return null;
		}
		IProject projHandle = root.getProjects()[0];
		IProjectDescription description = null;
		try {
			// Only an existing, open project yields a description. Otherwise description stays
			// null and the fallback below is used.
			if(projHandle.exists() && projHandle.isOpen()){
				description = projHandle.getDescription();
			}			
		} catch (CoreException e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
		}
		if(description!= null && description.getLocationURI()!= null){
			// substring(1) drops the leading '/' of the URI path, so "/C:/w/p" becomes "C:/w/p".
			projectPath = description.getLocationURI().getPath().substring(1);
		}else{
			// Fallback: the workspace root location plus the project name, so "C:/ws" and "p" give
			// "C:/ws/p".
			projectPath = root.getLocation().toString()+"/" + projHandle.getName(); //$NON-NLS-1$
		} 
		return projectPath;
	}
	/**
	 * 设置当前工程文件路径
	 * @param nowProjectFilePath
	 * void
	 */
	public static void setCurrentProjectFilePath(String nowProjectFilePath) {
		CURRENT_PROJECTFILEPATH = nowProjectFilePath;
	}
	public static String getCurrentProjectFilePath() {
		return CURRENT_PROJECTFILEPATH;
	}

	/**
	 * Normalizes backslashes to '/' and cuts at the last '/': "C:\p\x.prj" gives "C:/p". A path
	 * with no separator comes back unchanged, and an unset path gives null.
	 */
	public static String getProjectFileFolder() {
		String pathValue = null;
		if (CURRENT_PROJECTFILEPATH != null) {
			pathValue = CURRENT_PROJECTFILEPATH.replaceAll("\\\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
			if(pathValue.indexOf("/") != -1){ //$NON-NLS-1$
				pathValue = pathValue.substring(0, pathValue.lastIndexOf("/")); //$NON-NLS-1$
			}
		}
		return pathValue;
	}


	/**
	 * 获取当前打开的Project Name
	 * @return
	 */
	public static String getProjectName() {
		// null when getCurrentProject finds no project in the workspace.
		IProject project = getCurrentProject();
		if(project ==null){
			return null;
		}
		return project.getName();
	}
	/**
	 * 获取当前打开Project 
	 * @return
	 */
	public static IProject getCurrentProject() {
		IProject iProject = null;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		IProject[] projects = root.getProjects();
		//NOTE: if there has more than one projects, just check the first one.
		if(projects == null || projects.length == 0){
			return null;
		}else{
			iProject = projects[0];
		}
		return iProject;
	}
	/**
	 * ceheck if there has project
	 * @return
	 * boolean
	 */
	public static boolean projectExisted(){
		return getCurrentProject() != null;
	}
	/**
	 * 检查工程目录下是否存在build.xml
	 * @return
	 * boolean
	 */
	public static boolean buildFileExisted(){
		boolean existed = true;
		String projectLocation = getWorkspaceProjectPath();
		// With no project, projectLocation is null and string concatenation produces
		// "null/build.xml".
		Path pathName = new Path(projectLocation+"/build.xml"); //$NON-NLS-1$
		File file = pathName.toFile();
		existed = file.exists();
		return existed;
	}
	public static void showMsgProjectNotExist() {
		// 如果没有project的操作提示
				IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				// activeWindow is used without a null check, so this needs an active window, which
				// requires the UI thread.
				Shell shell = activeWindow.getShell();
				String title = "No Project";
				String message = "You have not created a project, please create a project first.";
				// The warning dialog blocks until the user closes it.
				MessageDialog.openWarning(shell, title, message);
	}
	
	@SuppressWarnings("restriction")
	public static void showConvertProjectMsg(String newCoIDEProjectFilePath, String bakPath,ConvertType convertType) {		
		IWorkbench workbench = PlatformUI.getWorkbench();
		// Returns silently at the first missing workbench, window or shell, so no message appears.
		if(workbench== null){
			return;
		}
		IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
		if(activeWindow == null){
			return;
		}
		Shell activeShell = activeWindow.getShell();
		if(activeShell == null){
			return;
		}
        MessageBox messageBox = new MessageBox(activeShell);
        messageBox.setText("CoIDE Format");
        String msg = "The project will be saved in the new coide format.\n\nThe new project file will be:\n"
				+ newCoIDEProjectFilePath
				+ "\n\n"
				+ "The old coide project file will be renamed to:\n" + bakPath;
        if(convertType == ConvertType.MDKToNew){
        	msg = "The project will be saved in coide format.\n\nThe new project file will be:\n"
				+ newCoIDEProjectFilePath
				+ "\n\n"
				+ "The mdk project file will be renamed to:\n" + bakPath;
        }
		messageBox.setMessage(msg);
		messageBox.open();

	}
	/**
	 * resolve filePath against basePath when filePath contains no ':'.
	 * @param filePath
	 * @return
	 * String
	 */
	public static String getAbsolutePath(String filePath,String basePath){
		String fullPath = filePath;
		// "src/a.c" with base "C:/p" gives "C:/p/src/a.c". A path holding ':' such as "C:/x/a.c",
		// or a null or blank base, leaves filePath unchanged. A null filePath throws.
		if(filePath.indexOf(":")==-1 && (basePath!= null && !"".equals(basePath.trim()))){
			fullPath = new Path(basePath).append(filePath).toString();
		}
		return fullPath;
	}
	public static Shell getShell() {
		Shell shell = null;
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI
				.getWorkbench().getActiveWorkbenchWindow();
		// With no active window, for example off the UI thread, the first workbench window's shell
		// is used. The result is null if there are no windows.
		if (activeWorkbenchWindow == null) {
			IWorkbenchWindow[] workbenchWindows = PlatformUI.getWorkbench().getWorkbenchWindows();
			if(workbenchWindows.length > 0){
				shell = workbenchWindows[0].getShell();
			}
		} else {
			shell = activeWorkbenchWindow.getShell();
		}
		return shell;
	}
	
	/**
	 * 删除workspace中所有的project
	 */
	public static void deleteWorkspaceProjects() {
		try {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			if (root == null) {
				return;
			}
			IProject[] projects = root.getProjects();
			for (IProject project : projects) {
				// delete(true, true, null) also removes each project's contents from disk and
				// forces deletion. The first CoreException ends the loop, so later projects stay
				// in place.
				project.delete(true, true, null);
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
