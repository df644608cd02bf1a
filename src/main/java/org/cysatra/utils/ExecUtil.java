package org.cysatra.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Execute a command in the background.
 * 
 */
public class ExecUtil {

    /**
     * Execute a certain command.
     * @param cmd The command to execute.
     * @return Execute result status.
     */
    public static int execute(String cmd) throws IOException,
            InterruptedException {

        Process process = Runtime.getRuntime().exec(cmd);
        streamOutput(process);
        // Readers are started before waiting so a full stdout or stderr pipe cannot block the
        // child process.
        return process.waitFor();
    }

    /**
     * Stream infomation and error information to text file.
     * @param process
     */
    private static void streamOutput(Process process) throws InterruptedException {
        InputStream stdin = process.getInputStream();
        InputStream stderr = process.getErrorStream();
        Thread infoThread = new Thread(new ConsoleOutput(
                stdin , ConsoleOutput.INFO));
        Thread errorThread = new Thread(new ConsoleOutput(
                stderr , ConsoleOutput.ERROR));
        infoThread.start();
        errorThread.start();
        // The files are complete once both readers have reached the end of their streams.
        infoThread.join();
        errorThread.join();
    }

    /**
     * Copies one process stream into a file under the install directory, chosen by fType.
     */
    static class ConsoleOutput implements Runnable {

        public static final int INFO = 0;
        public static final int ERROR = 1;
        private InputStream fInputStream;
        private int fType = INFO;

        public ConsoleOutput(InputStream input, int type) {
            fInputStream = input;
            fType = type;
        }
        
        public void run() {

            InputStreamReader input = new InputStreamReader(fInputStream);
            BufferedReader br = new BufferedReader(input);
            
            File file;
            if (this.fType == INFO) {
                // Each run overwrites info.txt; concurrent executions write to the same file.
                file = new File(EclipseUtil.getInstallPath() + "/info.txt");
            } else { //ERROR
                file = new File(EclipseUtil.getInstallPath() + "/error.txt");
            }
            
            output(br, file);
        }
        
        private void output(BufferedReader reader, File file) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                String s;
                while ((s = reader.readLine()) != null) {
                    if (s.length() != 0) {
                       // readLine strips line terminators and blank lines are skipped; each saved
                       // line ends with the line separator.
                       byte[] bytes = (s + System.getProperty("line.separator")).getBytes();
                       out.write(bytes);
                    }
                }
                out.flush(); //Before close the stream 'out', flush the data of the buffer to the disk!
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            finally {
                // Closed on failure too: an unread stream left open would block the process.
                try {
                    reader.close();
                    if (out != null) {
                        out.close();
                    }
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
