/* Stand-in for the platform's class cif.baseutil.components.dialogs.ProgressSimpleDialog, written from its callers in src/main/java. */
package cif.baseutil.components.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progress dialog with one message and one bar, driven by its caller: set the range with
 * setProgressValues, then move it with setProgressPostion and setMessage (from any thread), and
 * close it with finish().
 */
public class ProgressSimpleDialog extends ProgressBase {

    private final JLabel messageLabel = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar();

    public ProgressSimpleDialog(Frame parent, boolean modal) {
        super(parent, modal);
        progressBar.setStringPainted(true);
        JPanel center = new JPanel(new BorderLayout(0, 6));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        center.add(messageLabel, BorderLayout.NORTH);
        center.add(progressBar, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(420, 140);
        setLocationRelativeTo(parent);
    }

    public void setMessage(String message) {
        onEventThread(() -> messageLabel.setText(message == null || message.isEmpty() ? " " : message));
    }

    public void setProgressValues(int min, int max) {
        onEventThread(() -> {
            progressBar.setMinimum(min);
            progressBar.setMaximum(max);
        });
    }

    public void setProgressPostion(int position) {
        onEventThread(() -> progressBar.setValue(position));
    }
}
