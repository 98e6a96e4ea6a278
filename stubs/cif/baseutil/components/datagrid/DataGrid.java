/* Stand-in for the platform's class cif.baseutil.components.datagrid.DataGrid, written from its callers in src/main/java. */
package cif.baseutil.components.datagrid;

import cif.baseutil.tablerender.RowHeadRenderer;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A grid of text cells loaded from a delimited text file or from text pasted from the
 * clipboard. Each column can carry a type tag chosen from the items added with
 * addColumnTypeItem; the header shows the column number above its type, and clicking a header
 * opens the list of types. A row header in the given scroll pane numbers the rows from 1.
 * Cell values are Strings, trimmed, with enclosing double quotes removed.
 */
public class DataGrid extends JTable {

    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    private final DataGridModel gridModel;
    /** Type items with the most columns that may carry each at once (0 for no limit). */
    private final Map<String, Integer> typeItems = new LinkedHashMap<>();
    private final List<ActionListener> pasteListeners = new ArrayList<>();
    private final DefaultListModel<String> rowNumbers = new DefaultListModel<>();
    private final JList<String> rowHeader = new JList<>(rowNumbers);

    public DataGrid(JScrollPane scrollPane, DataGridModel model) {
        super(model);
        gridModel = model;
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setToolTipText("Click a column header to set the column type");

        TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
        getTableHeader().setDefaultRenderer((table, value, selected, focused, row, column) -> {
            String type = getColumnType(column);
            String text = "<html><center>" + (column + 1) + "<br>" + (type.isEmpty() ? "-" : escape(type)) + "</center></html>";
            return headerRenderer.getTableCellRendererComponent(table, text, selected, focused, row, column);
        });
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                if (column >= 0) {
                    showTypeMenu(column, e.getComponent(), e.getX(), e.getY());
                }
            }
        });

        rowHeader.setCellRenderer(new RowHeadRenderer(this));
        rowHeader.setFixedCellHeight(getRowHeight());
        rowHeader.setBackground(getTableHeader().getBackground());
        rowHeader.setFocusable(false);
        scrollPane.setRowHeaderView(rowHeader);
        model.addTableModelListener(e -> updateRowHeader());
        getSelectionModel().addListSelectionListener(e -> rowHeader.repaint());
        updateRowHeader();

        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "pasteOriginal");
        getActionMap().put("pasteOriginal", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                paste();
            }
        });
    }

    /**
     * Offers type as a column type. maxColumns is the most columns that may carry it at once
     * (0 for any number); giving it to one more column takes it from the leftmost other one.
     */
    public void addColumnTypeItem(String type, int maxColumns) {
        if (type != null && !type.isEmpty()) {
            typeItems.put(type, maxColumns);
        }
    }

    /** Sets a column's type; "" or null clears it. A type never added is ignored. */
    public void setColumnType(int column, String type) {
        if (type == null || type.isEmpty()) {
            gridModel.setColumnType(column, "");
        } else if (typeItems.containsKey(type)) {
            int limit = typeItems.get(type);
            if (limit > 0) {
                int others = 0;
                for (int c = 0; c < getColumnCount(); c++) {
                    if (c != column && type.equals(getColumnType(c))) {
                        others++;
                    }
                }
                for (int c = 0; c < getColumnCount() && others >= limit; c++) {
                    if (c != column && type.equals(getColumnType(c))) {
                        gridModel.setColumnType(c, "");
                        others--;
                    }
                }
            }
            gridModel.setColumnType(column, type);
        }
        getTableHeader().repaint();
    }

    /** The column's type, "" when it has none. */
    public String getColumnType(int column) {
        return gridModel.getColumnType(column);
    }

    /** Adds a listener told after each paste() that replaced the grid. */
    public void addTablePasteOriginalActionListener(ActionListener listener) {
        pasteListeners.add(listener);
    }

    /**
     * Replaces the grid with the lines of a text file split at separator; a single space splits
     * at any run of blanks. Blank lines are left out and the column types are cleared. The file
     * is read as UTF-8, or as GBK when it is not valid UTF-8.
     */
    public void openTextFile(File file, String separator) throws IOException {
        stopEditing();
        gridModel.setData(parse(decode(Files.readAllBytes(file.toPath())), separator));
        updateRowHeader();
    }

    /**
     * Replaces the grid with the text on the clipboard (cells split at tabs, or else at commas,
     * or else at blanks), then tells the paste listeners. Does nothing while the grid is not
     * editable or the clipboard holds no text.
     */
    public void paste() {
        if (!gridModel.isEditable()) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        String text;
        try {
            text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        stopEditing();
        String separator = text.indexOf('\t') >= 0 ? "\t" : text.indexOf(',') >= 0 ? "," : " ";
        gridModel.setData(parse(text, separator));
        updateRowHeader();
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "pasteOriginal");
        for (ActionListener listener : new ArrayList<>(pasteListeners)) {
            listener.actionPerformed(event);
        }
    }

    /**
     * Guesses the index of the first data row: the first row with at least as many numeric cells
     * as most numeric rows have. -1 when no cell is numeric.
     */
    public int estimateFirstDataRow() {
        int[] counts = new int[getRowCount()];
        Map<Integer, Integer> frequency = new HashMap<>();
        for (int row = 0; row < counts.length; row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                if (isNumber(gridModel.getValueAt(row, column))) {
                    counts[row]++;
                }
            }
            if (counts[row] > 0) {
                frequency.merge(counts[row], 1, Integer::sum);
            }
        }
        int typical = 0;
        int typicalFrequency = 0;
        for (Map.Entry<Integer, Integer> entry : frequency.entrySet()) {
            if (entry.getValue() > typicalFrequency || (entry.getValue() == typicalFrequency && entry.getKey() > typical)) {
                typical = entry.getKey();
                typicalFrequency = entry.getValue();
            }
        }
        for (int row = 0; row < counts.length; row++) {
            if (typical > 0 && counts[row] >= typical) {
                return row;
            }
        }
        return -1;
    }

    /** Widens each column to fit its header and the cells of its first 500 rows. */
    public void adjustColumnPreferredWidth() {
        int rows = Math.min(getRowCount(), 500);
        for (int column = 0; column < getColumnCount(); column++) {
            TableColumn tableColumn = getColumnModel().getColumn(column);
            Component header = getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this, null, false, false, -1, column);
            int width = header.getPreferredSize().width;
            for (int row = 0; row < rows; row++) {
                width = Math.max(width, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().width);
            }
            tableColumn.setPreferredWidth(Math.max(50, Math.min(width + 10, 400)));
        }
    }

    /** Empties the grid (one blank cell, no column types). */
    public void deleteTable() {
        stopEditing();
        gridModel.clear();
        updateRowHeader();
    }

    /** Whether the cells can be edited and text pasted; column types can always be set. */
    public void setEditable(boolean editable) {
        stopEditing();
        gridModel.setEditable(editable);
    }

    private void showTypeMenu(int column, Component invoker, int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        ButtonGroup group = new ButtonGroup();
        List<String> choices = new ArrayList<>();
        choices.add("");
        choices.addAll(typeItems.keySet());
        for (String type : choices) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(type.isEmpty() ? "(no type)" : type, type.equals(getColumnType(column)));
            item.addActionListener(e -> setColumnType(column, type));
            group.add(item);
            menu.add(item);
        }
        menu.show(invoker, x, y);
    }

    private void stopEditing() {
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
    }

    private void updateRowHeader() {
        int rows = gridModel.getRowCount();
        if (rowNumbers.size() != rows) {
            rowNumbers.clear();
            for (int i = 1; i <= rows; i++) {
                rowNumbers.addElement(Integer.toString(i));
            }
        }
        rowHeader.setFixedCellWidth(rows > 9999 ? 60 : 44);
        rowHeader.setFixedCellHeight(getRowHeight());
    }

    private static String decode(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.isSupported("GBK") ? Charset.forName("GBK") : StandardCharsets.ISO_8859_1);
        }
    }

    private static List<String[]> parse(String text, String separator) {
        List<String[]> rows = new ArrayList<>();
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        for (String line : text.split("\r\n|\r|\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells;
            if (separator == null || separator.isEmpty() || separator.equals(" ")) {
                cells = line.trim().split("\\s+");
            } else if (separator.length() == 1) {
                cells = splitQuoted(line, separator.charAt(0));
            } else {
                cells = line.split(Pattern.quote(separator), -1);
            }
            for (int i = 0; i < cells.length; i++) {
                cells[i] = unquote(cells[i].trim());
            }
            rows.add(cells);
        }
        return rows;
    }

    /** Splits at separator except inside double quotes. */
    private static String[] splitQuoted(String line, char separator) {
        List<String> cells = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
                cell.append(c);
            } else if (c == separator && !quoted) {
                cells.add(cell.toString());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        cells.add(cell.toString());
        return cells.toArray(new String[0]);
    }

    private static String unquote(String cell) {
        if (cell.length() >= 2 && cell.startsWith("\"") && cell.endsWith("\"")) {
            return cell.substring(1, cell.length() - 1).replace("\"\"", "\"").trim();
        }
        return cell;
    }

    private static boolean isNumber(Object value) {
        return value != null && NUMBER.matcher(value.toString().trim()).matches();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
