/*
 * Provides the edit area of the log combo box: a text field with an icon label to its left, both
 * in one panel that the combo box shows as its editor. setItem loads an entry into the field and
 * picks the icon from the entry's type. While that entry is the INPUT row, each insertion or
 * removal in the text runs textChanged. textChanged copies the typed text into the entry,
 * refreshes the icon from the category lookup when validation is on, and restarts the timer the
 * combo box supplies. The clearing flag keeps the reset done for a null item away from that
 * handler.
 */
package cif.datautil.logcombobox;

import cif.dataengine.io.LogCategory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ImageComboBoxEditor implements ComboBoxEditor, FocusListener {

    private  JPanel panel;
    private  JLabel label;
    protected  JTextField editor;
    /**
     * Last non-null item given to setItem; textChanged writes typed text into it, and getItem
     * returns it unless it is a String.
     */
    private Object oldValue; //最新的值或是刚选择的值
    private Document textDocument;
    /**
     * Shared by every editor; each getImage call builds a new icon for the given type.
     */
    private final static LogImage logImage = new LogImage();
    /**
     * Supplies the logging type for typed text; while it is null, typed text gets LogImage's
     * fallback icon through type -1.
     */
    private LogCategory category;
    /**
     * When true, the icon follows the logging type looked up for the text; when false, setItem
     * shows the fixed INPUT icon and typing leaves the icon as it is.
     */
    private boolean isValidateCheckWhenInput = true;
    /**
     * Set by the owning combo box; restarted on each edit, so it fires only after typing pauses.
     */
    private Timer timer;
    /**
     * True only while setItem(null) empties the field, so the document events this causes skip
     * textChanged.
     */
    private boolean clearing;

    /**
     * The label copies the field's background and is opaque so the icon strip matches the text
     * area; WEST gives the label its preferred width and CENTER gives the field the rest.
     */
    public ImageComboBoxEditor() {
        editor = new JTextField("");
        editor.setMargin(new java.awt.Insets(0, 0, 0, 0));
        textDocument = editor.getDocument();
        // Listens to the document rather than to action events, so every keystroke and every
        // programmatic setText is seen.
        textDocument.addDocumentListener(new Swing_OnValueChanged());
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        label = new JLabel();
        label.setOpaque(true);
        label.setBackground(editor.getBackground());
        panel.add(label, java.awt.BorderLayout.WEST);
        panel.add(editor, java.awt.BorderLayout.CENTER);
    }

    public void setCategory(LogCategory category) {
        this.category = category;
    }

    /**
     * DocumentListener for the combo box editor text component.
     */
    class Swing_OnValueChanged implements DocumentListener {

        /**
         * DocumentListener called when text component inserts text.
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            Document document = e.getDocument();
            // Handles only events from this editor's own document.
            if (document == textDocument) {
                textChanged();
            }
        }

        /**
         * DocumentListener called when text component removes text.
         */
        @Override
        public void removeUpdate(DocumentEvent e) {
            Document document = e.getDocument();
            if (document == textDocument) {
                textChanged();
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
        }

    }

    /**
     * Runs after each insertion or removal; only an INPUT entry is updated, so text set for any
     * other row type changes nothing here.
     */
    private void textChanged() {
        if (clearing) {
            return;
        }
        ImageLogEntry oldEntry = (ImageLogEntry) oldValue;
        if (oldEntry.type == ImageLogEntry.INPUT) {
            String loggingName = editor.getText();
            if (isValidateCheckWhenInput) {
                if (category == null) {
                    label.setIcon(logImage.getImage(-1));
                } else {
                    label.setIcon(logImage.getImage(category.getLoggingType(loggingName)));
                }
            }
            // Stores the text in the INPUT entry itself, where the combo box later reads it back
            // as the typed name.
            oldEntry.inputText = loggingName;

            // Stopping and starting restarts the delay; with the combo box's 1000 ms one-shot
            // timer, typing 'a' and then 'b' 400 ms later fires once, 1000 ms after the 'b'.
            if (timer != null) {
                if (timer.isRunning()) {
                    timer.stop();
                }
                timer.start();
            }
        }

    }

    protected void setTimer(Timer timer) {
        this.timer = timer;
    }

    /**
     * 输入时是否验证
     *
     * @param aFlag
     */
    public void setValidateCheckWhenInput(boolean aFlag) {
        isValidateCheckWhenInput = aFlag;
    }

    /**
     * 设置是否在编辑器中显示图标
     *
     * @param showIcon true：显示
     */
    public void setShowIconInEditor(boolean showIcon) {
        label.setVisible(showIcon);
    }

    /**
     * 是否在编辑器中显示图标
     */
    public boolean isShowIconInEditor() {
        return label.isVisible();
    }

    @Override
    public Component getEditorComponent() {
        return panel;
    }

    /**
     * This method is called when a new item is to be the edited.
     *
     * @param anObject
     */
    @Override
    public void setItem(Object anObject) {
        //设置编辑器的值
        if (anObject != null) {
            // Remembered before setText so that the document events setText fires already see the
            // new entry.
            oldValue = anObject;
            ImageLogEntry entry = (ImageLogEntry) anObject;
            // For the INPUT row the typed text is restored, the icon comes from the lookup or the
            // INPUT icon, and the text is selected so new typing replaces it.
            if (entry.type == ImageLogEntry.INPUT) {
                editor.setText(entry.inputText);
                if (isValidateCheckWhenInput) {
                    if (category == null) {
                        label.setIcon(logImage.getImage(-1));
                    } else {
                        label.setIcon(logImage.getImage(category.getLoggingType(entry.inputText)));
                    }
                } else {
                    label.setIcon(logImage.getImage(entry.type));
                }

                selectAll();
            } else if (entry.type == ImageLogEntry.BLANK) {
                // The BLANK row shows the NONE placeholder instead of a name.
                editor.setText(ImageLogEntry.NONE);
                label.setIcon(logImage.getImage(entry.type));
            } else {
                // Every other type shows the logging's string form, so item must be non-null here.
                editor.setText(entry.item.toString());
                label.setIcon(logImage.getImage(entry.type));
            }
        } else {
            // A null item only empties the field; oldValue still holds the previous entry and the
            // icon is left unchanged.
            clearing = true;
            try {
                editor.setText("");
            } finally {
                clearing = false;
            }
        }
    }

    @Override
    public Object getItem() {
        // For any non-String item the remembered entry goes back to the combo box, not the text;
        // the text is returned only when nothing was set or a String was set.
        Object newValue = editor.getText();
        if (oldValue != null && !(oldValue instanceof String)) {
            // The original value is not a string. Should return the value in it's
            // original type.
            return oldValue;
        } else {
            // The original value is a string. Should return the value as string.
            return newValue;
        }
    }

    @Override
    public void selectAll() {
        editor.selectAll();
    }

    @Override
    public void addActionListener(ActionListener l) {
        editor.addActionListener(l);
    }

    @Override
    public void removeActionListener(ActionListener l) {
        editor.removeActionListener(l);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

}
