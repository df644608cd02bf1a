/*
 * Normalizes strings by collapsing runs of spaces to one, or by turning backslashes into slashes
 * and removing one slash from each end.
 */
package org.cysatra.utils.io;

public class StringUtil {

    public static String trimAllSpaceInString(String origin) {
        if (origin == null || origin.equals("")) {
            // Null or empty input gives null, while removeFirstEndLineChar gives an empty string
            // for null.
            return null;
        }
        origin = origin.trim();
        String[] segments = origin.split(" ");
        StringBuffer resultBuf = new StringBuffer();

        for (String str : segments) {
            if (str != null && !str.equals("")) {
                // Runs of spaces leave empty segments, which are skipped, so "a   b" becomes "a
                // b"; only the space character splits.
                resultBuf.append(new StringBuilder(str).append(" ").toString());
            }
        }

        return resultBuf.toString().trim();
    }
    
    public static String removeFirstEndLineChar(String newItemValue) {
        if (newItemValue == null) return "";
        
        // Convert to Linux format
        newItemValue = newItemValue.replaceAll("\\\\", "/");
        
        // the first char shouldn't be '/'
        if (newItemValue.length() > 0 && newItemValue.charAt(0) == '/') {
            newItemValue = newItemValue.substring(1);
        }
        
        // the last char shouldn't be '/'
        if (newItemValue.length() > 0 && newItemValue.charAt(newItemValue.length() - 1) == '/') {
            // One slash at most goes from each end: "\dir\sub\" gives "dir/sub", but "//x//" gives
            // "/x/".
            newItemValue = newItemValue.substring(0, newItemValue.length() - 1);
        }

        return newItemValue;
    }
}
