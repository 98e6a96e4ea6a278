package cif.datautil.datatreeview;

import cif.communication.Communication;
import cif.dataengine.DataPath;
import cif.datautil.TestProject;
import cif.datautil.example.DataTreeHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.actions.Presenter;
import org.openide.windows.WindowManager;

/**
 * A DataTreeView of a new TestProject in the main window, joined to Communication as the host
 * joins it, and the means to drive the modal dialogs that its node actions open from the test
 * thread. Errors that no code catches (on the event thread or a worker) fail {@link #close()}.
 */
public class TreeFixture {

    public final TestProject project;
    public final DataTreeView tree;
    private final DataTreeHost host;
    public final List<DataPath> selections = new ArrayList<>();
    private static final List<Throwable> uncaught = new ArrayList<>();

    static {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            error.printStackTrace();
            uncaught.add(error);
        });
    }

    public TreeFixture() throws Exception {
        project = new TestProject();
        uncaught.clear();
        host = onEdt(() -> DataTreeHost.show(project.dataSource));
        tree = host.tree;
        onEdt(() -> {
            tree.addDataTreeSelectionListener(e -> selections.add(e.dataPath));
            return null;
        });
    }

    /** Leaves Communication; fails when the event thread or a worker thread threw. */
    public void close() throws Exception {
        Communication.getInstance().removeDataCommunicationListener(host);
        onEdt(() -> null);
        if (!uncaught.isEmpty()) {
            throw new AssertionError("uncaught error on the event thread or a worker thread", uncaught.get(0));
        }
    }

    public JTree jTree() {
        return find(tree, JTree.class, t -> true);
    }

    /** Selects the node of the path, as the right click before a menu does. */
    public Node select(DataPath path) throws Exception {
        return onEdt(() -> {
            tree.expandTo(path, false);
            return tree.getExplorerManager().getSelectedNodes()[0];
        });
    }

    /** Starts the node's menu item of this name on the event thread; get() waits for it to end. */
    public FutureTask<Void> menu(Node node, String name) {
        Action action = null;
        for (Action a : node.getActions(false)) {
            if (a instanceof Presenter.Popup) {
                for (Component item : ((JMenu) ((Presenter.Popup) a).getPopupPresenter()).getMenuComponents()) {
                    if (item instanceof AbstractButton && name.equals(((AbstractButton) item).getText())) {
                        action = ((AbstractButton) item).getAction();
                    }
                }
            } else if (a != null && name.equals(a.getValue(Action.NAME))) {
                action = a;
            }
        }
        if (action == null) {
            throw new AssertionError("no menu item " + name);
        }
        Action chosen = action;
        FutureTask<Void> task = new FutureTask<>(() -> chosen.actionPerformed(new ActionEvent(node, 0, name)), null);
        SwingUtilities.invokeLater(task);
        return task;
    }

    /** Starts the line of this text of the start's Tools menu on the event thread; get() waits for it to end. */
    public static FutureTask<Void> tool(String line) throws Exception {
        JMenuItem item = onEdt(() -> find(((JFrame) WindowManager.getDefault().getMainWindow()).getJMenuBar().getMenu(0)
                .getPopupMenu(), JMenuItem.class, i -> line.equals(i.getText())));
        if (item == null) {
            throw new AssertionError("no Tools line " + line);
        }
        return start(() -> {
            item.doClick();
            return null;
        });
    }

    /** Starts the call on the event thread; get() waits for it, for calls that open a modal dialog. */
    public static <T> FutureTask<T> start(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeLater(task);
        return task;
    }

    /** Runs the call on the event thread and returns its result, rethrowing what it throws. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        return start(call).get(20, TimeUnit.SECONDS);
    }

    /** The showing dialog of this title, or holding a JOptionPane when title is null; else null. */
    public static JDialog showing(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && (title == null
                    ? find(w, JOptionPane.class, p -> true) != null : title.equals(((JDialog) w).getTitle()))) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** Waits for showing(title). */
    public static JDialog dialog(String title) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            JDialog d = showing(title);
            if (d != null) {
                return d;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog " + (title == null ? "with a message" : title));
    }

    /** Answers the next JOptionPane: the input (null for none) and the option; returns its message. */
    public static String answer(String input, int option) throws Exception {
        JOptionPane pane = find(dialog(null), JOptionPane.class, p -> true);
        return onEdt(() -> {
            if (input != null) {
                pane.setInputValue(input);
            }
            pane.setValue(option);
            return String.valueOf(pane.getMessage());
        });
    }

    /** Clicks the button of this text later on the event thread, since it may open a modal dialog. */
    public static void click(Container c, String text) {
        AbstractButton button = find(c, AbstractButton.class, b -> text.equals(b.getText()));
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The first component of the type under c that passes the test, or null. */
    public static <T> T find(Component c, Class<T> type, Predicate<T> test) {
        if (type.isInstance(c) && test.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
