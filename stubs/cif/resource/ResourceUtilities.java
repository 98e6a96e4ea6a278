/* Stand-in for the platform's class cif.resource.ResourceUtilities, written from its callers in src/main/java. */
package cif.resource;

import cif.base.Global;
import cif.resource.table.render.ResourceCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Finds resource files and reads them. A resource of type T and category C is a file
 * {@code <root>/<folder of T>/<C>/<name>}, where the roots are the user resource folder and then
 * the installation resource folder (Global); a user file hides an installation file of the same
 * category and name. The type folders: 1 table templates "table", 3 draw templates
 * "drawtemplate", 13 images "image", 14 materials (lithology patterns, an image file each)
 * "material", 15 colours "colour" (a text file holding "r,g,b" or "#rrggbb"). Besides, the
 * reserved table templates (type 1, category "reserved") and a default draw template (type 3,
 * category "default") ship on the class path beside these classes; files in the folders do not
 * hide them.
 */
public final class ResourceUtilities {

    private static final ResourceUtilities DEFAULT = new ResourceUtilities();

    /** Resources on the class path: type, category, path. */
    private static final Object[][] SHIPPED = {
        {1, "reserved", "/cif/resource/table/LAYER.xml"},
        {1, "reserved", "/cif/resource/table/DEVIATION.xml"},
        {1, "reserved", "/cif/resource/table/SIDEWALL_CORING.xml"},
        {1, "reserved", "/cif/resource/table/LITHOLOGY.xml"},
        {1, "reserved", "/cif/resource/table/DIP.xml"},
        {1, "reserved", "/cif/resource/table/OIL_TEST.xml"},
        {1, "reserved", "/cif/resource/table/OIL_RESULT.xml"},
        {1, "reserved", "/cif/resource/table/MUD_LOGGING.xml"},
        {3, "default", "/cif/resource/drawtemplate/Default.xml"}};

    private ResourceUtilities() {
    }

    /** The single instance. */
    public static ResourceUtilities getDefault() {
        return DEFAULT;
    }

    private static String typeFolder(int resourceType) {
        switch (resourceType) {
            case 1:
                return "table";
            case 3:
                return "drawtemplate";
            case 13:
                return "image";
            case 14:
                return "material";
            case 15:
                return "colour";
            default:
                return "type" + resourceType;
        }
    }

    private static File[] roots() {
        File user = new File(Global.getUserResourcePath("", "x")).getParentFile();
        File installation = new File(Global.getInstallationResourcePath(""));
        return new File[]{user, installation};
    }

