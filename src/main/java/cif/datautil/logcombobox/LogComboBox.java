/*
 * Combo box that lists loggings from a LogCategory, each with an icon for its kind; it can be
 * headed by a BLANK row and ended by an INPUT row where a name is typed. The add methods fill
 * LogComboBoxModel and hand the category to the editor so typed names can be looked up, and the
 * select methods find rows by name, ignoring case. Swing editing is turned on only while the last
 * row, the INPUT row, is selected. A one-second one-shot timer that the editor restarts matches a
 * typed name to an existing row once typing pauses.
 */
package cif.datautil.logcombobox;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.Logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.Timer;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Note:必须通过类方法的形式为下拉框赋值输入时的初始值，否则输出成就出错了
 * </p>
 *
 */
public class LogComboBox extends JComboBox<ImageLogEntry> {

    /**
     * Filled only through its own add methods; its addElement, removeElement and insertElementAt
     * throw.
     */
    protected final LogComboBoxModel model = new LogComboBoxModel();
    private final ImageComboBoxRenderer comboBoxRenderer = new ImageComboBoxRenderer();
    protected final ImageComboBoxEditor comboBoxEditor = new ImageComboBoxEditor();
    /**
     * Mirrors the model's INPUT row; JComboBox's own editable flag is switched separately by
     * myActionPerformed.
     */
    private boolean isMyEditable = false;
    /**
     * Mirrors the model's BLANK row, which sits at index 0 when this is true.
     */
    private boolean isBlankAllowed = false;

