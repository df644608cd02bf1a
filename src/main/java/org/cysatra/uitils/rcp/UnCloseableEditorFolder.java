package org.cysatra.uitils.rcp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultTabFolder;
import org.eclipse.ui.internal.presentations.util.AbstractTabItem;

/**
 * A tab folder that is un-closeable.
 * 
 */
@SuppressWarnings("restriction")
public class UnCloseableEditorFolder extends DefaultTabFolder {

    /**
     * Tab folder whose add() clears SWT.CLOSE in the item flags before delegating.
     */
    public UnCloseableEditorFolder(Composite parent, int tabLocation,
            boolean allowMin, boolean allowMax) {
        super(parent, tabLocation, allowMin, allowMax);
    }
    
    @Override
    public AbstractTabItem add(int index, int flags) {
        // Clears the close bit, whether or not the caller set it.
        return super.add(index, flags & ~SWT.CLOSE);
    }

}
