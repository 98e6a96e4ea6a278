/*
 * Tests the table import's TaskWorker, once through the layer dialog and once driven directly.
 * Through the dialog, depths in feet are converted to meters while an empty depth keeps the null
 * marker unconverted. Driven directly, the worker is set up with a workspace, table name,
 * template, unit and the reserved LAYER fields. For each row it is told the row's well name before
 * a record is added. The asserts show that a row with a blank well name joins the well above it.
 */
package cif.datautil.importtable;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;
import cif.resource.table.ReservedTables;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.Test;

public class TaskWorkerTest {

    @Test
    public void convertsFeetToMetersButKeepsTheNullMarkerOfAnEmptyDepth() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        File file = new File(project.folder, "layers.csv");
        // The L2 row leaves BOTTOM empty, which must come out as the null marker.
        Files.writeString(file.toPath(), "TOP,BOTTOM,NAME\n1000,1010,L1\n1010,,L2\n");

        ImportTableDialog dialog = new ImportTableDialog(null, false, "Layers", "LAYER");
        dialog.setLogCategory(category);
        edt(() -> dialog.setVisible(true));
        press(button(dialog.getContentPane(), "Open..."), file);
        JComboBox<String> unit = field(dialog, "depthUnitComboBox");
        edt(() -> unit.setSelectedItem("feet"));
        press(button(dialog.getContentPane(), "OK"), null);

        TableRecords records = new TableRecords();
        project.reopen("Main").getLogCommonTable("LAYER").readTableRecords(records);
        // 1000 feet times 0.3048 gives 304.8 meters.
        assertEquals(304.8, records.getRecordDoubleData(0, 0), 1e-6);
        // Had the marker been converted too it would read -30479.6952, so this shows the empty
        // cell skips the conversion.
        assertEquals(-99999, records.getRecordDoubleData(1, 1), 1e-9);
    }

    @Test
    public void rowsWithoutWellNameStayWithTheWellAbove() throws Exception {
        TestProject project = new TestProject();
        project.category("W1", "meter");
        LogWorkSpace workSpace = project.dataSource.getLogWorkSpace("WS");
        TaskWorker worker = new TaskWorker();
        worker.setLogWorkSpace(workSpace);
        worker.setTableName("LAYER");
        worker.setTableTemplateName("LAYER");
        worker.setSamplingUnit("meter");
        // The reserved LAYER field list takes the place of the dialog's column setup.
        worker.setTableFields(ReservedTables.getInstance().getReservedTableFields("LAYER"));
        // Rows are W1 at 1000, blank at 1010, W2 at 2000 and W3 with an empty depth; field 0 is
        // written with type 11.
        for (String[] row : new String[][]{{"W1", "1000"}, {"", "1010"}, {"W2", "2000"}, {"W3", ""}}) {
            // Called with each row's well name before its record is added, the blank name
            // included.
            worker.lastWellWriteNecessarily(row[0]);
            worker.setTableRecordValue(worker.addRecord(), 0, (byte) 11, row[1]);
        }

        // W1 and W2 exist after the loop; the last row's W3 is not among the wells.
        assertEquals(2, workSpace.getWellCount());
        TableRecords w1 = new TableRecords();
        workSpace.getLogWell("W1").getLogCategory("W1").getLogCommonTable("LAYER").readTableRecords(w1);
        // W1 holds its own 1000 row and the blank-named 1010 row as record 1.
        assertEquals(2, w1.getRecordsNum());
        assertEquals(1010, w1.getRecordDoubleData(1, 0), 1e-9);
        assertNotNull(workSpace.getLogWell("W2").getLogCategory("W2").getLogCommonTable("LAYER"));
    }
}
