/*
 * Tests Macro's static methods, which detect ${...} macros in text, expand them against a data
 * path and write a value back to the well. The expansion cases use a unit read from the category
 * and counts or thicknesses summed from a RESULT table, and check that text around a macro stays
 * in place. The rounding case asks for one decimal through the options array. Write-back is
 * checked for a macro that stands alone and for one with text around it.
 */
package cif.datautil.macro;

import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.TestProject;

import org.junit.Test;

public class MacroTest {

    @Test
    public void providersFoundThroughLookupExpandTheirMacros() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "feet");
        // Oil rows are 100 to 102 and 105 to 106.5; sand rows are the same two; the third row has
        // null LITH and RESULT.
        TestProject.table(category, "Result", "RESULT", 5, new String[]{"START_DEPTH", "END_DEPTH", "LITH", "RESULT"},
                new byte[]{6, 6, 7, 7}, new Object[][]{{100.0, 102.0, "sand", "oil"}, {102.0, 103.0, "shale", "water"}, {103.0, 104.0, null, null}, {105.0, 106.5, "sand", "oil"}});
        DataPath path = new DataPath(category);

        assertTrue(Macro.isMacro("Unit ${STR//_DEPUNIT}"));
        // Without the closing brace the text holds no macro.
        assertFalse(Macro.isMacro("Unit ${STR//_DEPUNIT"));
        assertArrayEquals(new String[]{"Unit ft"}, Macro.getResult("Unit ${STR//_DEPUNIT}", path, null));
        // Oil thickness is 2.0 plus 1.5, so 3.5, over 2 rows.
        assertArrayEquals(new String[]{"3.5 in 2"}, Macro.getResult("${LHTAB//LHTAB:_CTAB(Result),oil,thick} in ${LHTAB//LHTAB:_CTAB(Result),oil,number}", path, null));
        assertArrayEquals(new String[]{"3.5"}, Macro.getResult("${LPTAB//LPTAB:_CTAB(Result),sand,thick}", path, null));
        // A table that is not in the category expands to nothing, leaving the text before it.
        assertArrayEquals(new String[]{"x"}, Macro.getResult("x${LHTAB//LHTAB:_CTAB(Missing),oil,thick}", path, null));
    }

    @Test
    public void slashesAndDollarsBesideMacrosStayInTheText() throws Exception {
        DataPath path = new DataPath(new TestProject().category("Main", "feet"));

        assertArrayEquals(new String[]{"a/ft"}, Macro.getResult("a/${STR//_DEPUNIT}", path, null));
        // The first dollar is plain text; the second opens the macro.
        assertArrayEquals(new String[]{"$ft"}, Macro.getResult("$${STR//_DEPUNIT}", path, null));
        assertTrue(Macro.isMacro("$${STR//_DEPUNIT}"));
        // A trailing slash or dollar with no macro stays as written.
        assertArrayEquals(new String[]{"abc/"}, Macro.getResult("abc/", path, null));
        assertArrayEquals(new String[]{"abc$"}, Macro.getResult("abc$", path, null));
    }

    @Test
    public void aThicknessEndingInFiveRoundsUpToTheAskedDecimals() throws Exception {
        LogCategory category = new TestProject().category("Main", "meter");
        TestProject.table(category, "Result", "RESULT", 5, new String[]{"START_DEPTH", "END_DEPTH", "LITH", "RESULT"},
                new byte[]{6, 6, 7, 7}, new Object[][]{{100.0, 102.35, "sand", "oil"}});
        DataPath path = new DataPath(category);
        String[] oneDecimal = {"-F", "1"};

        // 102.35 minus 100 gives about 2.3499999999999943 in doubles, yet with one decimal it must
        // show 2.4.
        assertArrayEquals(new String[]{"2.4"}, Macro.getResult("${LHTAB//LHTAB:_CTAB(Result),oil,thick}", path, oneDecimal));
        assertArrayEquals(new String[]{"2.4"}, Macro.getResult("${LPTAB//LPTAB:_CTAB(Result),sand,thick}", path, oneDecimal));
    }

    @Test
    public void aLoneGlobalPropertyMacroIsWrittenBackToTheWell() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");

        // A macro that stands alone takes the value and stores ACME as the well's owner property.
        Macro.writeBackWhenNeed("${STR//_GPROP(owner)}", "ACME", new DataPath(category));
        // With text around the macro, the value "other" must not be written back.
        Macro.writeBackWhenNeed("Owner ${STR//_GPROP(owner)}", "other", new DataPath(category));

        DataPath reopened = new DataPath(project.reopen("Main"));
        // The reopened project still reads ACME, so the first write was stored and the second made
        // no change.
        assertArrayEquals(new String[]{"ACME"}, Macro.getResult("${STR//_GPROP(owner)}", reopened, null));
    }
}
