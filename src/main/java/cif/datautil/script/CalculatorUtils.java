/*
 * Holds helpers shared by the calculators: the depth sample count of a range, and the loading and
 * saving of expression files. A function file is plain text whose first line is a header and whose
 * remaining lines are the expression; saveFunction writes exactly that pair and openFunction reads
 * it back. Both work in a subdirectory of the installation's "formular" resource folder, creating
 * it first if needed, and show a file chooser filtered to ".func" files.
 */
package cif.datautil.script;

import cif.base.Global;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.openide.util.Exceptions;

public final class CalculatorUtils {

    public final static double DELTA = 0.001d;

    /**
     * Counts samples with both ends included and rounds the step count: the +1 covers the end
     * point and the +0.5 rounds to nearest before the int cast truncates. Example: start 1000, end
     * 1010 and step 0.125 give 80 + 1.5 = 81.5, so 81 samples. Because of the absolute value, the
     * order of the two depths does not matter.
     */
    public static int getDepthSampleCount(double startDepth, double endDepth, double depthLevel) {
        return (int) (Math.abs(endDepth - startDepth) / depthLevel + 1.5);
    }

    /**
     * Returns a two-element array: index 0 holds the trimmed header and index 1 the expression,
     * with each line ending in a newline. Both stay null if the user cancels or reading fails, and
     * index 0 stays null when the first line is missing or empty.
     */
    public static String[] openFunction(Component parent, String subDir) {
        final String[] result = new String[2];

        String formularFileDir = Global.getInstallationResourcePath("formular") + File.separator + subDir;
        File f = new File(formularFileDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        JFileChooser fileChooser = new JFileChooser(f);
        fileChooser.setFileFilter(new FileFilter() {
            // Directories are accepted too, so the user can still move between folders in the
            // chooser.
            public boolean accept(File f) {
                if (f != null) {
                    if (f.getName().endsWith(".func") || f.isDirectory()) {
                        return true;
                    }
                }
                return false;
            }

            public String getDescription() {
                return ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("CalculatorUtils.getDescription");
            }
        });

        if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(file));
                String line = in.readLine();
                if (line != null && !line.isEmpty()) {
                    result[0] = line.trim();
                }
                StringBuilder sb = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                result[1] = sb.toString();
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        }
        return result;
    }


    public static void saveFunction(Component parent, String header, String expression, String subDir) {
        String formularFileDir = Global.getInstallationResourcePath("formular") + File.separator + subDir;
        File f = new File(formularFileDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        JFileChooser fileChooser = new JFileChooser(f);
        // The suggested name gets ".func" added below, so a plain confirm saves as "funtion.func".
        fileChooser.setSelectedFile(new File("funtion"));
        fileChooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f != null) {
                    if (f.getName().endsWith(".func") || f.isDirectory()) {
                        return true;
                    }
                }
                return false;
            }

            public String getDescription() {
                return ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("CalculatorUtils.getDescription");
            }
        });

        if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            File desFile = fileChooser.getSelectedFile();
            String fileName = desFile.getAbsolutePath();
            if (!fileName.endsWith(".func")) {
                desFile = new File(fileName + ".func");
            }
            // Only an explicit No aborts the save; any other answer goes on and overwrites the
            // file.
            if (desFile.exists()) {
                int isConfirmCancel = JOptionPane.showConfirmDialog(null, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("CalculatorUtils.overwrite"),
                        ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Calculator.copy"), JOptionPane.YES_NO_OPTION);
                if (isConfirmCancel == JOptionPane.NO_OPTION) {
                    return;
                }
            }
            try {
                // The header line comes first so that openFunction reads it back into index 0 of
                // its result.
                PrintWriter printWriter = new PrintWriter(desFile);
                printWriter.println(header);
                printWriter.println(expression);
                printWriter.close();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
