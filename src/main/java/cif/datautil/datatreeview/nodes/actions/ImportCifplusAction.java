/*
 * Copies one or more .cifp files chosen by the user into the well's directory under the data
 * source. Each copied file is then registered as a new category of the well and added to the tree.
 * The copy runs on a background thread while a modal progress dialog blocks the event thread, and
 * a Swing timer polls the thread and finishes the dialog once it ends. A per-file result array is
 * shared between the worker and the caller, and it decides which files become categories.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.baseutil.CifFileChooser;
import cif.baseutil.PathUtil;
import cif.baseutil.components.dialogs.ProgressDialog;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogWell;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import org.openide.nodes.Node;
import org.openide.windows.WindowManager;

public class ImportCifplusAction extends BaseNodeAction {

    /**
     * The target well, which supplies the destination directory and receives the new categories.
     */
    LogWell well;

    public ImportCifplusAction(DataTreeView dataTreeView, BaseNode node, LogWell well) {
        super(dataTreeView, node);
        putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportCifplusAction.name"));
        this.well = well;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is captured before the file chooser opens, so new categories go under the
        // nodes that were selected when the action started.
        Node[] selectedNodes = dataTreeView.getExplorerManager().getSelectedNodes();

        CifFileChooser fileChooser = new CifFileChooser(this);
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Directories are accepted so the user can navigate; the suffix match uses
                // endsWith and is case sensitive, so a name ending in .CIFP is not listed.
                if (f != null && (f.getName().endsWith(".cifp") || f.isDirectory())) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportCifplusAction.actionPerformed.getDescription.name");
            }
        });
        if (fileChooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) == JFileChooser.APPROVE_OPTION) {
            File[] files = fileChooser.getSelectedFiles();
            // retCode[i] belongs to files[i]; the array is read only after the blocking progress
            // dialog has returned.
            boolean[] retCode = importCifPlusFiles(files);

            String categoryName = null;
            LogCategory category = null;
            for (int i = 0; i < files.length; i++) {
                // Only files copied in this run become categories, and a null from appendCategory
                // leaves the tree unchanged for that file.
                if (retCode[i]) {
                    categoryName = PathUtil.getBaseName(files[i].getName());
                    category = well.appendCategory(categoryName);
                    if (category != null) {
                        DataPath dataPath = new DataPath(category);
                        dataTreeView.addCategory(selectedNodes, dataPath);
                    }
                }
            }
        }
    }

    private boolean[] importCifPlusFiles(final File[] files) {
        // All entries start false; the worker sets each one, and a file that is skipped or fails
        // to copy stays false.
        final boolean[] retCode = new boolean[files.length];
        final ProgressDialog dialog = new ProgressDialog(WindowManager.getDefault().getMainWindow(), true);
        dialog.setMainMessage(String.format(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportCifplusAction.importCifPlusFiles.message"), files.length));
        dialog.setMainProgressValues(0, files.length);
        // Cancel is disabled because the worker loop has no cancellation check; once started,
        // every file is processed.
        dialog.setCancelButtonDisable();
        final Thread workThread = new Thread() {

            public void run() {
                for (int i = 0; i < files.length; i++) {
                    // Main progress counts files from 1; for example, the third of five files
                    // shows 3 of 5.
                    dialog.setMainProgressPostion(i + 1);

                    try {
                        String srcFileName = files[i].getAbsolutePath();
                        // The destination is connect parameter / workspace name / well name /
                        // source file name.
                        String desFileName = well.getLogWorkSpace().getDataSource().getConnectParam() + File.separator + well.getLogWorkSpace().getWorkSpaceName() + File.separator + well.getWellName() + File.separator + files[i].getName();
                        File desFile = new File(desFileName);
                        // An existing file is never overwritten; that file is reported as not
                        // imported.
                        if (desFile.exists()) {
                            retCode[i] = false;
                            continue;
                        }

                        // Single-file progress is measured in KiB; for example, a 10240-byte file
                        // gives a range of 0 to 10.
                        dialog.setSingleProgressValues(0, (int) files[i].length() / 1024);
                        dialog.setSingleMessage(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportCifplusAction.run.message") + files[i].getName());
                        try (FileInputStream input = new FileInputStream(srcFileName);
                                FileOutputStream output = new FileOutputStream(desFileName)) {
                            // With a 5 KiB buffer, a full read advances progress by 5; a read
                            // shorter than 1024 bytes adds 0 because the division truncates.
                            byte[] b = new byte[1024 * 5];
                            int len = 0, current = 0;
                            while ((len = input.read(b)) != -1) {
                                output.write(b, 0, len);
                                current += len / 1024;
                                dialog.setSingleProgressPostion(current);
                            }

                            output.flush();
                        } catch (IOException ex) {
                            // The target did not exist before, so a partial copy is removed; the
                            // well would list it as a category.
                            desFile.delete();
                            throw ex;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        retCode[i] = false;
                        continue;
                    }
                    // This is reached only after a complete copy.
                    retCode[i] = true;
                }
            }
        };
        workThread.start();

        // Polls every 50 ms on the event thread and finishes the dialog only once the worker
        // thread is no longer alive.
        Timer monitorTimer = new Timer(50, null);
        monitorTimer.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!workThread.isAlive()) {
                    monitorTimer.stop();
                    workThread.interrupt();
                    dialog.finish();
                }
            }
        });
        monitorTimer.start();
        // The dialog is modal and blocks here while the worker copies; the timer started just
        // before still fires because a modal dialog keeps dispatching events.
        dialog.setVisible(true);
        // retCode is returned after the timer has seen the worker end, so every entry has been
        // set.
        return retCode;
    }
}
