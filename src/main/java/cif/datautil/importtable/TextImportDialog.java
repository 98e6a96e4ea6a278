package cif.datautil.importtable;

import cif.baseutil.CifFileChooser;
import cif.baseutil.PathUtil;
import cif.baseutil.components.datagrid.DataGrid;
import cif.baseutil.components.datagrid.DataGridModel;
import cif.dataengine.io.LogCategory;
import cif.regulation.Regulation;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.openide.awt.Mnemonics;

/**
 * What the category's text imports share: a text file opened (or text pasted) into a DataGrid,
 * its separator, the first data row, the depth unit of the text and the name of the logging to
 * write. The subclass offers the column tags, checks the tagged columns and writes. OK refuses,
 * with a message and without writing, a first data row that is no row, a grid without data rows,
 * an empty or invalid name, a name that another kind of logging holds and anything the subclass
 * refuses; it asks before replacing a logging of the same kind and name.
 */
public abstract class TextImportDialog extends JDialog {

    private static final double METER_PER_FOOT = 0.3048;


    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    protected static final ResourceBundle BUNDLE = ResourceBundle.getBundle("cif/datautil/importtable/Bundle");
    /** Index 0 blank, 1 tab, 2 comma, as getTextSeparator reads them. */
    private static final String[] TEXT_SEPARATOR = {BUNDLE.getString("TextImportDialog.blank"), "Tab", BUNDLE.getString("TextImportDialog.comma")};
    private static final String[] DEPTH_UNITS = {"meter", "feet"};

    private final JScrollPane gridScrollPane = new JScrollPane();
    protected final DataGrid dataGrid = new DataGrid(gridScrollPane, new DataGridModel());
    /** Holds the subclass's own controls, below the first data row and name. */
    protected final JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    protected LogCategory logCategory;

    private final JTextField fileTextField = new JTextField(36);
    private final JComboBox<String> separatorComboBox = new JComboBox<>(TEXT_SEPARATOR);
    private final JTextField firstDataRowTextField = new JTextField("1", 4);
    private final JComboBox<String> depthUnitComboBox = new JComboBox<>(DEPTH_UNITS);
    protected final JTextField nameTextField = new JTextField(14);
    private final JButton okButton = new JButton();
    private int returnStatus = RET_CANCEL;

