/* Stand-in for the platform's plot component (the ComponentAssistance named "CifPlotTopComponent" that CategoryPlotAction looks up), written from its caller in src/main/java. The plot renderer is not rebuilt: this only shows what it was asked to plot. */
package cif.resource.drawtemplate;

import cif.base.ComponentAssistance;
import cif.resource.ResourceObject;
import cif.resource.ResourceUtilities;

import java.awt.Font;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Registered in META-INF/services/cif.base.ComponentAssistance. openComponent takes the arguments
 * CategoryPlotAction passes: the template name, the template ResourceObject, the category's data
 * path as text and a flag; it opens a window listing them and the template's text.
 */
public class PlotComponentStandIn implements ComponentAssistance {

    @Override
    public String getComponentClassName() {
        return "CifPlotTopComponent";
    }

    @Override
    public void openComponent(Object[] args) {
        StringBuilder text = new StringBuilder("Plot request (the plot component is not part of this build).\n\n");
        text.append("Template name: ").append(arg(args, 0)).append('\n');
        Object template = arg(args, 1);
        if (template instanceof ResourceObject) {
            ResourceObject file = (ResourceObject) template;
            text.append("Template file: ").append(file.getCategory()).append('/').append(file.getName()).append('\n');
        } else {
            text.append("Template file: ").append(template).append('\n');
        }
        text.append("Category: ").append(arg(args, 2)).append('\n');
        text.append("Flag: ").append(arg(args, 3)).append('\n');
        if (template instanceof ResourceObject) {
            byte[] bytes = (byte[]) ResourceUtilities.getDefault().getResourceObjectContents((ResourceObject) template);
            text.append("\nTemplate contents:\n").append(bytes == null ? "(cannot be read)" : new String(bytes, StandardCharsets.UTF_8));
        }
        SwingUtilities.invokeLater(() -> {
            JTextArea area = new JTextArea(text.toString());
            area.setEditable(false);
            area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            JFrame frame = new JFrame("Plot - " + arg(args, 2));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.getContentPane().add(new JScrollPane(area));
            frame.setSize(560, 360);
            frame.setLocationByPlatform(true);
            frame.setVisible(true);
        });
    }

    private static Object arg(Object[] args, int index) {
        return args != null && index < args.length ? args[index] : null;
    }
}
