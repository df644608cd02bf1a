/*
 * Exercises StringUtil's whitespace and separator clean-up, and XMLFileUtil's write, insert, save
 * and read helpers on files under the test area. The XML test chains them: it writes and parses a
 * sample project, adds two Component elements through insertAfter, saves the document and reads it
 * back, captures what the read helper prints, and expects a save into a missing directory to log
 * an error.
 */
package org.cysatra.utils.io;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cysatra.utils.Host;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** String clean-up and XML files. */
public class StringAndXmlTest {

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void stringCleanUp() {
        // Runs of spaces collapse to one and the ends are trimmed; empty and null input both give
        // null.
        assertEquals("a b c", StringUtil.trimAllSpaceInString("  a   b c "));
        assertNull(StringUtil.trimAllSpaceInString(""));
        assertNull(StringUtil.trimAllSpaceInString(null));
        // Backslashes become forward slashes and the leading and trailing separators are dropped;
        // null gives an empty string.
        assertEquals("src/drivers", StringUtil.removeFirstEndLineChar("\\src\\drivers\\"));
        assertEquals("", StringUtil.removeFirstEndLineChar(null));
    }

    @Test
    public void xmlFiles() throws Exception {
        File project = new File(Host.AREA, "xml/project.xml");
        project.getParentFile().mkdirs();
        XMLFileUtil.xmlWriteTest(project.getPath());
        Document doc = parse(project);
        Element device = (Element) doc.getDocumentElement().getElementsByTagName("Device").item(0);
        assertEquals("Project", doc.getDocumentElement().getTagName());
        assertEquals("chip", ((Element) device.getElementsByTagName("Chip").item(0)).getAttribute("name"));
        Element components = (Element) doc.getElementsByTagName("Components").item(0);

        // insertAfter: a copy of the reference node, then the new one
        Element first = doc.createElement("Component");
        first.setAttribute("id", "uart");
        components.appendChild(first);
        Element second = doc.createElement("Component");
        second.setAttribute("id", "gpio");
        XMLFileUtil.insertAfter(second, first);
        File saved = new File(Host.AREA, "xml/saved.xml");
        XMLFileUtil.saveFile(saved.getPath(), doc);
        // Two Components after saving means insertAfter added the second without losing the first.
        assertEquals(2, parse(saved).getElementsByTagName("Component").getLength());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so xmlReadTest's printing can be checked; finally
        // restores it even if the read throws.
        System.setOut(new PrintStream(printed, true));
        try {
            XMLFileUtil.xmlReadTest(saved.getPath());
        } finally {
            System.setOut(out);
        }
        // One component id per line, in document order.
        assertEquals("uart\ngpio\n", printed.toString());

        File log = new File(Host.WORKSPACE, ".metadata/.log");
        // Only log text written after this point is searched, so entries from earlier tests cannot
        // pass the check; a log that does not exist yet counts as length 0.
        int before = log.exists() ? Host.read(log).length() : 0;
        // A save into a directory that does not exist must throw, and must also log an error entry
        // under the utils plug-in id.
        assertThrows(Exception.class,
                () -> XMLFileUtil.saveFile(new File(Host.AREA, "xml/no/such/dir/x.xml").getPath(), doc));
        assertTrue(Host.read(log).substring(before).contains("!ENTRY org.cysatra.utils 4"));
    }

    private static Document parse(File file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }
}
