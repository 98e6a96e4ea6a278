package cif.datautil.macro;

import cif.dataengine.DataPath;
import cif.datautil.DataUtil;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.openide.util.Lookup;

/**
 * Edits one macro: its explanation and its text. The text is written for one of the MacroBase
 * providers found through Lookup; the elements that the provider supports can be built for the
 * focused data path and inserted at the caret. getMacro gives "<identifier>//<text>".
 */
public class MacroEditorDialog extends javax.swing.JDialog {

    public final static int RET_CANCEL = 0;
    public final static int RET_OK = 1;

    /**
     * The providers in Lookup order, one item each in the provider combo box.
     */
    private ArrayList<MacroBase> providers = new ArrayList<MacroBase>();
    /**
     * The focused path; elements are built only when it reaches a category.
     */
    private DataPath dataPath = DataUtil.getDefault().getFocusedDataPath();
    /**
     * The builder shown for the chosen element type, an ElementTablePanel or an
     * ElementSingleComboboxPanel; null when none is shown.
     */
    private JPanel elementBuilder = null;

    public MacroEditorDialog(java.awt.Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();

        for (MacroBase macroBase : Lookup.getDefault().lookupAll(MacroBase.class)) {
            providers.add(macroBase);
            providerComboBox.addItem(macroBase.getMacroName() + " (" + macroBase.getMacroIdentifier() + ")");
        }
        if (dataPath == null || dataPath.getCategory() == null) {
            dataPath = null;
            noPathLabel.setText(ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroEditorDialog.noPathLabel.text"));
        }
        // Adding the first provider selected it before the listener was there, so its element
        // types are listed here.
        providerChanged();
        providerComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                providerChanged();
            }
        });
        elementTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                elementTypeChanged();
            }
        });
        elementTypeChanged();
        pack();
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public String getExplaination() {
        return explainationTextField.getText().trim();
    }

    public void setExplaination(String explaination) {
        explainationTextField.setText(explaination);
    }

    /**
     * The chosen provider's identifier, "//" and the macro text, e.g. "STR//_DEPUNIT".
     */
    public String getMacro() {
        int index = providerComboBox.getSelectedIndex();
        String identifier = index < 0 ? "" : providers.get(index).getMacroIdentifier();
        return identifier + MacroBase.ID_SEPARATOR + macroTextArea.getText().trim();
    }

    /**
     * Chooses the provider whose identifier starts the macro and shows the rest as the text. A
     * macro of no known provider is shown whole, for the provider already chosen.
     */
    public void setMacro(String macro) {
        for (int i = 0; i < providers.size(); i++) {
            String prefix = providers.get(i).getMacroIdentifier() + MacroBase.ID_SEPARATOR;
            if (macro.startsWith(prefix)) {
                providerComboBox.setSelectedIndex(i);
                macroTextArea.setText(macro.substring(prefix.length()));
                return;
            }
        }
        macroTextArea.setText(macro);
    }

    /**
     * Lists the element types of the chosen provider and shows its example.
     */
    private void providerChanged() {
        elementTypeComboBox.removeAllItems();
        int index = providerComboBox.getSelectedIndex();
        if (index < 0) {
            exampleLabel.setText("");
            return;
        }
        MacroBase provider = providers.get(index);
        exampleLabel.setText(ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroEditorDialog.exampleLabel.text") + " " + provider.getMacroExample());
        for (int type : provider.supportParameterType()) {
            elementTypeComboBox.addItem(MacroBase.elementTypeString[type]);
        }
    }

    /**
     * Shows a new builder for the chosen element type: a table builder for the types TABLE to
     * PARA_TABLE, a single-choice builder for DATE to DEPTH_UNIT. A new one each time, since a
     * table builder never enables again the controls that an earlier type disabled.
     */
    private void elementTypeChanged() {
        elementPanel.removeAll();
        elementBuilder = null;
        int index = providerComboBox.getSelectedIndex();
        int typeIndex = elementTypeComboBox.getSelectedIndex();
        if (dataPath != null && index >= 0 && typeIndex >= 0) {
            int type = providers.get(index).supportParameterType()[typeIndex];
            if (type <= MacroBase.PARA_TABLE) {
                ElementTablePanel tablePanel = new ElementTablePanel();
                tablePanel.setType(type, dataPath);
                elementBuilder = tablePanel;
            } else {
                ElementSingleComboboxPanel singlePanel = new ElementSingleComboboxPanel();
                singlePanel.setType(type, dataPath);
                elementBuilder = singlePanel;
            }
            elementPanel.add(elementBuilder);
        }
        elementTypeComboBox.setEnabled(dataPath != null);
        insertButton.setEnabled(elementBuilder != null);
        elementPanel.revalidate();
        elementPanel.repaint();
    }

    /**
     * The element the shown builder makes, or null when it has no choice to make one from.
     */
    private String getElement() {
        if (elementBuilder instanceof ElementTablePanel) {
            return ((ElementTablePanel) elementBuilder).getElement();
        } else if (elementBuilder instanceof ElementSingleComboboxPanel) {
            return ((ElementSingleComboboxPanel) elementBuilder).getElement();
        }
        return null;
    }

    private void initComponents() {
        explainationLabel = new javax.swing.JLabel();
        explainationTextField = new javax.swing.JTextField();
        providerLabel = new javax.swing.JLabel();
        providerComboBox = new javax.swing.JComboBox<>();
        exampleLabel = new javax.swing.JLabel();
        elementTypeLabel = new javax.swing.JLabel();
        elementTypeComboBox = new javax.swing.JComboBox<>();
        insertButton = new javax.swing.JButton();
        elementPanel = new javax.swing.JPanel();
        noPathLabel = new javax.swing.JLabel();
        macroLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        macroTextArea = new javax.swing.JTextArea();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.title")); // NOI18N

        explainationLabel.setText(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.explainationLabel.text")); // NOI18N
        providerLabel.setText(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.providerLabel.text")); // NOI18N
        elementTypeLabel.setText(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.elementTypeLabel.text")); // NOI18N
        macroLabel.setText(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.macroLabel.text")); // NOI18N

        insertButton.setText(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.insertButton.text")); // NOI18N
        insertButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertButtonActionPerformed(evt);
            }
        });

        elementPanel.setLayout(new java.awt.BorderLayout());

        macroTextArea.setColumns(40);
        macroTextArea.setRows(4);
        macroTextArea.setLineWrap(true);
        jScrollPane1.setViewportView(macroTextArea);

        okButton.setText(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(org.openide.util.NbBundle.getMessage(MacroEditorDialog.class, "MacroEditorDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(explainationLabel)
                    .addComponent(providerLabel)
                    .addComponent(elementTypeLabel))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(explainationTextField, 0, 380, Short.MAX_VALUE)
                    .addComponent(providerComboBox, 0, 380, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(elementTypeComboBox, 0, 280, Short.MAX_VALUE)
                        .addComponent(insertButton))))
            .addComponent(exampleLabel, 0, 480, Short.MAX_VALUE)
            .addComponent(elementPanel, 0, 480, Short.MAX_VALUE)
            .addComponent(noPathLabel, 0, 480, Short.MAX_VALUE)
            .addComponent(macroLabel)
            .addComponent(jScrollPane1, 0, 480, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        // Gives both buttons the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(explainationLabel)
                .addComponent(explainationTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(providerLabel)
                .addComponent(providerComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(exampleLabel)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(elementTypeLabel)
                .addComponent(elementTypeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(insertButton))
            .addComponent(elementPanel, 70, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(noPathLabel)
            .addComponent(macroLabel)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        pack();
    }

    /**
     * Puts the built element at the caret, in place of any selected text.
     */
    private void insertButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String element = getElement();
        if (element != null) {
            macroTextArea.replaceSelection(element);
            macroTextArea.requestFocusInWindow();
        }
    }

    /**
     * Closes with RET_OK once both the explanation and the macro text are given.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (getExplaination().isEmpty()) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroEditorDialog.noExplaination.message"));
            explainationTextField.requestFocusInWindow();
            return;
        }
        if (macroTextArea.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroEditorDialog.noMacro.message"));
            macroTextArea.requestFocusInWindow();
            return;
        }
        doClose(RET_OK);
    }

    private void doClose(int retStatus) {
        // Set before hiding: the caller's setVisible(true) returns once the dialog is hidden.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Stays RET_CANCEL unless OK is accepted.
     */
    private int returnStatus = RET_CANCEL;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox<String> elementTypeComboBox;
    private javax.swing.JLabel elementTypeLabel;
    private javax.swing.JPanel elementPanel;
    private javax.swing.JLabel exampleLabel;
    private javax.swing.JLabel explainationLabel;
    private javax.swing.JTextField explainationTextField;
    private javax.swing.JButton insertButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel macroLabel;
    private javax.swing.JTextArea macroTextArea;
    private javax.swing.JLabel noPathLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JComboBox<String> providerComboBox;
    private javax.swing.JLabel providerLabel;
}
