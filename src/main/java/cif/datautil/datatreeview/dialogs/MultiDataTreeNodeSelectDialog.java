/*
 * Wraps a `MultiDataTreeNodeSelectPanel` in a modal-capable dialog with OK and Cancel buttons. The
 * public setters and getters pass straight through to the panel, so callers configure tree levels,
 * the starting path and the preselected paths before showing the dialog, then read the chosen
 * `DataPath`s afterwards. OK only closes when the panel has at least one selection and then sets
 * status 1. Cancel, Escape and closing the window leave the status at 0.
 */
package cif.datautil.datatreeview.dialogs;

import cif.dataengine.DataPath;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * Dialog box to select multiple data sources by tree.
 * 
 * @see MultiDataTreeNodeSelectPanel
 */
public class MultiDataTreeNodeSelectDialog extends JDialog {

    /** Creates new form MultiDataTreeNodeSelectDialog */
    public MultiDataTreeNodeSelectDialog(Frame parent, boolean modal) {
        // Field initializers have already run by the time `initComponents` executes, so the panel
        // exists. `mainPanel` does not exist until `initComponents` creates it.
        super(parent, modal);
        initComponents();
        // Centres on the application's main window, not on `parent`.
        setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        // The panel goes in the centre of the border layout, so it fills the space above the
        // buttons.
        mainPanel.add(multiDataTreeNodeSelectPanel, BorderLayout.CENTER);
        // Close the dialog when Esc is pressed
        ActionListener escapeListener = new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            }
        };
        // `true` triggers on key release. `WHEN_IN_FOCUSED_WINDOW` makes Escape work whichever
        // child has focus. It closes with status 0, like Cancel.
        getRootPane().registerKeyboardAction(escapeListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Set the trigger tree level.
     * 
     * @param level trigger tree level
     */
    public void setTriggerTreeLevel(int level) {
        // Applied to the panel; it should be set before the dialog is shown so the tree uses it.
        multiDataTreeNodeSelectPanel.setTriggerTreeLevel(level);
    }

    /**
     * Set the target tree level.
     * 
     * @param level target tree level
     */
    public void setTargetTreeLevel(int level) {
        multiDataTreeNodeSelectPanel.setTargetTreeLevel(level);
    }

    /**
     * Expand the dialog tree to the specified data path.
     * 
     * @param dataPath data path to expand to
     */
    public void treeExpandTo(DataPath dataPath) {
        multiDataTreeNodeSelectPanel.treeExpandTo(dataPath);
    }

    /**
     * Set whether a data source may be selected more than once.
     * 
     * @param isAllowRepeatDS flag to allow repeat datasource
     */
    public void setAllowRepeatDataSource(boolean isAllowRepeatDS) {
        multiDataTreeNodeSelectPanel.setAllowRepeatDataSource(isAllowRepeatDS);
    }

    /** @param retStatus dialog returns status */
    private void doClose(int retStatus) {
        // The status is set before hiding, so a modal caller sees it as soon as `setVisible(true)`
        // returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /** @return returns status */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Return the selected data sources.
     * 
     * @return selected data source
     */
    public DataPath[] getSelectedDataSource() {
        // Read this after the dialog closes and only trust it when `getReturnStatus` is 1.
        return multiDataTreeNodeSelectPanel.getSelectedDataSource();
    }

    /**
     * Set the selection of the data source.
     * 
     * @param dataPaths selected data source
     */
    public void setSelectedDataSource(DataPath[] dataPaths) {
        multiDataTreeNodeSelectPanel.setSelectedDataSource(dataPaths);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        mainPanel = new JPanel();

        // Closing by the window frame disposes the dialog without calling `doClose`, so the status
        // stays at its initial 0.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(MultiDataTreeNodeSelectDialog.class, "MultiDataTreeNodeSelectDialog.title")); // NOI18N

        okButton.setText(NbBundle.getMessage(MultiDataTreeNodeSelectDialog.class, "MultiDataTreeNodeSelectDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(NbBundle.getMessage(MultiDataTreeNodeSelectDialog.class, "MultiDataTreeNodeSelectDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        mainPanel.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The container gap before OK pushes both buttons to the right edge, and the main panel
        // spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(400, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
        );

        // OK and Cancel get the same width, and the vertical link below gives them the same
        // height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // An empty selection shows an error message box and returns with the dialog still open, so
        // status 1 always comes with at least one selected source.
        if (multiDataTreeNodeSelectPanel.getSelectedDataSourceCount() == 0) {
            JOptionPane.showMessageDialog(
                this,
                ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("MultiDataTreeNodeSelectDialog.okButtonActionPerformed.message"),
                ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("MultiDataTreeNodeSelectDialog.okButtonActionPerformed.title"),
            JOptionPane.ERROR_MESSAGE);
            return;
        }
        // 1 means OK and 0 means cancel. This class defines no named constants for them.
        doClose(1);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(0);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Shows the dialog on the event dispatch thread with a throwaway parent frame, so
                // the dialog can be tried on its own.
                MultiDataTreeNodeSelectDialog dialog = new MultiDataTreeNodeSelectDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    public void windowClosing(WindowEvent e) {
                        // Closing the standalone window exits the JVM; the OK and Cancel buttons
                        // only dispose the dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private JButton cancelButton;
    private JPanel mainPanel;
    /**
     * Created with the dialog and never replaced, so every pass-through method talks to the same
     * panel.
     */
    private final MultiDataTreeNodeSelectPanel multiDataTreeNodeSelectPanel = new MultiDataTreeNodeSelectPanel();
    private JButton okButton;
    /**
     * 0 is the cancel value, so any close path other than OK reports cancel.
     */
    private int returnStatus = 0;
}
