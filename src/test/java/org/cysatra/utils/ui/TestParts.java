/*
 * Supplies the perspective layout and the view that the UI tests open. The layout puts the view to
 * the left of the editor area, and the view shows one label naming its secondary id.
 */
package org.cysatra.utils.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.part.ViewPart;

/** The test bundle's perspectives (the editor area with the test view beside it) and view. */
public class TestParts implements IPerspectiveFactory {

    public static final String VIEW_ID = "org.cysatra.utils.test.view";

    public void createInitialLayout(IPageLayout layout) {
        // 0.3f gives the view 30 percent of the space split off from the editor area.
        layout.addView(VIEW_ID, IPageLayout.LEFT, 0.3f, layout.getEditorArea());
    }

    public static class View extends ViewPart {
        public void createPartControl(Composite parent) {
            // The label reads view for the primary instance and the secondary id, such as extra,
            // for any other instance.
            new Label(parent, SWT.NONE).setText(getViewSite().getSecondaryId() == null ? "view" : getViewSite().getSecondaryId());
        }

        public void setFocus() {
        }
    }
}
