package org.cysatra.utils.io;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.cysatra.utils.Activator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLFileUtil {

    private static final String TAG_INDENT_VALUE = "yes";
    private static final String TAG_ENCODING_VALUE = "UTF-8";

    /**
     * Write to XML file.
     * @param filePath Output file path.
     * @param doc Document model.
     */
    public static void saveFile(String filePath, Document doc) throws Exception {
        File file = new File(filePath);
        saveFile(file, doc);
    }
    
    /**
     * Write to xml file.
     * @param file Output file path.
     * @param doc Document model.
     * @throws Exception if the file cannot be written.
     */
    public static void saveFile(File file, Document doc) throws Exception {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Encoding is written into the XML declaration and used for the bytes.
            transformer.setOutputProperty(OutputKeys.ENCODING, TAG_ENCODING_VALUE);  
            transformer.setOutputProperty(OutputKeys.INDENT, TAG_INDENT_VALUE);
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            // Indent amount is an Apache/Xalan-specific output property; other transformers may
            // ignore it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            // Errors are logged, then thrown on to the caller.
            transformer.transform(new DOMSource(doc), new StreamResult(file.toURI().getPath()));
        } catch (Exception e) {
            Activator.log(e, e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Simple test for xml read.
     * @param fileName xml file to read.
     */
    public static void xmlReadTest(String fileName) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // External entity features are disabled before parsing so entities in the file are not
            // resolved.
            Document doc = db.parse(new File(fileName));

            Element element = doc.getDocumentElement();
            NodeList node = element.getElementsByTagName("Component");

            for (int i = 0; i < node.getLength(); i++) {
                // Cast is valid because getElementsByTagName returns only elements.
                Element e = (Element) node.item(i);
                String componentId = e.getAttribute("id");

                System.out.println(componentId);
            }

        } catch (ParserConfigurationException e) {
            Activator.log(e, e.getMessage());
            e.printStackTrace();
        } catch (SAXException e) {
            Activator.log(e, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Activator.log(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Simple test for xml write.
     * @param fileName output file path.
     * @throws Exception if the file cannot be written.
     */
    public static void xmlWriteTest(String fileName) throws Exception {
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            // Builds a Project root with a Device holding Manufacturer and Chip, then an empty
            // Components element.
            Document doc = db.newDocument();

            // root
            Element root = doc.createElement("Project");
            doc.appendChild(root);

            // 创建xml Documten树
            String manufacturer = "manufacturer";
            String chip = "chip";
            
            Element deviceElement = doc.createElement("Device");
            Element manufacturerElement = doc.createElement("Manufacturer");
            manufacturerElement.setAttribute("id", manufacturer);
            manufacturerElement.setAttribute("name", manufacturer);

            Element chipElement = doc.createElement("Chip");
            chipElement.setAttribute("id", chip);
            chipElement.setAttribute("name", chip);

            deviceElement.appendChild(manufacturerElement);
            deviceElement.appendChild(chipElement);
            root.appendChild(deviceElement);
            
            Element componentsNode = doc.createElement("Components");
            root.appendChild(componentsNode);

            // 写文件
            saveFile(new File(fileName), doc);

        } catch (ParserConfigurationException e) {
            Activator.log(e, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Activator.log(e, e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Insert new node after the reference node; the reference node is kept as a copy.
     * @param newChild
     * @param refChild
     */
    public static void insertAfter(Node newChild, Node refChild){
        // A deep copy of refChild is placed before it, then refChild itself is replaced, giving
        // copy followed by newChild; the original refChild node is detached. refChild must have a
        // parent, and newChild must belong to the same document.
        refChild.getParentNode().insertBefore(refChild.cloneNode(true), refChild);
        refChild.getParentNode().replaceChild(newChild, refChild);
    }
}
