/*
 * Static helpers on the active workbench page that find, open and close editors and turn on the
 * text-editor line number ruler. Most methods get the page through WorkbenchUtil.getWorkbenchPage,
 * while getCurrentActiveEditor and openEditor2 walk PlatformUI themselves. The openers return null
 * when no page is available or opening fails. They print the exception instead of throwing it.
 */
package org.cysatra.utils.ui;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;

public final class EditorUtil {
	/**
	 * default WelcomePage id
	 */
	public static final String WELCOME_EDITOR_ID = "org.cysatra.welcome.ui.WelcomePage";
	/**Board_BrowserEditor id*/
	public static final String BOARD_BROWSER_EDITOR_ID = "org.cysatra.component.board.ui.editor.BoardBrowserEditor";
	
	/**
	 * 获取当前打开的编辑器
	 * @return
	 */
	public static IEditorPart getCurrentActiveEditor() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			IWorkbenchPage page = window.getActivePage();
			if (page != null) {
				return page.getActiveEditor();
			}
		}
		return null;
	}
	/**
	 * 打开编辑器
	 * @param input
	 * @param editorId
	 * @return
	 * EditorPart
	 */
	public static IEditorPart openEditor2(IEditorInput input, String editorId) {
		IWorkbenchPage page = null;
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			page = window.getActivePage();
			if (page != null) {
				IEditorPart part = null;
				// The input is null and the mode is MATCH_ID, so any open editor with this id is
				// reused whatever its input. The passed input is used only when no such editor is
				// open.
				IEditorReference[] findEditors = page.findEditors(null,
						editorId, IWorkbenchPage.MATCH_ID);				
				if (findEditors.length > 0) {
					//focus
					page.bringToTop(findEditors[0].getPart(true));
					part = findEditors[0].getEditor(false);
				}else {
					try {
						// The false argument opens the editor without activating it.
						part = page.openEditor(input, editorId, false);
					} catch (PartInitException e) {
						e.printStackTrace();
					}
				}
				return part;
			}
		}
		return null;
	}
	
	public static IEditorPart openEditor(IEditorInput input, String editorId) {
		IWorkbenchPage page = WorkbenchUtil.getWorkbenchPage();
		if (page != null) {
			try {
				// IDE.openEditor activates the editor and reuses one already open on an equal
				// input.
				return IDE.openEditor(page, input, editorId);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	public static IEditorPart openEditor(String filePath) {
		IWorkbenchPage page = WorkbenchUtil.getWorkbenchPage();
		IPath path = new Path(filePath);
		// A missing file returns null before the page is consulted.
		if(!path.toFile().exists()){
			return null;
		}
		if (page != null) {
			try {
				// Opening goes through the local file store rather than a workspace IFile, so the
				// file need not belong to any project. IDE chooses the editor from the file name.
				IFileStore fileStore = EFS.getLocalFileSystem().getStore(path);
				return IDE.openEditorOnFileStore(page, fileStore);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static IEditorPart openEditor(IFile input) {
		IWorkbenchPage page = WorkbenchUtil.getWorkbenchPage();
		if (page != null) {
			try {
				// IDE picks the editor from the file's registered editor associations.
				return IDE.openEditor(page, input);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 关闭所有编辑器
	 * @param isSave
	 * boolean
	 */
	public static void closeAllEditors(boolean isSave) {
		IWorkbenchPage page = WorkbenchUtil.getWorkbenchPage();
		if (page != null) {
			// isSave is passed through unchanged, so false closes dirty editors without saving
			// them.
			page.closeAllEditors(isSave);
		}
	}
	
	/**
	 * 显示编辑区左侧的行号
	 */
	public static void showLineNumberRuler() {
		IPreferenceStore store = EditorsUI.getPreferenceStore();
		// The value goes into the shared editors preference store, so it applies to every text
		// editor that reads this preference, not to one instance.
		store.setValue(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_LINE_NUMBER_RULER, true);
	}
}
