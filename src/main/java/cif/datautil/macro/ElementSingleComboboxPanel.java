/*
 * Lets the user pick one value for a macro element from a labelled combo box and returns it as
 * macro text. setType stores the mode and the DataPath, clears the box, and then either lists
 * fixed date patterns, lists the well's properties, lists the global property names, or for the
 * depth-unit mode disables the box. getElement reads the mode and the current selection to build a
 * token such as "_DATE(yyyy-MM-dd)". setType has to run before getElement, and the well-property
 * and global-property modes need a non-null DataPath.
 */
package cif.datautil.macro;

import cif.dataengine.DataPath;
import cif.dataengine.globalproperties.GlobalProperties;
import cif.dataengine.io.WellProperties;

import java.util.ResourceBundle;

public class ElementSingleComboboxPanel extends javax.swing.JPanel {

    /**
     * Stays null until setType runs; the two fill methods read it, so the well-property and
     * global-property modes fail without it.
     */
    private DataPath dataPath = null;
    /**
     * Mode chosen by setType; getElement reads it to pick the token prefix.
     */
    private int type;

    /**
     * Creates new form ElementSingleComboboxPanel
     */
    public ElementSingleComboboxPanel() {
        initComponents();
    }

    // type: 5 date format, 6 well property, 7 global property, 8 depth unit
    public void setType(int type, DataPath dataPath) {
        this.dataPath = dataPath;

        this.type = type;

        // Clearing first means a repeated setType replaces the list instead of appending to it,
        // and the depth-unit mode is left with an empty, disabled box.
        jComboBox.removeAllItems();
        if (type == MacroBase.DATE) {
            jLabel.setText(ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("ElementSingleComboboxPanel.setType.dateFormat"));
            // The first pattern mixes date letters with localized year, month and day words from
            // the bundle, so its text depends on the active locale.
            jComboBox.addItem("yyyy" + ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("ElementSingleComboboxPanel.setType.dateFormat.year")
                    + "MM" + ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("ElementSingleComboboxPanel.setType.dateFormat.month")
                    + "dd" + ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("ElementSingleComboboxPanel.setType.dateFormat.day"));
            jComboBox.addItem("yyyy-MM-dd");
            jComboBox.addItem("yyyy.MM.dd");
            jComboBox.setEnabled(true);
            // Not editable, so only the three listed patterns can become the selection.
            jComboBox.setEditable(false);
        } else if (type == MacroBase.WELL_INFO) {     
            jLabel.setText(ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("ElementSingleComboboxPanel.setType.wellProperty"));
            jComboBox.setEnabled(true);
            jComboBox.setEditable(false);
            initComboBox_WellInfo();
        } else if (type == MacroBase.GLOBAL_PROP){
            jLabel.setText(ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("ElementSingleComboboxPanel.setType.globalProperty"));
            jComboBox.setEnabled(true);
            // Editable, so typed text can become the selection and reach getElement as a property
            // name that is not in the list.
            jComboBox.setEditable(true);
            initComboBox_GP();
        } else if (type == MacroBase.DEPTH_UNIT){
            jLabel.setText("");
            jComboBox.setEnabled(false);
        }
    }

    private void initComboBox_WellInfo() {
        // Names are read by index from 0 to getItemNum() - 1, in that order.
        WellProperties wellProperties = dataPath.getWell().getWellProperties();
        for (int i = 0; i < wellProperties.getItemNum(); i++) {
            jComboBox.addItem(wellProperties.getItemNameCN(i));
        }
    }

    private void initComboBox_GP() {
        GlobalProperties gp = GlobalProperties.getInstance();
        // Points the shared GlobalProperties instance at this panel's DataPath before reading
        // names, which changes that instance for every other user of it.
        gp.setWellDataPath(dataPath);
        String[] propertyNames = gp.getPropertyNames();
        // A null name array leaves the box empty, and getElement then returns null.
        if (propertyNames == null) {
            return;
        }
        for (int i = 0; i < propertyNames.length; i++) {
            jComboBox.addItem(propertyNames[i]);
        }
    }

    /**
     * Example: in the date mode with "yyyy.MM.dd" selected, the result is "_DATE(yyyy.MM.dd)". The
     * depth-unit mode ignores the box and always returns "_DEPUNIT".
     */
    public String getElement() {
        String result = null;
        if (type == MacroBase.DEPTH_UNIT) {
            result = "_DEPUNIT";
        } else {
            // The cast holds because this class only adds String items.
            String selectedItem = (String) jComboBox.getSelectedItem();
            if(selectedItem == null){
                return null;
            }
            if (type == MacroBase.DATE) {
                result = "_DATE(" + selectedItem + ")";
            } else if (type == MacroBase.WELL_INFO) {
                result = "_WINFO(" + selectedItem + ")";
            } else if (type == MacroBase.GLOBAL_PROP) {
                result = "_GPROP(" + selectedItem + ")";
            } else if (type == MacroBase.DEPTH_UNIT) {
                result = "_DEPUNIT";
            }
        }
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel = new javax.swing.JLabel();
        jComboBox = new javax.swing.JComboBox<>();

        jComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jComboBox, javax.swing.GroupLayout.Alignment.TRAILING, 0, 380, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * Does nothing; the selection is read only when getElement is called.
     */
    private void jComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private javax.swing.JComboBox jComboBox;
    private javax.swing.JLabel jLabel;
}
