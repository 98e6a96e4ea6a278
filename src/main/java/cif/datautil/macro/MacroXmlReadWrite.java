package cif.datautil.macro;

import cif.baseutil.XmlReadWrite;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes macro.xml: a "macros" root with one "macro" element for each defined macro,
 * its explanation and macro text held as attributes.
 */
public class MacroXmlReadWrite {

    /**
     * The defined macros in file order, each as {explanation, macro}; null when the file does not
     * exist.
     */
    public ArrayList<String[]> read(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        XmlReadWrite xml = new XmlReadWrite(filePath);
        xml.parseDoc();
        ArrayList<String[]> macros = new ArrayList<String[]>();
        NodeList macroNodeList = xml.getRootNode().getChildNodes();
        for (int i = 0; i < macroNodeList.getLength(); i++) {
            Node macroNode = macroNodeList.item(i);
            // Text and whitespace nodes sit between the elements, so only "macro" elements count.
            if (macroNode.getNodeName().equals("macro")) {
                macros.add(new String[]{xml.parse(macroNode, "explanation"), xml.parse(macroNode, "macro")});
            }
        }
        return macros;
    }

    /**
     * Writes the {explanation, macro} pairs to the file, replacing it; missing folders are
     * created.
     */
    public void write(String filePath, ArrayList<String[]> macros) {
        XmlReadWrite xml = new XmlReadWrite(filePath);
        xml.createDoc();
        Element root = xml.writeElement("macros");
        xml.writeNode(root);
        for (String[] macro : macros) {
            Element macroEle = xml.writeElement("macro");
            xml.writeNode(root, macroEle);
            // The attribute names must match the ones read reads.
            xml.writeAttribute(macroEle, "explanation", macro[0]);
            xml.writeAttribute(macroEle, "macro", macro[1]);
        }
        xml.writeXMLToFile();
    }
}
