package cif.datautil.datatreeview.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * What the small OK/Cancel dialogs of the tree's menus share: a centre above the OK/Cancel row, the
 * return status that their callers read (RET_OK after OK, RET_CANCEL after Cancel or closing the
 * window) and the message of a refused input. Texts are the Bundle keys after the dialog's class
 * name: title, okButton.text, cancelButton.text and those of the messages.
 */
abstract class OkCancelDialog extends javax.swing.JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private int returnStatus = RET_CANCEL;

    OkCancelDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle(text("title"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** The Bundle text of the key after this dialog's class name. */
    final String text(String key) {
        return NbBundle.getMessage(getClass(), getClass().getSimpleName() + "." + key);
    }

    /** Puts center above the OK/Cancel row and sizes the dialog; OK calls ok(). */
    final void layOut(JComponent center) {
        JButton okButton = new JButton(text("okButton.text"));
        okButton.addActionListener(e -> ok());
        JButton cancelButton = new JButton(text("cancelButton.text"));
        cancelButton.addActionListener(e -> doClose(RET_CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getParent());
    }

    /** Closes with RET_OK; a dialog that checks its input does so first. */
    void ok() {
        doClose(RET_OK);
    }

    /** Shows the message of the key as an error; the dialog stays open. */
    final void refuse(String key) {
        JOptionPane.showMessageDialog(this, text(key), getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
}
