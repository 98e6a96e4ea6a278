/*
 * Checks that TextParser splits text into named columns, with depth in column 0. Each test calls
 * parse on one string and then reads the result through the getters. A second row that is not
 * numeric is taken as units, and a failed parse leaves an error message.
 */
package cif.datautil;

import static org.junit.Assert.*;

import org.junit.Test;

public class TextParserTest {

    @Test
    public void parsesNamesUnitsDepthsAndColumns() {
        TextParser parser = new TextParser();
        // The separators are mixed (comma, semicolon, space and tab), and a blank line comes
        // before the last sample. The expected depths are therefore 1000, 1000.5 and 1001.
        assertTrue(parser.parse("DEPTH,GR;LITH\nm\tAPI lith\n1000 50 sand\n1000.5 60.5 shale\n\n1001 70 sand\n"));

        assertEquals(3, parser.getColumnCount());
        assertEquals("GR", parser.getName(1));
        assertEquals("API", parser.getUnit(1));
        assertEquals(1000, parser.getStartDepth(), 0);
        assertEquals(1001, parser.getEndDepth(), 0);
        // The depth level 0.5 is the step between the first two depths, 1000 and 1000.5.
        assertEquals(0.5, parser.getDepthLevel(), 1e-9);
        assertEquals(5, parser.getDataType(1));
        assertArrayEquals(new float[]{50, 60.5f, 70}, parser.getFloatData(1), 0);
        assertEquals(7, parser.getDataType(2));
        assertEquals("shale", parser.getStringData(2, 1));
        // The text column gives no float data; its values come back through getStringData instead.
        assertEquals(0, parser.getFloatData(2).length);
    }

    @Test
    public void dataRightAfterNamesIsNotTakenForUnitsAndStartRowSkipsLines() {
        TextParser parser = new TextParser();
        // Start row 1 skips "header line", so the names come from "DEPTH GR". The next row, "2000
        // 1", is numeric, so it counts as one of the two samples and the units stay empty.
        assertTrue(parser.parse("header line\nDEPTH GR\n2000 1\n2000.25 2\n", 1));
        assertEquals("", parser.getUnit(1));
        assertEquals(2, parser.getSize());
        assertEquals(0.25, parser.getDepthLevel(), 1e-9);
    }

    @Test
    public void nonNumericDepthFailsTheParse() {
        TextParser parser = new TextParser();
        // A depth of "x1001" makes parse return false, even though the first data row was read.
        assertFalse(parser.parse("DEPTH GR\n1000 1\nx1001 2\n"));
        assertFalse(parser.getErrorMassage().isEmpty());
    }

    @Test
    public void windowsLineEndsLeaveTheLastColumnNumeric() {
        TextParser parser = new TextParser();
        // With "\r\n" endings, a trailing carriage return must not turn the last column into text.
        assertTrue(parser.parse("DEPTH GR\r\nm API\r\n1000 50\r\n1000.5 60\r\n"));
        assertEquals(5, parser.getDataType(1));
        assertArrayEquals(new float[]{50, 60}, parser.getFloatData(1), 0);
    }
}
