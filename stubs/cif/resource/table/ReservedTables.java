/* Stand-in for the platform's class cif.resource.table.ReservedTables, written from its callers in src/main/java. */
package cif.resource.table;

import cif.dataengine.io.TableFields;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reserved table templates that the platform's imports rely on: LAYER, DEVIATION,
 * SIDEWALL_CORING, LITHOLOGY, DIP, OIL_TEST, OIL_RESULT and MUD_LOGGING. Each is a template file
 * {@code <NAME>.xml} (see TableTemplateXmlRw) shipped beside this class; tables made from one
 * record "NAME.xml" as their template file name.
 */
public final class ReservedTables {

    private static final ReservedTables INSTANCE = new ReservedTables();

    private ReservedTables() {
    }

    /** The single instance. */
    public static ReservedTables getInstance() {
        return INSTANCE;
    }

    /**
     * The fields of a reserved template, named "LAYER" or "LAYER.xml", with the template name
     * "LAYER.xml" set; FileNotFoundException when there is no such reserved template.
     */
    public TableFields getReservedTableFields(String tableName) throws FileNotFoundException {
        String fileName = tableName.endsWith(".xml") ? tableName : tableName + ".xml";
        try (InputStream in = ReservedTables.class.getResourceAsStream(fileName)) {
            if (in == null) {
                throw new FileNotFoundException("There is no reserved table template " + tableName + ".");
            }
            TableFields fields = new TableTemplateXmlRw().readTableTemplate(in, 1);
            fields.setTemplateName(fileName);
            return fields;
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new FileNotFoundException("Cannot read reserved table template " + tableName + ": " + ex.getMessage());
        }
    }
}
