/*
 * Holds the ordered list of export formats, loading it from an XML file under the installation's
 * import_export/export folder and writing it back to that same path. loadFormats builds the path,
 * stores it in filePath, and fills the list either from "format" elements and their "field"
 * children or, when the file is absent, with the two predefined formats. writeFormats rewrites the
 * whole list to filePath, so loadFormats (or duplicate of a loaded set) must run before it. The
 * default tab and CSV formats are built lazily and cached per instance.
 */
package cif.datautil.export;

import cif.base.Global;
import cif.baseutil.XmlReadWrite;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Contains format information of exporting. Can load information from file and
 * write them to the file again
 */
class FormatSet {

    /**
     * Index 1 ("Tab") is used by the default tab format and index 2 by the default CSV format;
     * entries 0 and 2 come from the resource bundle, so their text depends on the locale.
     */
    public static final String[] TEXT_SEPARATOR = {ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatSet.blank"), "Tab", ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatSet.comma")};
    public static final String ALL = "all";
    /**
     * List order is the order written to the file: addFormat(String) inserts at the front, while
     * the other add methods append or insert at a given index.
     */
    private final ArrayList<Format> formats = new ArrayList<>();
    /**
     * Stays null until loadFormats or duplicate sets it; writeFormats relies on it.
     */
    private String filePath;
    private Format defaultTabFormat = null;
    private Format defaultCSVFormat = null;

    /**
     * Returns the predefined tab-separated format, creating it on first use
     */
    public Format getDefaultTabFormat() {
        // The cached instance is returned on every call, so repeated loads without a file put the
        // same object back in the list, and any edits made to it carry over.
        if (defaultTabFormat == null) {
            Format format = new Format(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatSet.getDefaultTabFormat.tabsplit"));
            format.isPredefined = true;
            format.textSeparator = TEXT_SEPARATOR[1];
            format.depthUnit = "meter";

            defaultTabFormat = format;
        }
        return defaultTabFormat;
    }

    public Format getDefaultCSVFormat() {
        if (defaultCSVFormat == null) {
            Format format = new Format(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatSet.getDefaultTabFormat.csv"));
            format.isPredefined = true;
            format.textSeparator = TEXT_SEPARATOR[2];
            format.depthUnit = "meter";

            defaultCSVFormat = format;
        }
        return defaultCSVFormat;
    }

    /**
     * Reads format from the file
     */
    public void loadFormats(String formatFileName) {
        // Clearing first makes a reload replace the list instead of appending to it.
        formats.clear();
        StringBuilder sb = new StringBuilder();
        sb.append(Global.getInstallationResourcePath("import_export")).append(File.separator);
        sb.append("export").append(File.separator).append(formatFileName).append(".xml");
        filePath = sb.toString();
        File file = new File(filePath);
        // filePath is already set at this point, so a later writeFormats creates the file at this
        // location.
        if (!file.exists()) {
            // Add default export formats
            formats.add(getDefaultTabFormat());
            formats.add(getDefaultCSVFormat());
            return;
        }

        XmlReadWrite xml = new XmlReadWrite(filePath);
        xml.parseDoc();
        Node root = xml.getRootNode();
        NodeList formatNodeList = root.getChildNodes();
        for (int i = 0; i < formatNodeList.getLength(); i++) {
            Node formatNode = formatNodeList.item(i);
            // Only direct children of the root named "format" are read; whitespace text nodes and
            // other elements are skipped by this name check.
            if (formatNode.getNodeName().equals("format")) {
                String formatName = xml.parse(formatNode, "formatName");
                Format format = new Format(formatName);
                // parseBoolean yields false for anything other than "true" (case-insensitive),
                // including null.
                format.isPredefined = Boolean.parseBoolean(xml.parse(formatNode, "predefined"));
                format.definedFor = xml.parse(formatNode, "definedFor");
                format.isWellNameExported = Boolean.parseBoolean(xml.parse(formatNode, "wellName"));
                format.isNameLineExported = Boolean.parseBoolean(xml.parse(formatNode, "nameLine"));
                format.isUnitLineExported = Boolean.parseBoolean(xml.parse(formatNode, "unitLine"));
                format.textSeparator = xml.parse(formatNode, "textSeparator");
                // A missing or non-numeric decimals value makes parseInt throw, leaving only the
                // formats read so far in the list.
                format.decimals = Integer.parseInt(xml.parse(formatNode, "decimals"));
                format.depthUnit = xml.parse(formatNode, "depthUnit");

                NodeList fieldList = formatNode.getChildNodes();
                for (int m = 0; m < fieldList.getLength(); m++) {
                    Node fieldNode = fieldList.item(m);
                    // Field names are kept in document order, which is the order writeFormats
                    // emits them.
                    if (fieldNode.getNodeName().equals("field")) {
                        String fieldName = xml.parse(fieldNode, "name");
                        format.exportedFields.add(fieldName);
                    }
                }
                formats.add(format);
            }
        }
    }

    /**
     * Adds a new format at the start of the list.
     *
     * @param name The name of the format
     * @return Added format
     */
    public Format addFormat(String name) {
        Format format = new Format(name);
        // Newly named formats go to the front of the list, and existing formats shift down by one
        // index.
        formats.add(0, format);
        return format;
    }

    /**
     * Appends the format to the end of the list
     */
    public void addFormat(Format format) {
        formats.add(format);
    }

    public void addFormat(int index, Format format) {
        formats.add(index, format);
    }

    public void removeFormat(int index) {
        formats.remove(index);
    }

    public int getFormatCount() {
        return formats.size();
    }

    public Format getFormat(int index) {
        return formats.get(index);
    }

    public void writeFormats() {
        XmlReadWrite xml = new XmlReadWrite(filePath);
        // A fresh document replaces the file entirely, so formats removed from the list vanish
        // from the file.
        xml.createDoc();
        Element root, formatEle, fieldEle;
        root = xml.writeElement("exportFormat");
        xml.writeNode(root);
        for (Format format : formats) {
            formatEle = xml.writeElement("format");
            xml.writeNode(root, formatEle);
            // These attribute names must match the keys read in loadFormats, or the saved values
            // will not load back.
            xml.writeAttribute(formatEle, "formatName", format.name);
            xml.writeAttribute(formatEle, "predefined", Boolean.toString(format.isPredefined));
            xml.writeAttribute(formatEle, "definedFor", format.definedFor);
            xml.writeAttribute(formatEle, "wellName", Boolean.toString(format.isWellNameExported));
            xml.writeAttribute(formatEle, "nameLine", Boolean.toString(format.isNameLineExported));
            xml.writeAttribute(formatEle, "unitLine", Boolean.toString(format.isUnitLineExported));
            xml.writeAttribute(formatEle, "textSeparator", format.textSeparator);
            xml.writeAttribute(formatEle, "decimals", Integer.toString(format.decimals));
            xml.writeAttribute(formatEle, "depthUnit", format.depthUnit);

            for (String field : format.exportedFields) {
                fieldEle = xml.writeElement("field");
                xml.writeNode(formatEle, fieldEle);
                xml.writeAttribute(fieldEle, "name", field);
            }
        }

        xml.writeXMLToFile();
    }

    /**
     * Copies filePath and each format via Format.duplicate in the same order; the cached defaults
     * are not copied, so the copy builds its own if asked.
     */
    public FormatSet duplicate() {
        FormatSet newFormatSet = new FormatSet();
        newFormatSet.filePath = filePath;
        for (Format format : formats) {
            newFormatSet.addFormat(format.duplicate());
        }

        return newFormatSet;
    }
}
