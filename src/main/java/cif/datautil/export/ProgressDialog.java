package cif.datautil.export;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * Runs the export worker in the background while it shows the worker's progress and messages.
 * Being modal, executeTask returns once the work is done; the caller then reads the result from
 * the worker.
 */
class ProgressDialog extends JDialog {

    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JLabel messageLabel = new JLabel(" ");
    private MyTaskWorker taskWorker;

    ProgressDialog(Frame parent, boolean modal) {
        super(parent, ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ProgressDialog.title"), modal);
        progressBar.setStringPainted(true);
        JPanel content = new JPanel(new BorderLayout(0, 6));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(messageLabel, BorderLayout.NORTH);
        content.add(progressBar, BorderLayout.CENTER);
        setContentPane(content);
        // The export cannot be broken off; the dialog closes when the worker is done.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setSize(360, 110);
        setLocationRelativeTo(parent);
    }

    void setTaskWorker(MyTaskWorker taskWorker) {
        this.taskWorker = taskWorker;
        // SwingWorker fires these on the event thread.
        taskWorker.addPropertyChangeListener(e -> {
            if ("progress".equals(e.getPropertyName())) {
                progressBar.setValue((Integer) e.getNewValue());
            } else if ("message".equals(e.getPropertyName())) {
                messageLabel.setText(String.valueOf(e.getNewValue()));
            } else if ("state".equals(e.getPropertyName()) && e.getNewValue() == SwingWorker.StateValue.DONE) {
                setVisible(false);
                dispose();
            }
        });
    }

    /**
     * Starts the work and shows the dialog until it ends. An error the worker did not catch is
     * logged; the worker then reports no success.
     */
    void executeTask() {
        taskWorker.execute();
        if (!taskWorker.isDone()) {
            setVisible(true);
        }
        try {
            taskWorker.get();
        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(ProgressDialog.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
