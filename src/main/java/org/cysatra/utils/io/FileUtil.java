package org.cysatra.utils.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Reads and writes text files.
 */
public class FileUtil {

    /**
     * Platform line separator, put between the lines that readFile joins.
     */
    private static final String enter = System.getProperty("line.separator");

    /**
     * Reads a whole file, its lines joined by the line separator.
     */
    public static StringBuffer readFile(String path) throws IOException {
        StringBuffer content = new StringBuffer();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line;
            // Starts empty so the separator goes only between lines: "a\nb\n" reads as "a" +
            // separator + "b", with nothing at the end, and an empty file gives an empty buffer.
            String separator = "";
            while ((line = reader.readLine()) != null) {
                content.append(separator).append(line);
                separator = enter;
            }
        } finally {
            // Closed on the way out, even when a read throws.
            reader.close();
        }
        return content;
    }

    /**
     * Reads the first line of a file.
     */
    public static StringBuffer readOneLineFile(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line = reader.readLine();
            // An empty file gives an empty buffer, never null.
            return new StringBuffer(line == null ? "" : line);
        } finally {
            reader.close();
        }
    }

    /**
     * Writes the text to a file, replacing what it held.
     */
    public static void writeFile(String path, String content) throws IOException {
        // FileWriter truncates the file first and writes in the platform's default charset.
        FileWriter writer = new FileWriter(path);
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }
}
