/* Helper of the stand-ins for the platform's classes cif.baseutil.components.dialogs.ProgressDialog and ProgressSimpleDialog, written from their callers in src/main/java. */
package cif.baseutil.components.dialogs;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * What both progress dialogs share. The callers update them from worker threads, so every change
 * is moved onto the event thread. The window cannot be closed by the user; the caller ends it
 * with finish(), and showing it again after that does nothing (finish may come first when the
 * work is very short). The Cancel button, while enabled, just closes the dialog.
 */
abstract class ProgressBase extends JDialog {

    final JButton cancelButton = new JButton("Cancel");
    private volatile boolean finished = false;

    ProgressBase(Frame parent, boolean modal) {
        super(parent, "Progress", modal);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        cancelButton.addActionListener(e -> finish());
    }

    public void setCancelButtonDisable() {
        onEventThread(() -> cancelButton.setEnabled(false));
    }

    /** Closes and disposes of the dialog, which returns a blocked modal setVisible(true). */
    public void finish() {
        finished = true;
        onEventThread(() -> {
            setVisible(false);
            dispose();
        });
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && finished) {
            return;
        }
        super.setVisible(visible);
    }

    static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
