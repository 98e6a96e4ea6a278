package cif.datautil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives dialogs in tests as a user would: presses buttons on the event thread, answers the
 * message and confirm boxes that appear meanwhile (OK, Yes) and picks a file in the file choosers.
 */
public final class DialogDriver {

    public interface Action {
        void run() throws Exception;
    }

    private DialogDriver() {
    }

    /** Runs the action on the event thread and waits for it. */
    public static void edt(Action action) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception ex) {
                failure[0] = ex;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Presses the button; returns the messages of the boxes answered. A file chooser gets chosen. */
    public static List<String> press(AbstractButton button, File chosen) throws Exception {
        List<String> messages = Collections.synchronizedList(new ArrayList<>());
        Set<Object> handled = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
        AtomicBoolean pressing = new AtomicBoolean(true);
        Thread watcher = new Thread(() -> {
            while (pressing.get()) {
                SwingUtilities.invokeLater(() -> {
                    for (Window window : Window.getWindows()) {
                        if (!window.isShowing() || !(window instanceof JDialog)) {
                            continue;
                        }
                        JOptionPane pane = find(window, JOptionPane.class);
                        if (pane != null && handled.add(pane)) {
                            messages.add(String.valueOf(pane.getMessage()));
                            pane.setValue(JOptionPane.YES_OPTION);
                        }
                        JFileChooser chooser = find(window, JFileChooser.class);
                        if (chooser != null && chosen != null && handled.add(chooser)) {
                            chooser.setSelectedFile(chosen);
                            chooser.approveSelection();
                        }
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.start();
        try {
            edt(button::doClick);
        } finally {
            pressing.set(false);
            watcher.join();
        }
        return messages;
    }

    /** The button of the container showing this text. */
    public static AbstractButton button(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The first component of the type in the container, or null. */
    public static <T> T find(Container container, Class<T> type) {
        List<T> found = all(container, type);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }

    /** A field of the object, declared in its class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
