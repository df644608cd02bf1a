package org.cysatra.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Execute a command and return what it printed.
 * 
 */
public class WinExecUtil {

    /**
     * Execute a certain command.
     * @param cmd The command to execute.
     * @return The command's standard output.
     */
    public static String execute(String cmd) throws IOException,
            InterruptedException {

        // Runtime.exec(String) splits the command on whitespace and runs it without a shell, so
        // quotes and redirections are passed through literally.
        Process process = Runtime.getRuntime().exec(cmd);
        BufferedReader br = new BufferedReader(new InputStreamReader(
                process.getInputStream()));
        StringBuffer info = new StringBuffer();
        String s;
        while ((s = br.readLine()) != null) {
            // Every line gets a separator, blank and last ones too: output "one", "", "two"
            // becomes "one\n\ntwo\n" where the separator is "\n".
            info.append(s).append(System.getProperty("line.separator"));
        }
        br.close();
        // Waits only after standard output has ended; the exit code is dropped.
        process.waitFor();
        return info.toString();
    }
}
