/* Stand-in for the platform's class cif.baseutil.components.dialogs.MultiOptionDialog, written from its callers in src/main/java. */
package cif.baseutil.components.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Asks a yes/no question that repeats over a batch (such as "overwrite this item?"). Answers:
 * 1 no, 2 yes, 3 no to all, 4 yes to all; closing the window answers no. visualizeIfNeed takes
 * the previous answer of the batch (-1 before the first) and asks only when that was not a "to
 * all" answer, which is then returned again.
 */
public class MultiOptionDialog extends JDialog {

    private static final int NO = 1;
    private static final int YES = 2;
    private static final int NO_TO_ALL = 3;
    private static final int YES_TO_ALL = 4;

    private final JLabel messageLabel = new JLabel(" ");
    private int answer = NO;

    public MultiOptionDialog(Frame parent, boolean modal) {
        super(parent, "Confirm", modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                answer = NO;
            }
        });
        messageLabel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(button("Yes", YES));
        buttons.add(button("Yes to All", YES_TO_ALL));
        buttons.add(button("No", NO));
        buttons.add(button("No to All", NO_TO_ALL));
        getContentPane().add(messageLabel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    private JButton button(String text, int value) {
        JButton b = new JButton(text);
        b.addActionListener(e -> {
            answer = value;
            setVisible(false);
            dispose();
        });
        return b;
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    /** Shows the question (blocking, from any thread) unless previousAnswer is a "to all" answer. */
    public int visualizeIfNeed(int previousAnswer) {
        if (previousAnswer == NO_TO_ALL || previousAnswer == YES_TO_ALL) {
            return previousAnswer;
        }
        answer = NO;
        Runnable show = () -> {
            setModal(true);
            pack();
            setLocationRelativeTo(getOwner());
            setVisible(true);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return answer;
    }
}
