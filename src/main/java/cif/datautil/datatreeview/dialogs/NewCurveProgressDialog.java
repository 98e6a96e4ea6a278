package cif.datautil.datatreeview.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.openide.util.NbBundle;

/**
 * Shows how many depth levels of a new curve NewCurveClass has written. Cancel (or closing the
 * window) only raises a flag; NewCurveClass polls it and closes the dialog.
 */
public class NewCurveProgressDialog extends javax.swing.JDialog {

    private final JProgressBar progressBar = new JProgressBar();
    private volatile boolean cancelOutput = false;

    public NewCurveProgressDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle(NbBundle.getMessage(NewCurveProgressDialog.class, "NewCurveProgressDialog.title"));
        progressBar.setStringPainted(true);
        JPanel center = new JPanel(new BorderLayout());
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        center.add(progressBar, BorderLayout.CENTER);
        JButton cancelButton = new JButton(NbBundle.getMessage(NewCurveProgressDialog.class, "NewCurveProgressDialog.cancelButton.text"));
        cancelButton.addActionListener(e -> cancelOutput = true);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelOutput = true;
            }
        });
        setSize(360, 110);
        setLocationRelativeTo(parent);
    }

    /** Sets the bar's range to 0 .. count levels. */
    public void initProgressBar(int count) {
        progressBar.setMinimum(0);
        progressBar.setMaximum(count);
    }

    /** Shows that value levels are written. */
    public void setProgressBar(int value) {
        progressBar.setValue(value);
    }

    /** Whether the user has asked to cancel. */
    public boolean isCancelOutput() {
        return cancelOutput;
    }
}
