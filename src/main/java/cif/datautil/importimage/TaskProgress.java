/*
 * Follows a MyTaskWorker through its property changes: progress moves the bar, each message
 * becomes a line in the text area, and reaching DONE closes the dialog and shows the worker's
 * summary. setTaskWorker has to come before executeTask, which uses the worker it stored. The
 * window frame cannot close the dialog, so it stays until the work ends.
 */
package cif.datautil.importimage;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * Runs the image import in the background, showing its progress and the rows it skips; when it
 * ends the dialog closes and tells the result.
 */
class TaskProgress extends JDialog {

    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JTextArea messageArea = new JTextArea(6, 40);
    private MyTaskWorker taskWorker;

    TaskProgress(Frame parent, boolean modal) {
        super(parent, ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("TaskProgress.title"), modal);
        messageArea.setEditable(false);
        JPanel content = new JPanel(new BorderLayout(0, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(progressBar, BorderLayout.NORTH);
        content.add(new JScrollPane(messageArea), BorderLayout.CENTER);
        setContentPane(content);
        // The dialog can only be closed by the worker reaching DONE.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    void setTaskWorker(MyTaskWorker taskWorker) {
        this.taskWorker = taskWorker;
        taskWorker.addPropertyChangeListener(e -> {
            if ("progress".equals(e.getPropertyName())) {
                // SwingWorker progress runs from 0 to 100, matching the bar's range.
                progressBar.setValue((Integer) e.getNewValue());
            } else if ("message".equals(e.getPropertyName())) {
                messageArea.append(e.getNewValue() + "\n");
            } else if ("state".equals(e.getPropertyName()) && e.getNewValue() == SwingWorker.StateValue.DONE) {
                // Disposing first lets a modal setVisible in executeTask return and removes the
                // progress view before the summary appears.
                dispose();
                String message = taskWorker.getMessage();
                try {
                    // get rethrows a failure of the background work wrapped with its cause, which
                    // is then shown; an exception without a cause is shown as itself.
                    taskWorker.get();
                } catch (Exception ex) { // the work broke off: tell why
                    message += "\n" + (ex.getCause() == null ? ex : ex.getCause());
                }
                JOptionPane.showMessageDialog(getOwner(), message, getTitle(), JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    /** Starts the work and shows the dialog until it ends. */
    void executeTask() {
        taskWorker.execute();
        // The worker starts before the modal setVisible call, which blocks until the DONE listener
        // disposes the dialog.
        setVisible(true);
    }
}
