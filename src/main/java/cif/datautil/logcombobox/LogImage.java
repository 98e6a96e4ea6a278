/*
 * Maps a row type code to an icon loaded from the package's image resources: codes 1 to 8 for the
 * logging kinds, the INPUT and BLANK codes for the extra rows, and a fallback icon for any other
 * code. A new ImageIcon is built on each call, and nothing is cached.
 */
package cif.datautil.logcombobox;

import javax.swing.ImageIcon;

public class LogImage {

    public ImageIcon getImage(int type) {
        switch (type) {
            case 1: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/curve1d.png"));
            }
            case 2: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/curve2d.png"));
            }
            case 3: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/curve3d.png"));
            }
            case 4: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/doc.png"));
            }
            case 5: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/commontable.png"));
            }
            case 6: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/paratable.png"));
            }
            case 7: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/datatable.png"));
            }
            case 8: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/depthReference.png"));
            }
            case ImageLogEntry.INPUT: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/input.png"));
            }
            case ImageLogEntry.BLANK: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/blank.png"));
            }
            // Covers every other code, such as the -1 the editor passes when it has no category or
            // a looked-up type outside 1 to 8.
            default: {
                return new ImageIcon(getClass().getResource("/cif/datautil/logcombobox/question.png"));
            }
        }
    }
}
