/* Stand-in for the platform's class cif.resource.drawtemplate.DrawTemplateChooserDialog, written from its callers in src/main/java. */
package cif.resource.drawtemplate;

import cif.base.Global;
import cif.resource.ResourceObject;
import cif.resource.ResourceUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user choose a draw template: the draw templates (resource type 3) that
 * ResourceUtilities finds, i.e. the default one shipped beside this class and the files in the
 * "drawtemplate/<category>" folders of the user and installation resource folders. In open mode
 * (Global.OPEN_OPTION) the template is chosen to be opened, in save mode to be overwritten.
 * getReturnStatus is 1 after OK with a template chosen, else 0.
 */
public class DrawTemplateChooserDialog extends JDialog {

    private final JList<ResourceObject> templateList;
    private final JButton okButton = new JButton("Open");
    private int returnStatus = 0;

    public DrawTemplateChooserDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Open Draw Template");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        templateList = new JList<>(ResourceUtilities.getDefault().getResourceObjects(3, null));
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        templateList.setCellRenderer((list, value, index, selected, focus) -> {
            JLabel label = new JLabel(value.getCategory() + " / " + value.getAlias());
            label.setOpaque(true);
            label.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
            label.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
            return label;
        });
        templateList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    ok();
                }
            }
        });
        okButton.addActionListener(e -> ok());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(templateList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        setSize(360, 320);
        setLocationRelativeTo(parent);
        if (templateList.getModel().getSize() > 0) {
            templateList.setSelectedIndex(0);
        }
    }

    /** Global.OPEN_OPTION to choose a template to open; any other value to choose one to save over. */
    public void setOpenSaveOption(int option) {
        boolean open = option == Global.OPEN_OPTION;
        setTitle(open ? "Open Draw Template" : "Save Draw Template");
        okButton.setText(open ? "Open" : "Save");
    }

    private void ok() {
        if (templateList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, "Choose a draw template.", getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        returnStatus = 1;
        dispose();
    }

    /** 1 when the dialog was closed with a template chosen, otherwise 0. */
    public int getReturnStatus() {
        return returnStatus;
    }

    /** The chosen draw template; null when none is chosen. */
    public ResourceObject getSelectedResourceFile() {
        return templateList.getSelectedValue();
    }
}
