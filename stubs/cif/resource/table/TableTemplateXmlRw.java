/* Stand-in for the platform's class cif.resource.table.TableTemplateXmlRw, written from its callers in src/main/java. */
package cif.resource.table;

import cif.dataengine.io.TableFields;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads table template files. A template is XML: a root element {@code <tableTemplate>} holding
 * one {@code <field>} per column, in column order, with the attributes name, displayName, unit,
 * dataType (code 1 to 16), dataNum (values per cell, or maximum text length; by default 1 for
 * numbers and 255 for text) and enum (the allowed values separated by '|' of an enum field, or
 * the resource category of an image, material or colour field). Only name and dataType are
 * required.
 */
public class TableTemplateXmlRw {

    /**
     * The fields of a template of any resource type (all types share the format); no fields when
     * the stream is not a template. The template name is left for the caller to set.
     */
    public TableFields readTableTemplate(InputStream in, int resourceType) {
        TableFields fields = new TableFields();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            NodeList nodes = root.getElementsByTagName("field");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element field = (Element) nodes.item(i);
                fields.addFiled(i, field.getAttribute("name"), field.getAttribute("unit"),
                        Byte.parseByte(field.getAttribute("dataType").trim()));
                fields.setDisplayName(i, field.getAttribute("displayName"));
                fields.setEnumString(i, field.getAttribute("enum"));
                if (!field.getAttribute("dataNum").trim().isEmpty()) {
                    fields.setDataNum(i, Integer.parseInt(field.getAttribute("dataNum").trim()));
                }
            }
        } catch (Exception ex) {
            fields.init(0);
        }
        return fields;
    }
}
