/*
 * Shows a modal information message box with an OK button on the default display's active shell.
 * It does nothing when no shell is active or that shell is disposed.
 */
package org.cysatra.utils.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class DialogUtil {
	/**
	 * 显示messageBox
	 * @param title
	 * @param msg
	 */
	public static void showMessageBox(String title, String msg) {
		Shell shell = Display.getDefault().getActiveShell();
		if (shell == null || shell.isDisposed()) {
			return;
		}
		MessageBox messageBox = new MessageBox(shell, SWT.ICON_INFORMATION
				| SWT.OK);
		messageBox.setText(title);
		messageBox.setMessage(msg);
		messageBox.open();
	}
}
