/*
 * Reads the one line of configuration/customize.dat under the install path and returns the text
 * after its first '='. It returns null when the file is missing or unreadable, when the line is
 * empty or has no '=', or when nothing follows the '='.
 */
package org.cysatra.utils.ui;

import java.io.File;
import java.io.IOException;

import org.cysatra.utils.EclipseUtil;
import org.cysatra.utils.io.FileUtil;

public class CustomizeUtil {
	public static String getCustomizeVersionContent(){
		String datFileLocation = EclipseUtil.getInstallPath()+ "configuration/customize.dat";
		File file = new File(datFileLocation);
		if(file.exists()){
			try {
				StringBuffer content = FileUtil.readOneLineFile(datFileLocation);
				String contentStr = content.toString();
				if(contentStr != null && !"".equals(contentStr)){
					int equalIndex = contentStr.indexOf('=');
					if(equalIndex != -1){
						// For the line "key=abc", equalIndex is 3 and the returned text is "abc".
						String customizeContent = contentStr.substring(equalIndex + 1);
						if(customizeContent != null && !"".equals(customizeContent)){
							return customizeContent;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
