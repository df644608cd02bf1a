/*
 * Checks the editor helpers against a real workbench. A file outside the workspace and three files
 * in a throwaway project are opened in text editors; one file is edited and then saved through the
 * project helper. Editors are then closed and reopened through openEditor2, and the line number
 * preference is switched. All UI steps run in one call on the UI thread, and a finally block
 * deletes the project with its contents even if an assertion fails.
 */
package org.cysatra.utils.ui;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.Callable;

import org.cysatra.utils.Host;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.BeforeClass;
import org.junit.Test;

public class EditorUtilTest {

    /**
     * This editor id is compared against the opened part's site id, so openEditor(input, id) must
     * open exactly this editor.
     */
    private static final String TEXT_EDITOR = "org.eclipse.ui.DefaultTextEditor";

    @BeforeClass
    public static void workbench() throws Exception {
        Host.workbench();
    }

    /**
     * Creates the file with the content hello and a newline. create fails if the file already
     * exists, so each name is used once per project.
     */
    private static IFile file(IProject project, String name) throws Exception {
        IFile file = project.getFile(name);
        file.create(new ByteArrayInputStream("hello\n".getBytes()), true, null);
        return file;
    }

    @Test
    public void editors() throws Exception {
        // Written under Host.AREA rather than into the project, so openEditor(String) is tested on
        // a path the workspace does not hold.
        final File outside = Host.write(new File(Host.AREA, "editors/notes.txt"), "hello\n");
        final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("editors");
        project.create(null);
        project.open(null);
        final IFile a = file(project, "a.txt"), b = file(project, "b.txt"), c = file(project, "c.txt");
        try {
            Host.ui(new Callable<Object>() {
                public Object call() throws Exception {
                    IWorkbenchPage page = WorkbenchUtil.getWorkbenchPage();
                    IEditorPart notes = EditorUtil.openEditor(outside.getPath());
                    assertEquals("notes.txt", notes.getEditorInput().getName());
                    assertSame(notes, EditorUtil.getCurrentActiveEditor());
                    // A path that does not exist gives null rather than an editor.
                    assertNull(EditorUtil.openEditor(new File(Host.AREA, "no-such.txt").getPath()));

                    IEditorPart fromFile = EditorUtil.openEditor(a);
                    assertEquals(a, fromFile.getEditorInput().getAdapter(IFile.class));
                    IEditorPart byId = EditorUtil.openEditor(new FileEditorInput(b), TEXT_EDITOR);
                    assertEquals(TEXT_EDITOR, byId.getSite().getId());
                    assertSame(byId, EditorUtil.getCurrentActiveEditor());

                    ITextEditor text = (ITextEditor) fromFile;
                    // Changing the document in the provider marks the editor dirty without
                    // touching the file. saveDirtyFiles must then write the change, so the file on
                    // disk reads changed.
                    text.getDocumentProvider().getDocument(text.getEditorInput()).set("changed\n");
                    assertTrue(fromFile.isDirty());
                    ProjectUtil.saveDirtyFiles();
                    assertFalse(fromFile.isDirty());
                    assertEquals("changed\n", Host.read(a.getLocation().toFile()));

                    EditorUtil.closeAllEditors(false);
                    assertEquals(0, page.getEditorReferences().length);
                    // With all editors closed, the first openEditor2 call opens c. The second
                    // call, with a, gets back the same part and the page still holds one editor,
                    // so openEditor2 reuses an open editor of that id instead of opening another.
                    IEditorPart once = EditorUtil.openEditor2(new FileEditorInput(c), TEXT_EDITOR);
                    assertEquals(c, once.getEditorInput().getAdapter(IFile.class));
                    assertSame(once, EditorUtil.openEditor2(new FileEditorInput(a), TEXT_EDITOR));
                    assertEquals(1, page.getEditorReferences().length);
                    EditorUtil.closeAllEditors(false);

                    // The preference is forced off first, so the assertion shows that
                    // showLineNumberRuler turned it on.
                    EditorsUI.getPreferenceStore().setValue(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_LINE_NUMBER_RULER, false);
                    EditorUtil.showLineNumberRuler();
                    assertTrue(EditorsUI.getPreferenceStore().getBoolean(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_LINE_NUMBER_RULER));
                    return null;
                }
            });
        } finally {
            project.delete(true, true, null);
        }
    }
}