    protected TextImportDialog(Frame parent, boolean modal, String title) {
        super(parent, title, modal);
        gridScrollPane.setViewportView(dataGrid);
        gridScrollPane.setPreferredSize(new Dimension(600, 260));
        dataGrid.addTablePasteOriginalActionListener(e -> presetColumnTypeAndRows());
        separatorComboBox.addActionListener(e -> {
            if (!fileTextField.getText().trim().isEmpty()) {
                loadFile(new File(fileTextField.getText().trim()));
                presetColumnTypeAndRows();
            }
        });

        JButton openButton = button("TextImportDialog.open", "/cif/datautil/importtable/open16.png", e -> openButtonActionPerformed());
        JButton pasteButton = button("TextImportDialog.paste", "/cif/datautil/importtable/paste16.png", e -> dataGrid.paste());
        JButton firstDataRowButton = button("TextImportDialog.firstRow", null, e -> {
            if (dataGrid.getSelectedRow() >= 0) {
                firstDataRowTextField.setText(Integer.toString(dataGrid.getSelectedRow() + 1));
            } else {
                JOptionPane.showMessageDialog(this, BUNDLE.getString("TextImportDialog.noRowSelected"));
            }
        });
        Mnemonics.setLocalizedText(okButton, BUNDLE.getString("TextImportDialog.ok"));
        okButton.addActionListener(e -> okButtonActionPerformed());
        JButton cancelButton = button("TextImportDialog.cancel", null, e -> doClose(RET_CANCEL));
        fileTextField.setEditable(false);

        JPanel top = new JPanel();
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        top.add(row(new JLabel(BUNDLE.getString("TextImportDialog.file")), fileTextField, openButton));
        top.add(row(pasteButton, new JLabel(BUNDLE.getString("TextImportDialog.separator")), separatorComboBox));
        JPanel bottom = new JPanel();
        bottom.setLayout(new BoxLayout(bottom, BoxLayout.Y_AXIS));
        bottom.add(row(firstDataRowButton, firstDataRowTextField, Box.createHorizontalStrut(12),
                new JLabel(BUNDLE.getString("TextImportDialog.depthUnit")), depthUnitComboBox, Box.createHorizontalStrut(12),
                new JLabel(BUNDLE.getString("TextImportDialog.name")), nameTextField));
        bottom.add(optionPanel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        bottom.add(buttons);
        JPanel content = new JPanel(new BorderLayout(0, 4));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
        content.add(top, BorderLayout.NORTH);
        content.add(gridScrollPane, BorderLayout.CENTER);
        content.add(bottom, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(okButton);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doClose(RET_CANCEL);
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
    }

    /** The category written into; must be set before OK. */
    public void setLogCategory(LogCategory logCategory) {
        this.logCategory = logCategory;
    }

    /** Opens a text file in the grid (a csv file with the comma) and presets the tags and the first data row. */
    public void openTextFile(File file) {
        fileTextField.setText(file.getPath());
        if (PathUtil.getExtension(file.getName()).toLowerCase().equals("csv") && separatorComboBox.getSelectedIndex() != 2) {
            separatorComboBox.setSelectedIndex(2); // its listener loads the file and presets
        } else {
            loadFile(file);
            presetColumnTypeAndRows();
        }
    }

    /** RET_OK after a written import, else RET_CANCEL. */
    public int getReturnStatus() {
        return returnStatus;
    }

    /** Tags the columns of newly loaded text; firstDataRow is the estimated one (0-based, -1 unknown). */
    protected abstract void presetColumnTypes(int firstDataRow);

    /** Checks the tagged columns of the rows from firstDataRow (0-based) on; refuses with a message. */
    protected abstract boolean checkColumns(int firstDataRow);

    /** The logging type written (5 common table, 7 discrete table). */
    protected abstract byte getLoggingType();

    /** Writes the rows from firstDataRow on into logCategory as the logging name. */
    protected abstract void write(int firstDataRow, String name, String samplingUnit);

    /** Indexes of the columns tagged type, left to right. */
    protected List<Integer> columnsOfType(String type) {
        List<Integer> columns = new ArrayList<>();
        for (int c = 0; c < dataGrid.getColumnCount(); c++) {
            if (dataGrid.getColumnType(c).equals(type)) {
                columns.add(c);
            }
        }
        return columns;
    }

    /** The cell's text, trimmed. */
    protected String cell(int row, int column) {
        Object value = dataGrid.getValueAt(row, column);
        return value == null ? "" : value.toString().trim();
    }

    /**
     * Whether every cell of the column from firstDataRow on is a number (a whole one when whole),
     * or empty unless required; otherwise selects the first wrong cell and refuses.
     */
    protected boolean checkNumbers(int firstDataRow, int column, boolean whole, boolean required) {
        for (int row = firstDataRow; row < dataGrid.getRowCount(); row++) {
            String text = cell(row, column);
            try {
                if (text.isEmpty() && !required) {
                    continue;
                }
                if (whole) {
                    Long.parseLong(text);
                } else {
                    Double.parseDouble(text);
                }
            } catch (NumberFormatException e) {
                dataGrid.changeSelection(row, column, false, false);
                return refuse(MessageFormat.format(BUNDLE.getString(whole ? "TextImportDialog.notWhole" : "TextImportDialog.notNumber"), row + 1, column + 1, text));
            }
        }
        return true;
    }

    /** Shows the message; false. */
    protected boolean refuse(String message) {
        JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.WARNING_MESSAGE);
        return false;
    }

    private void okButtonActionPerformed() {
        if (dataGrid.getCellEditor() != null) {
            dataGrid.getCellEditor().stopCellEditing();
        }
        int firstDataRow;
        try {
            firstDataRow = Integer.parseInt(firstDataRowTextField.getText().trim()) - 1;
        } catch (NumberFormatException e) {
            firstDataRow = -1;
        }
        String name = nameTextField.getText().trim();
        if (firstDataRow < 0) {
            refuse(BUNDLE.getString("TextImportDialog.badFirstRow"));
        } else if (firstDataRow >= dataGrid.getRowCount() || dataGrid.getColumnCount() == 1 && dataGrid.getRowCount() == 1 && cell(0, 0).isEmpty()) {
            refuse(BUNDLE.getString("TextImportDialog.noData"));
        } else if (name.isEmpty()) {
            refuse(BUNDLE.getString("TextImportDialog.noName"));
        } else if (!Regulation.getNameDefault().isValidLoggingName(name)) {
            refuse(name + Regulation.getNameDefault().getLastError() + ".");
        } else if (checkColumns(firstDataRow)) {
            if (logCategory.getLogging(name) != null) {
                if (logCategory.getLoggingType(name) != getLoggingType()) {
                    refuse(MessageFormat.format(BUNDLE.getString("TextImportDialog.nameUsed"), name));
                    return;
                }
                if (JOptionPane.showConfirmDialog(this, MessageFormat.format(BUNDLE.getString("TextImportDialog.replace"), name),
                        getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            write(firstDataRow, name, DEPTH_UNITS[depthUnitComboBox.getSelectedIndex()]);
            setCursor(Cursor.getDefaultCursor());
            if (logCategory.getLogging(name) == null) {
                refuse(MessageFormat.format(BUNDLE.getString("TextImportDialog.failed"), name, logCategory.getLastErrorMsg()));
            } else {
                doClose(RET_OK);
            }
        }
    }

    private void openButtonActionPerformed() {
        CifFileChooser fileChooser = new CifFileChooser(this);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(filter("csv", "ImportTableDialog.CSV"));
        fileChooser.setFileFilter(filter("txt", "ImportTableDialog.TXT"));
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            openTextFile(fileChooser.getSelectedFile());
        }
    }

    private void loadFile(File file) {
        try {
            dataGrid.openTextFile(file, getTextSeparator());
        } catch (IOException ex) {
            refuse(BUNDLE.getString("TextImportDialog.cannotRead"));
        }
    }

    private void presetColumnTypeAndRows() {
        int firstDataRow = dataGrid.estimateFirstDataRow();
        if (firstDataRow >= 0) {
            firstDataRowTextField.setText(Integer.toString(firstDataRow + 1));
        }
        presetColumnTypes(firstDataRow);
        dataGrid.adjustColumnPreferredWidth();
    }

    private String getTextSeparator() {
        switch (separatorComboBox.getSelectedIndex()) {
            case 0:
                return " ";
            case 1:
                return "\t";
            default:
                return ",";
        }
    }

    private static FileFilter filter(String extension, String descriptionKey) {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().endsWith(extension) || file.isDirectory();
            }

            @Override
            public String getDescription() {
                return BUNDLE.getString(descriptionKey);
            }
        };
    }

    private static JButton button(String key, String icon, java.awt.event.ActionListener listener) {
        JButton button = new JButton();
        Mnemonics.setLocalizedText(button, BUNDLE.getString(key));
        if (icon != null) {
            button.setIcon(new ImageIcon(TextImportDialog.class.getResource(icon)));
        }
        button.addActionListener(listener);
        return button;
    }

    private static JPanel row(java.awt.Component... components) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (java.awt.Component component : components) {
            panel.add(component);
        }
        return panel;
    }

    private void doClose(int status) {
        returnStatus = status;
        setVisible(false);
        dispose();
    }

    /** The factor that takes depths from one unit ("meter" or "feet") to another; 1 for any other pair. */
    public static double depthFactor(String from, String to) {
        return from.equals("feet") && to.equals("meter") ? METER_PER_FOOT
                : from.equals("meter") && to.equals("feet") ? 1 / METER_PER_FOOT : 1;
    }
}
