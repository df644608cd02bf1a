/*
 * Checks workspace and project lookups against real workspace projects, then the string path
 * helpers, which need no project. The first test goes from an empty workspace to one project
 * inside it and one placed outside it, deleting both through deleteWorkspaceProjects. The second
 * test sets the static current project file path that the folder and relative path calls read, and
 * leaves it at demo.coproj.
 */
package org.cysatra.utils.ui;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.cysatra.utils.EclipseUtil;
import org.cysatra.utils.Host;
import org.cysatra.utils.WorkspaceUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.junit.BeforeClass;
import org.junit.Test;

/** Workspace projects and project file paths. */
public class ProjectUtilTest {

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void workspaceProjects() throws Exception {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        assertEquals(Host.WORKSPACE.getPath(), WorkspaceUtil.getWorkspacePath());
        // With no projects, every lookup gives null or false.
        assertFalse(WorkspaceUtil.existProjects());
        assertNull(ProjectUtil.getCurrentProject());
        assertNull(ProjectUtil.getProjectName());
        assertFalse(ProjectUtil.projectExisted());
        assertNull(ProjectUtil.getWorkspaceProjectPath());
        assertNull(ProjectUtil.getProjectViewRelativeIPath());

        IProject alpha = workspace.getRoot().getProject("alpha");
        alpha.create(null);
        alpha.open(null);
        assertTrue(WorkspaceUtil.existProjects());
        assertEquals(1, WorkspaceUtil.getProjects().length);
        assertTrue(WorkspaceUtil.existProject("alpha"));
        // Name lookup is case sensitive.
        assertFalse(WorkspaceUtil.existProject("Alpha"));
        // The only open project counts as the current one.
        assertEquals(alpha, ProjectUtil.getCurrentProject());
        assertEquals("alpha", ProjectUtil.getProjectName());
        assertTrue(ProjectUtil.projectExisted());
        assertEquals(new Path("/alpha"), ProjectUtil.getProjectViewRelativeIPath());
        assertEquals(Host.WORKSPACE.getPath() + "/alpha", ProjectUtil.getWorkspaceProjectPath());
        assertFalse(ProjectUtil.buildFileExisted());
        alpha.getFile("build.xml").create(new ByteArrayInputStream("<project/>".getBytes()), true, null);
        assertTrue(ProjectUtil.buildFileExisted());
        // Deletion removes the project folder from disk, not just from the workspace.
        ProjectUtil.deleteWorkspaceProjects();
        assertFalse(WorkspaceUtil.existProjects());
        assertFalse(new File(Host.WORKSPACE, "alpha").exists());

        // A project outside the workspace: its location, less the leading '/'.
        File outside = new File(Host.AREA, "elsewhere/beta");
        IProjectDescription description = workspace.newProjectDescription("beta");
        description.setLocation(new Path(outside.getPath()));
        IProject beta = workspace.getRoot().getProject("beta");
        beta.create(description, null);
        beta.open(null);
        assertEquals(outside.getPath(), "/" + ProjectUtil.getWorkspaceProjectPath());
        ProjectUtil.deleteWorkspaceProjects();
        // The project's folder outside the workspace is deleted as well.
        assertFalse(outside.exists());
    }

    @Test
    public void projectFilePaths() {
        // No separator is added here, so the install path must already end with one.
        assertEquals(EclipseUtil.getInstallPath() + "workspace", ProjectUtil.DEFAULT_PROJECT_FOLDER);
        ProjectUtil.setCurrentProjectFilePath("C:\\work\\demo\\demo.coproj");
        assertEquals("C:\\work\\demo\\demo.coproj", ProjectUtil.getCurrentProjectFilePath());
        // Backslashes become forward slashes and the last segment is dropped:
        // C:\work\demo\demo.coproj gives C:/work/demo.
        assertEquals("C:/work/demo", ProjectUtil.getProjectFileFolder());
        assertEquals("src/main.c", ProjectUtil.getRelativeFilePath("C:\\work\\demo\\src\\main.c"));
        // A file outside the project folder keeps its full path, with forward slashes.
        assertEquals("D:/lib/a.c", ProjectUtil.getRelativeFilePath("D:\\lib\\a.c"));
        ProjectUtil.setCurrentProjectFilePath("demo.coproj");
        // A path with no separator has no folder to cut off, so it comes back whole.
        assertEquals("demo.coproj", ProjectUtil.getProjectFileFolder());

        // A relative path is joined to the base with a slash, a path with a drive is kept as
        // given, and a blank or null base leaves the path unchanged.
        assertEquals("/base/src/a.c", ProjectUtil.getAbsolutePath("src/a.c", "/base"));
        assertEquals("C:/src/a.c", ProjectUtil.getAbsolutePath("C:/src/a.c", "/base"));
        assertEquals("src/a.c", ProjectUtil.getAbsolutePath("src/a.c", "  "));
        assertEquals("src/a.c", ProjectUtil.getAbsolutePath("src/a.c", null));
    }
}
