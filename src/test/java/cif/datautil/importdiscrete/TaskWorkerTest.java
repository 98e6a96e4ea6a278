/*
 * Feeds TaskWorker rows of well name, depth and porosity into a workspace, as an import of many
 * wells would. A row with an empty well name keeps the well of the row above, and the final row,
 * W3 with neither depth nor value, adds no well, so only W1 and W2 exist afterwards. W2's well and
 * category are both created under the name W2.
 */
package cif.datautil.importdiscrete;

import static org.junit.Assert.*;

import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;

import org.junit.Test;

public class TaskWorkerTest {

    @Test
    public void rowsWithoutWellNameStayWithTheWellAbove() throws Exception {
        TestProject project = new TestProject();
        project.category("W1", "meter");
        LogWorkSpace workSpace = project.dataSource.getLogWorkSpace("WS");
        TaskWorker worker = new TaskWorker("meter");
        worker.setLogWorkSpace(workSpace);
        worker.setTableName("POROSITY");
        worker.formTableFields(new String[]{"POR"}, new String[]{""}, new byte[]{5});
        for (String[] row : new String[][]{{"W1", "1000", "0.1"}, {"", "1010", "0.2"}, {"W2", "2000", "0.3"}, {"W3", "", ""}}) {
            worker.lastWellWriteNecessarily(row[0]);
            // addRow returns the index of the new row, which then receives the POR value in field
            // 0.
            worker.setTableRecordValue(worker.addRow(row[1]), 0, row[2]);
        }

        assertEquals(2, workSpace.getWellCount());
        TableRecords w1 = new TableRecords();
        workSpace.getLogWell("W1").getLogCategory("W1").getLogDiscreteTable("POROSITY").readTableRecords(w1);
        assertEquals(2, w1.getRecordsNum());
        // Field 1 of record 1 is POR of the nameless row, 0.2, stored under W1.
        assertEquals(0.2, w1.getRecordDoubleData(1, 1), 1e-6);
        assertNotNull(workSpace.getLogWell("W2").getLogCategory("W2").getLogDiscreteTable("POROSITY"));
    }
}