    /**
     * The resources of a type in a category, sorted by category then name; every category when
     * category is null or empty. Empty when there are none.
     */
    public ResourceObject[] getResourceObjects(int resourceType, String category) {
        boolean all = category == null || category.trim().isEmpty();
        Map<String, ResourceObject> found = new LinkedHashMap<>();
        for (Object[] shipped : SHIPPED) {
            String path = (String) shipped[2];
            URL url = ResourceUtilities.class.getResource(path);
            if ((int) shipped[0] == resourceType && url != null && (all || shipped[1].equals(category))) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                found.putIfAbsent(shipped[1] + "/" + name, new ResourceObject(resourceType, (String) shipped[1], name, url));
            }
        }
        for (File root : roots()) {
            File typeDir = new File(root, typeFolder(resourceType));
            File[] categories = all ? typeDir.listFiles(File::isDirectory) : new File[]{new File(typeDir, category)};
            for (File dir : categories == null ? new File[0] : categories) {
                File[] files = dir.listFiles(File::isFile);
                for (File file : files == null ? new File[0] : files) {
                    try {
                        found.putIfAbsent(dir.getName() + "/" + file.getName(),
                                new ResourceObject(resourceType, dir.getName(), file.getName(), file.toURI().toURL()));
                    } catch (MalformedURLException ex) {
                        // not a usable file name; skipped
                    }
                }
            }
        }
        ResourceObject[] result = found.values().toArray(new ResourceObject[0]);
        Arrays.sort(result, (a, b) -> a.getCategory().equals(b.getCategory())
                ? a.getName().compareToIgnoreCase(b.getName()) : a.getCategory().compareToIgnoreCase(b.getCategory()));
        return result;
    }

    /**
     * The resource of a type in a category (any category when empty) whose file name, or file
     * name without extension, is name; null when name is empty or nothing matches.
     */
    public ResourceObject getResourceObject(int resourceType, String category, String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        for (ResourceObject object : getResourceObjects(resourceType, category)) {
            if (object.getName().equals(name.trim()) || object.getAlias().equals(name.trim())) {
                return object;
            }
        }
        return null;
    }

    /**
     * The table template (type 1) named by a table's template file name, either "name" (a
     * reserved template first) or "category/name"; null when the text is empty or names no
     * template.
     */
    public ResourceObject parseToResourceObject(String templateFileName) {
        if (templateFileName == null || templateFileName.trim().isEmpty()) {
            return null;
        }
        String text = templateFileName.trim().replace('\\', '/');
        int slash = text.lastIndexOf('/');
        String category = slash < 0 ? null : text.substring(0, slash);
        String name = text.substring(slash + 1);
        // a bare name is a reserved template's before any other's
        for (String where : category == null ? new String[]{"reserved", null} : new String[]{category}) {
            for (ResourceObject object : getResourceObjects(1, where)) {
                if (object.getName().equals(name)) {
                    return object;
                }
            }
        }
        return null;
    }

    /** The bytes of the resource file, or null when it cannot be read. */
    public Object getResourceObjectContents(ResourceObject resourceObject) {
        try (InputStream in = resourceObject.getLocation().openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toByteArray();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * A cell editor choosing a resource of a type and category by name; the edited value is the
     * chosen resource's file name.
     */
    public TableCellEditor getTableCellEditor(int resourceType, String category) {
        ResourceObject[] objects = getResourceObjects(resourceType, category);
        String[] names = new String[objects.length];
        ImageIcon[] icons = new ImageIcon[objects.length];
        for (int i = 0; i < objects.length; i++) {
            names[i] = objects[i].getName();
            icons[i] = icon(objects[i]);
        }
        return new ResourceCellEditor(names, icons);
    }

    /**
     * A cell renderer for cells holding a resource of a type and category, or its name: the
     * resource's icon (an image, or a swatch for a colour) and its name.
     */
    public TableCellRenderer getTableCellRenderer(final int resourceType, final String category) {
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                ResourceObject object = value instanceof ResourceObject ? (ResourceObject) value
                        : getResourceObject(resourceType, category, value == null ? null : value.toString());
                super.getTableCellRendererComponent(table, object != null ? object.getName() : value,
                        isSelected, hasFocus, row, column);
                setIcon(object == null ? null : icon(object));
                return this;
            }
        };
    }

    /** A small icon for a resource: a colour swatch, or the image scaled to 16 pixels high; null when none. */
    private ImageIcon icon(ResourceObject object) {
        byte[] bytes = (byte[]) getResourceObjectContents(object);
        if (bytes == null) {
            return null;
        }
        if (object.getResourceType() == 15) {
            Color color = parseColor(new String(bytes, StandardCharsets.UTF_8).trim());
            return color == null ? null : new ImageIcon(swatch(color));
        }
        ImageIcon image = new ImageIcon(bytes);
        if (image.getIconWidth() <= 0) {
            return null;
        }
        return new ImageIcon(image.getImage().getScaledInstance(-1, 16, Image.SCALE_SMOOTH));
    }

    private static BufferedImage swatch(Color color) {
        BufferedImage image = new BufferedImage(24, 14, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 24, 14);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(0, 0, 23, 13);
        g.dispose();
        return image;
    }

    /** "r,g,b" or "#rrggbb" as a colour; null when the text is neither. */
    private static Color parseColor(String text) {
        try {
            if (text.startsWith("#")) {
                return new Color(Integer.parseInt(text.substring(1), 16));
            }
            List<Integer> parts = new ArrayList<>();
            for (String part : text.split(",")) {
                parts.add(Integer.parseInt(part.trim()));
            }
            return parts.size() == 3 ? new Color(parts.get(0), parts.get(1), parts.get(2)) : null;
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
