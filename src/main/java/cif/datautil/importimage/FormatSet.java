/*
 * Holds the image import formats of one work mode as an ordered list. loadFormats reads the list
 * from the mode's XML file, and writeFormats writes the whole list back in the same element and
 * attribute layout. Formats are identified by name in the lookups. Editors work on a deep copy
 * from duplicate and can reorder it with swap.
 */
package cif.datautil.importimage;

import cif.base.Global;
import cif.baseutil.XmlReadWrite;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The saved image import formats of one work mode (single or multiple well), kept in
 * import_export/import/imageFormat_<mode>.xml of the installation resources.
 */
class FormatSet {

    /**
     * Part of the file name, so each mode has its own file. Example: mode 1 uses
     * imageFormat_1.xml.
     */
    private final int mode;
    private final ArrayList<Format> formats = new ArrayList<>();

    FormatSet(int mode) {
        this.mode = mode;
    }

    private String filePath() {
        return Global.getInstallationResourcePath("import_export") + File.separator + "import" + File.separator + "imageFormat_" + mode + ".xml";
    }

    /** Reads the formats; none when the file is missing or unreadable. */
    void loadFormats() {
        // Cleared first, so a reload replaces the list rather than appending to it.
        formats.clear();
        if (!new File(filePath()).isFile()) {
            return;
        }
        try {
            XmlReadWrite xml = new XmlReadWrite(filePath());
            xml.parseDoc();
            NodeList formatNodes = xml.getRootNode().getChildNodes();
            for (int i = 0; i < formatNodes.getLength(); i++) {
                Node formatNode = formatNodes.item(i);
                // Only elements named format are read; whitespace text nodes and other children
                // are passed over.
                if (formatNode.getNodeName().equals("format")) {
                    Format format = new Format(xml.parse(formatNode, "name"));
                    format.separator = xml.parse(formatNode, "separator");
                    format.firstDataRow = xml.parse(formatNode, "firstDataRow");
                    format.depthUnit = xml.parse(formatNode, "depthUnit");
                    // A non-numeric column attribute throws here. The format being read is then
                    // lost, since it is added only after all its items are read.
                    format.wellNameColumnIndex = Integer.parseInt(xml.parse(formatNode, "wellNameColumn"));
                    NodeList items = formatNode.getChildNodes();
                    for (int m = 0; m < items.getLength(); m++) {
                        if (items.item(m).getNodeName().equals("item")) {
                            format.addItemPair(xml.parse(items.item(m), "field"), Integer.parseInt(xml.parse(items.item(m), "column")));
                        }
                    }
                    formats.add(format);
                }
            }
        } catch (RuntimeException ex) { // a damaged file keeps the formats read so far
        }
    }

    void writeFormats() {
        // Rewrites the whole file from the list in its current order, using the same names that
        // loadFormats reads.
        XmlReadWrite xml = new XmlReadWrite(filePath());
        xml.createDoc();
        Element root = xml.writeElement("imageFormat");
        xml.writeNode(root);
        for (Format format : formats) {
            Element formatEle = xml.writeElement("format");
            xml.writeNode(root, formatEle);
            xml.writeAttribute(formatEle, "name", format.name);
            xml.writeAttribute(formatEle, "separator", format.separator);
            xml.writeAttribute(formatEle, "firstDataRow", format.firstDataRow);
            xml.writeAttribute(formatEle, "depthUnit", format.depthUnit);
            xml.writeAttribute(formatEle, "wellNameColumn", Integer.toString(format.wellNameColumnIndex));
            for (ItemPair pair : format.itemPairs) {
                Element item = xml.writeElement("item");
                xml.writeNode(formatEle, item);
                xml.writeAttribute(item, "field", pair.fieldName);
                xml.writeAttribute(item, "column", Integer.toString(pair.columnIndex));
            }
        }
        xml.writeXMLToFile();
    }

    int getFormatCount() {
        return formats.size();
    }

    Format getFormat(int index) {
        return formats.get(index);
    }

    /** The format of that name, or null. */
    Format getFormat(String name) {
        for (Format format : formats) {
            if (format.name.equals(name)) {
                return format;
            }
        }
        return null;
    }

    /** Index of the format of the same name, or -1 (also for null). */
    int getFormatIndex(Format format) {
        // Matched by name, so a copy made by duplicate finds the original's position; with
        // repeated names, the first one's.
        return format == null ? -1 : formats.indexOf(getFormat(format.name));
    }

    /** Adds a new empty format at the start. */
    Format addFormat(String name) {
        Format format = new Format(name);
        // Inserting at the front moves every existing format up one index.
        formats.add(0, format);
        return format;
    }

    void removeFormat(String name) {
        // Removes the first format of that name; with no match, getFormat gives null, which the
        // list never holds, so nothing is removed.
        formats.remove(getFormat(name));
    }

    void removeFormat(int index) {
        formats.remove(index);
    }

    /** Swaps the formats at the two indexes. */
    void swap(int i, int j) {
        // The inner set puts element i at j and returns the old element j, which the outer set
        // puts at i. Example: [A, B, C] with i=0, j=2 becomes [C, B, A].
        formats.set(i, formats.set(j, formats.get(i)));
    }

    /** A copy with copies of the formats. */
    FormatSet duplicate() {
        // Keeps the mode, so writeFormats on the copy writes to the same file.
        FormatSet set = new FormatSet(mode);
        for (Format format : formats) {
            // Each format and its item pairs are copied, so changes to the copy leave this set
            // unchanged until it is written.
            set.formats.add(format.duplicate());
        }
        return set;
    }
}