    public LogComboBox() {
        setModel(model);
        // Starts without an INPUT row; setEditable(true) adds it.
        model.setEditable(isMyEditable);
        setRenderer(comboBoxRenderer);
        setEditor(comboBoxEditor);

        // Does not repeat, so it fires once, 1000 ms after the editor last restarted it.
        Timer timer = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                finishEditing();
            }
        });
        timer.setRepeats(false);
        comboBoxEditor.setTimer(timer);

        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                myActionPerformed(evt);
            }
        });
    }

    /**
     * Runs on each combo action; when the INPUT row exists, selecting it turns on the Swing editor
     * for typing, and selecting any other row turns it off so that row is drawn by the renderer.
     */
    private void myActionPerformed(ActionEvent evt) {
        if (isMyEditable) {
            if (model.isLastItem(getSelectedIndex())) {
                super.setEditable(true);
            } else {
                super.setEditable(false);
            }
        }
    }

    public void setSortable(boolean b) {
        model.setSortable(b);
    }

    /**
     * 清空数据
     */
    public void clear() {
        model.clear();
    }

    /**
     * 设置是否可编辑，通过在最后添加一个可编辑对象可实现
     *
     * @param aFlag
     */
    @Override
    public void setEditable(boolean aFlag) {
        // Does not call JComboBox.setEditable; it only adds or drops the model's INPUT row, and
        // myActionPerformed turns the real editor on when that row is picked.
        isMyEditable = aFlag;
        model.setEditable(aFlag);
    }

    public boolean isMyEditable() {
        return isMyEditable;
    }

    public void setBlankAllowed(boolean aFlag) {
        isBlankAllowed = aFlag;
        model.setBlankAllowed(aFlag);
    }

    public void setValidateCheckWhenInput(boolean aFlag) {
        comboBoxEditor.setValidateCheckWhenInput(aFlag);
    }

    /**
     * 随意设置选中项
     *
     * @param loggingName
     */
    public void setSelectedItemExisted(String loggingName) {
        for (int i = 0; i < model.getSize(); i++) {
            ImageLogEntry entry = model.getElementAt(i);
            if (entry.item != null) {
                if (entry.item.getName().equalsIgnoreCase(loggingName)) {
                    setSelectedIndex(i);
                    return;
                }
            }
        }

        //没有找到
        if (isBlankAllowed) {
            // Falls back to the BLANK row at index 0; without that row the selection is left
            // unchanged.
            setSelectedIndex(0);
        }
    }

    /**
     * 设置选中项
     *
     * @param loggingName
     */
    public void setSelectedItem(String loggingName) {
        // A blank name picks the BLANK row only when that row exists; otherwise the name is
        // searched for like any other.
        if (StringUtils.isBlank(loggingName) && isBlankAllowed) {
            setSelectedIndex(0);
            return;
        }
        for (int i = 0; i < model.getSize(); i++) {
            ImageLogEntry entry = model.getElementAt(i);
            if (entry.item != null) {
                if (entry.item.getName().equalsIgnoreCase(loggingName)) {
                    setSelectedIndex(i);
                    return;
                }
            }
        }

        //没有找到
        if (isMyEditable) {
            // A name that matches no logging goes into the INPUT row, so 'GR2' with no such
            // logging becomes the typed text of the last row.
            setSelectedInputItem(loggingName);
        }
    }

    public void setSelectedItem(Logging logging) {
        for (int i = 0; i < model.getSize(); i++) {
            ImageLogEntry entry = model.getElementAt(i);
            // Matches by identity, not by name; if no row holds this very object, the selection
            // stays as it was.
            if (entry.item == logging) {
                setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Reached only when the INPUT row exists, which is then the last row; the change event makes
     * the list redraw the new text.
     */
    private void setSelectedInputItem(String initText) {
        int index = model.getSize() - 1;
        ImageLogEntry entry = model.getElementAt(index);
        entry.inputText = initText;
        setSelectedIndex(index);
        model.fireContentsChanged();
    }

    public Logging getSelectedLogging() {
        ImageLogEntry selectedItem = (ImageLogEntry) getSelectedItem();
        if (selectedItem == null) {
            return null;
        }
        // Also gives null for the BLANK and INPUT rows, since they hold no logging.
        return selectedItem.item;
    }

    public String getSelectedLoggingName() {
        ImageLogEntry selectedItem = (ImageLogEntry) getSelectedItem();
        // Gives an empty string when nothing is selected or the BLANK row is, the typed text for
        // the INPUT row, and the logging's name otherwise.
        if (selectedItem == null || selectedItem.type == ImageLogEntry.BLANK) {
            return "";
        }

        if (selectedItem.type == ImageLogEntry.INPUT) {
            return selectedItem.inputText;
        } else {
            return selectedItem.item.getName();
        }
    }

    /**
     * 若点击的是输入项，则返回输入的字符串，否则为空
     */
    public String getInputString() {
        ImageLogEntry entry = (ImageLogEntry) getSelectedItem();
        if (entry == null) {
            return null;
        }
        // Any row without a logging returns its inputText, which stays empty for the BLANK row.
        if (entry.item == null) {
            return entry.inputText;
        }

        return null;
    }

    public void removeLogging(String loggingName) {
        for (int i = 0; i < model.getSize(); i++) {
            // Matches names exactly, unlike the case-insensitive selection lookups, and passes the
            // BLANK and INPUT rows, which hold no logging. Afterwards the first row is selected if
            // any remain.
            if (model.getElementAt(i).item != null && model.getElementAt(i).item.getName().equals(loggingName)) {
                model.removeElementAt(i);
                break;
            }
        }
        if (model.getSize() > 0) {
            setSelectedIndex(0);
        }
    }

    /**
     * For each type code in order, adds every logging of that kind from the category without
     * firing events, so types 1 and 5 add all 1D curves and then all common tables. Row 0 is then
     * selected. A code outside 1 to 8 throws, after the loggings of earlier codes were already
     * added.
     */
    public void addLoggings(LogCategory category, int... types) {
        if (category == null) {
            return;
        }

        // The editor keeps only the category passed last and uses it for looking up typed names.
        comboBoxEditor.setCategory(category);

        for (int i = 0; i < types.length; i++) {
            if (types[i] == 1) {
                for (int m = 0; m < category.getLogCurve1DCount(); m++) {
                    model.addInSilence(1, category.getLogCurve1D(m));
                }
            } else if (types[i] == 2) {
                for (int m = 0; m < category.getLogCurve2DCount(); m++) {
                    model.addInSilence(2, category.getLogCurve2D(m));
                }
            } else if (types[i] == 3) {
                for (int m = 0; m < category.getLogCurve3DCount(); m++) {
                    model.addInSilence(3, category.getLogCurve3D(m));
                }
            } else if (types[i] == 5) {
                for (int m = 0; m < category.getLogCommonTableCount(); m++) {
                    model.addInSilence(5, category.getLogCommonTable(m));
                }
            } else if (types[i] == 6) {
                for (int m = 0; m < category.getLogParaTableCount(); m++) {
                    model.addInSilence(6, category.getLogParaTable(m));
                }
            } else if (types[i] == 7) {
                for (int m = 0; m < category.getLogDiscreteTableCount(); m++) {
                    model.addInSilence(7, category.getLogDiscreteTable(m));
                }
            } else if (types[i] == 8) {
                for (int m = 0; m < category.getLogDepthIndexTableCount(); m++) {
                    model.addInSilence(8, category.getLogDepthIndexTable(m));
                }
            } else if (types[i] == 4) {
                for (int m = 0; m < category.getLogDocCount(); m++) {
                    model.addInSilence(4, category.getLogDoc(m));
                }
            } else {
                throw new IllegalArgumentException("Illegal curve type!");
            }
        }
        if (model.getSize() > 0) {
            setSelectedIndex(0);
        }
    }

    /**
     * 只添加表名称符合条件的表格
     *
     * @param category
     * @param tableType
     * @param tableMatchCondition 适配的TABLE文件名称
     */
    public void addTableLoggings(LogCategory category, int tableType, String tableMatchCondition) {
        if (category == null) {
            return;
        }

        comboBoxEditor.setCategory(category);

        // Only common tables (5) and discrete tables (7) are matched on their template file name,
        // and the match is exact and case sensitive.
        if (tableType == 5) {
            for (int m = 0; m < category.getLogCommonTableCount(); m++) {
                if (category.getLogCommonTable(m).getTableTemplateFileName().equals(tableMatchCondition)) {
                    model.addInSilence(5, category.getLogCommonTable(m));
                }
            }
        } else if (tableType == 7) {
            for (int m = 0; m < category.getLogDiscreteTableCount(); m++) {
                if (category.getLogDiscreteTable(m).getTableTemplateFileName().equals(tableMatchCondition)) {
                    model.addInSilence(7, category.getLogDiscreteTable(m));
                }
            }
        } else {
            throw new IllegalArgumentException("Illegal curve type!");
        }
        if (model.getSize() > 0) {
            setSelectedIndex(0);
        }
    }

    /**
     * Unlike the bulk adds, this fires an interval-added event; it always selects row 0, even when
     * that is the BLANK row, and logging must be non-null.
     */
    public void addLogging(int type, Logging logging) {
        comboBoxEditor.setCategory(logging.getCategory());
        model.add(type, logging);
        setSelectedIndex(0);
    }

    public void setHorizontalAlignment(int alignment) {
        // Affects only the list rows drawn by the renderer, not the editor.
        ListCellRenderer<?> render = getRenderer();
        if (render instanceof ImageComboBoxRenderer) {
            ImageComboBoxRenderer r = (ImageComboBoxRenderer) render;
            r.setHorizontalAlignment(alignment);
        }
    }

    public void setVerticalAlignment(int alignment) {
        ListCellRenderer<?> render = getRenderer();
        if (render instanceof ImageComboBoxRenderer) {
            ImageComboBoxRenderer r = (ImageComboBoxRenderer) render;
            r.setVerticalAlignment(alignment);
        }
    }

    /**
     * 设置是否在编辑器中显示图标
     *
     * @param show true：显示
     */
    public void setShowIconInEditor(boolean show) {
        // editor is JComboBox's current editor, set to comboBoxEditor in the constructor.
        if (editor instanceof ImageComboBoxEditor) {
            ((ImageComboBoxEditor) editor).setShowIconInEditor(show);
        }
    }

    /**
     * 是否在编辑器中显示图标
     */
    public boolean isShowIconInEditor() {
        if (editor instanceof ImageComboBoxEditor) {
            return ((ImageComboBoxEditor) editor).isShowIconInEditor();
        }
        return false;
    }

    /**
     * 如果在输入选项中，则输入完毕后选定已有项
     */
    private void finishEditing() {
        // Called by the timer. If the INPUT row is still selected and its text names an existing
        // logging ignoring case, the typed text is cleared and that row is selected, so typing
        // 'gr' selects a row named 'GR'.
        ImageLogEntry selectedItem = (ImageLogEntry) getSelectedItem();
        if (selectedItem.type != ImageLogEntry.INPUT) {
            return;
        }

        String loggingName = selectedItem.inputText;

        for (int i = 0; i < model.getSize(); i++) {
            ImageLogEntry entry = model.getElementAt(i);
            if (entry.item != null) {
                if (entry.item.getName().equalsIgnoreCase(loggingName)) {
                    // Cleared before switching rows, so the INPUT row is empty when it is next
                    // opened.
                    selectedItem.inputText = "";
                    setSelectedIndex(i);
                    return;
                }
            }
        }
    }

}
