/* Stand-in for the platform's class cif.baseutil.XmlReadWrite, written from its callers in src/main/java. */
package cif.baseutil;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A DOM document bound to one file. Reading: parseDoc, getRootNode, parse. Writing: createDoc,
 * writeElement, writeNode, writeAttribute, then writeXMLToFile. Failures surface as
 * IllegalStateException.
 */
public class XmlReadWrite {

    private final String filePath;
    private Document doc;

    public XmlReadWrite(String filePath) {
        this.filePath = filePath;
    }

    /** Starts a new empty document. */
    public void createDoc() {
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Reads the document from the file. */
    public void parseDoc() {
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filePath));
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read " + filePath, ex);
        }
    }

    /** The document's root element. */
    public Node getRootNode() {
        return doc.getDocumentElement();
    }

    /** The value of the node's attribute, "" when the attribute is missing. */
    public String parse(Node node, String attributeName) {
        return ((Element) node).getAttribute(attributeName);
    }

    /** Creates an element that is not yet placed in the document. */
    public Element writeElement(String name) {
        return doc.createElement(name);
    }

    /** Places the element as the document's root. */
    public void writeNode(Element root) {
        doc.appendChild(root);
    }

    /** Appends the child element to the parent. */
    public void writeNode(Element parent, Element child) {
        parent.appendChild(child);
    }

    /** Sets an attribute of the element. */
    public void writeAttribute(Element element, String name, String value) {
        element.setAttribute(name, value);
    }

    /** Writes the document to the file as indented UTF-8, creating missing folders. */
    public void writeXMLToFile() {
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(doc), new StreamResult(file));
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot write " + filePath, ex);
        }
    }
}
