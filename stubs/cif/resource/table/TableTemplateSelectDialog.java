/* Stand-in for the platform's class cif.resource.table.TableTemplateSelectDialog, written from its callers in src/main/java. */
package cif.resource.table;

import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.TableFields;
import cif.regulation.NameRegulation;
import cif.regulation.Regulation;
import cif.resource.ResourceObject;
import cif.resource.ResourceUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Picks a table template and names the new table. The templates are the table templates
 * (resource type 1) that ResourceUtilities finds: the reserved ones and those in the resource
 * folders; choosing one shows its fields and proposes its table type as the name. OK needs a
 * template and a valid logging name. getReturnStatus is 1 after OK, else 0.
 */
public class TableTemplateSelectDialog extends JDialog {

    private final JList<ResourceObject> templateList;
    private final JTable structureTable = new JTable(TableStructureViewDialog.structureModel(null));
    private final JTextField nameField = new JTextField(24);
    private TableFields selectedFields;
    private String proposedName = "";
    private int returnStatus = 0;

    /** tableType 1 is for a common table, 2 for a parameter table; the project is named in the title. */
    public TableTemplateSelectDialog(Frame parent, boolean modal, int tableType, LogDataSource dataSource) {
        super(parent, modal);
        setTitle("New " + (tableType == 2 ? "Parameter" : "Common") + " Table"
                + (dataSource == null ? "" : " in " + dataSource.getDataSourceName()));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        templateList = new JList<>(ResourceUtilities.getDefault().getResourceObjects(1, null));
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        templateList.setCellRenderer((list, value, index, selected, focus) -> {
            JLabel label = new JLabel(value.getCategory() + " / " + value.getAlias());
            label.setOpaque(true);
            label.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
            label.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
            return label;
        });
        templateList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                templateSelected();
            }
        });
        templateList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    ok();
                }
            }
        });
        structureTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane listPane = new JScrollPane(templateList);
        listPane.setBorder(BorderFactory.createTitledBorder("Templates"));
        JScrollPane structurePane = new JScrollPane(structureTable);
        structurePane.setBorder(BorderFactory.createTitledBorder("Fields"));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listPane, structurePane);
        split.setDividerLocation(220);

        JButton ok = new JButton("OK");
        ok.addActionListener(e -> ok());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("Table name:"));
        bottom.add(nameField);
        bottom.add(ok);
        bottom.add(cancel);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setSize(760, 420);
        setLocationRelativeTo(parent);
        if (templateList.getModel().getSize() > 0) {
            templateList.setSelectedIndex(0);
        }
    }

    private void templateSelected() {
        ResourceObject template = templateList.getSelectedValue();
        selectedFields = null;
        if (template != null) {
            byte[] bytes = (byte[]) ResourceUtilities.getDefault().getResourceObjectContents(template);
            if (bytes != null) {
                selectedFields = new TableTemplateXmlRw().readTableTemplate(new ByteArrayInputStream(bytes), template.getResourceType());
                selectedFields.setTemplateName(templateName(template));
            }
        }
        structureTable.setModel(TableStructureViewDialog.structureModel(selectedFields));
        // the table type is proposed as the name unless the user has typed another one
        String name = nameField.getText().trim();
        if (name.isEmpty() || name.equals(proposedName)) {
            proposedName = selectedFields == null ? "" : Regulation.getTableDefault().getTableTypeString(template.getName());
            nameField.setText(proposedName);
        }
    }

    private void ok() {
        if (selectedFields == null || selectedFields.getFieldNum() == 0) {
            JOptionPane.showMessageDialog(this, "Choose a table template that has fields.", getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        String name = nameField.getText().trim();
        NameRegulation rule = Regulation.getNameDefault();
        if (!rule.isValidLoggingName(name)) {
            JOptionPane.showMessageDialog(this, "The table name " + name + rule.getLastError() + ".", getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        returnStatus = 1;
        dispose();
    }

    /** 1 when the dialog was closed with OK, otherwise 0. */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * The chosen template's file name, such as "LAYER.xml" for a reserved template and
     * "category/name.xml" for others; null when none is chosen.
     */
    public String getSelectedTableTemplateName() {
        ResourceObject template = templateList.getSelectedValue();
        return template == null ? null : templateName(template);
    }

    private static String templateName(ResourceObject template) {
        return template.getCategory().equals("reserved") ? template.getName() : template.getCategory() + "/" + template.getName();
    }

    /** The fields of the chosen template, with its template name set; null when none is chosen. */
    public TableFields getSelectedTableTemplateFields() {
        return selectedFields;
    }

    /** The table name typed, without surrounding blanks. */
    public String getTableName() {
        return nameField.getText().trim();
    }
}
