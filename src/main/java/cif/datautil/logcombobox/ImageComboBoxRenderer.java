/*
 * Draws each row of the combo box list as an icon plus text taken from an ImageLogEntry. The INPUT
 * row shows a localized label from the resource bundle, the BLANK row shows NONE, and other rows
 * show the logging's string form. A value that is not an entry is drawn as empty italic text.
 */
package cif.datautil.logcombobox;

import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class ImageComboBoxRenderer extends DefaultListCellRenderer {

    /**
     * Italic form of the list font, derived on first use and then reused.
     */
    private Font uhOhFont;
    private final static LogImage logImage = new LogImage();
    /**
     * Loaded once when the class initializes, so a missing bundle or key fails at that point.
     */
    private final static String INPUT_LABEL
            = ResourceBundle.getBundle("cif/datautil/logcombobox/Bundle").getString("ImageComboxRenderer.input");

    public ImageComboBoxRenderer() {
        super();
        super.setOpaque(true);
        super.setHorizontalAlignment(SwingConstants.LEFT);
        super.setVerticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {

        // Passes isSelected || cellHasFocus as the focus flag, so a selected row is also drawn as
        // focused.
        super.getListCellRendererComponent(list, value, index, isSelected, isSelected || cellHasFocus);
        ImageLogEntry entry = null;

        if (value instanceof ImageLogEntry) {
            entry = (ImageLogEntry) value;

            String str;
            if (entry.type == ImageLogEntry.INPUT) {
                // In the list the INPUT row shows this fixed label, while its typed text appears
                // only in the editor.
                str = INPUT_LABEL;
            } else if (entry.type == ImageLogEntry.BLANK) {
                str = ImageLogEntry.NONE;
            } else {
                str = entry.item.toString();
            }

            ImageIcon icon = logImage.getImage(entry.type);
            setIcon(icon);
            setText(str);
        }

        if (entry != null) {
            setFont(list.getFont());
        } else {
            setUhOhText("", list.getFont());
        }

        return this;
    }

    /**
     * The italic font comes from the first font passed in and is kept even if a later list uses
     * another font.
     */
    protected void setUhOhText(String uhOhText, Font normalFont) {
        if (uhOhFont == null) {
            uhOhFont = normalFont.deriveFont(Font.ITALIC);
        }
        setFont(uhOhFont);
        setText(uhOhText);
    }
}
