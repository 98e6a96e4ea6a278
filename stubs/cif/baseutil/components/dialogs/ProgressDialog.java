/* Stand-in for the platform's class cif.baseutil.components.dialogs.ProgressDialog, written from its callers in src/main/java. */
package cif.baseutil.components.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A two-level progress dialog driven by its caller: the main bar counts the items of a batch,
 * the single bar the progress within the current item, each with its own message. Updates may
 * come from any thread; finish() closes it.
 */
public class ProgressDialog extends ProgressBase {

    private final JLabel mainLabel = new JLabel(" ");
    private final JProgressBar mainBar = new JProgressBar();
    private final JLabel singleLabel = new JLabel(" ");
    private final JProgressBar singleBar = new JProgressBar();

    public ProgressDialog(Frame parent, boolean modal) {
        super(parent, modal);
        mainBar.setStringPainted(true);
        singleBar.setStringPainted(true);
        JPanel center = new JPanel(new GridLayout(4, 1, 0, 4));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        center.add(mainLabel);
        center.add(mainBar);
        center.add(singleLabel);
        center.add(singleBar);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(440, 200);
        setLocationRelativeTo(parent);
    }

    public void setMainMessage(String message) {
        onEventThread(() -> mainLabel.setText(message == null || message.isEmpty() ? " " : message));
    }

    public void setMainProgressValues(int min, int max) {
        onEventThread(() -> {
            mainBar.setMinimum(min);
            mainBar.setMaximum(max);
        });
    }

    public void setMainProgressPostion(int position) {
        onEventThread(() -> mainBar.setValue(position));
    }

    public void setSingleMessage(String message) {
        onEventThread(() -> singleLabel.setText(message == null || message.isEmpty() ? " " : message));
    }

    public void setSingleProgressValues(int min, int max) {
        onEventThread(() -> {
            singleBar.setMinimum(min);
            singleBar.setMaximum(max);
        });
    }

    public void setSingleProgressPostion(int position) {
        onEventThread(() -> singleBar.setValue(position));
    }
}
