package org.cysatra.utils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Workspace Utility.
 * 
 */
public final class WorkspaceUtil {
    
    /**
     * Get current Path of workspace.
     * @return 
     */
    public static String getWorkspacePath() {
        // Returns the root location as a string using forward slashes.
        return ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
    }
    
    /**
     * Get all Projects in workspace.
     * @return
     */
    public static IProject[] getProjects(){
        return ResourcesPlugin.getWorkspace().getRoot().getProjects();
    }
    
    /**
     * Test weather there are any projects in workspace.
     * @return
     */
    public static boolean existProjects(){
        // Each call queries the workspace root again rather than caching the project list.
        if (ResourcesPlugin.getWorkspace().getRoot().getProjects().length != 0)
            return true;
        else
            return false;
    }
    
    /**
     * Test wheather the project with given name is in workspace.
     * @param projectName
     * @return
     */
    public static boolean existProject(String projectName){
        
        IProject[] projects = getProjects();
        for (IProject project : projects) {
            // Name comparison is case-sensitive and exact.
            if(project.getName().equals(projectName))
                return true;
        }
        return false;
    }
}
