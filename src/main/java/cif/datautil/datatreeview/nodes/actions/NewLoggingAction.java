/*
 * Builds a popup submenu for a log category node whose items create new content in that category:
 * a curve, a common table, a parameter table, or documents imported from files. Each item opens a
 * modal dialog and asks the category to create the data. It then switches the tree view to the
 * matching table type and dispatches a DataCommunicationEvent with code 10 that carries the new
 * data paths. All four items read the category field of the enclosing action. Document import runs
 * on a worker thread while a modal progress dialog, fed by a Swing timer, blocks the caller.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.baseutil.CifFileChooser;
import cif.baseutil.components.dialogs.ProgressDialog;
import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.ProgressInfo;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.NewCurveClass;
import cif.datautil.datatreeview.dialogs.NewCurveDOClass;
import cif.datautil.datatreeview.dialogs.NewCurveDialog;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.resource.table.CommonTableDataEditorDialog;
import cif.resource.table.ParaTableDataEditorDialog;
import cif.resource.table.TableTemplateSelectDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.openide.util.Exceptions;
import org.openide.util.actions.Presenter;
import org.openide.windows.WindowManager;

/**
 * Serves as a Presenter.Popup: the platform asks getPopupPresenter for a menu, and the category
 * passed to the constructor is shared by every submenu action.
 */
public class NewLoggingAction extends BaseNodeAction implements Presenter.Popup {

    public NewLoggingAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.category = category;        
    }

    /**
     * Builds a fresh JMenu on each call: the curve item, a separator, the two table items, then
     * the document item, all labelled from the package Bundle.
     */
    @Override
    public JMenuItem getPopupPresenter() {
        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle"); 
        javax.swing.JMenu menu = new JMenu(bundle.getString("NewLoggingAction.getPopupPresenter.JMenu"));
        menu.add(new NewCurveAction());
        menu.addSeparator();
        menu.add(new NewCommonTableAction());
        menu.add(new NewParaTableAction());
        menu.add(new NewDocAction());
        return menu;
    }

    /**
     * Left empty because choosing the submenu itself does nothing; each item carries its own
     * actionPerformed.
     */
    public void actionPerformed(ActionEvent ae) {
    }
    /**
     * Category in which every submenu action creates its data and checks for existing names; set
     * once in the constructor.
     */
    LogCategory category;

    private class NewCurveAction extends AbstractAction {

        /**
         * 新建曲线事件处理类
         */
        public NewCurveAction() {
            super();
            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
            putValue(Action.NAME, bundle.getString("NewLoggingAction.NewCurveAction.name"));
        }

        /**
         * Runs only when the curve dialog returns status 1. The curve is built from the dialog's
         * NewCurveDOClass and saved into the category, then looked up again by name. The event is
         * sent only if the category now holds a logging of that name.
         */
        public void actionPerformed(ActionEvent e) {
            NewCurveDialog dialog = new NewCurveDialog(WindowManager.getDefault().getMainWindow(), true, category);
            dialog.setVisible(true);
            if (dialog.getReturnStatus() == 1) {
                NewCurveDOClass curveDO = dialog.getCurveDOClass();
                NewCurveClass newCurve = new NewCurveClass();
                newCurve.createAndSaveCurve(category, curveDO);     
                dataTreeView.switchTableType("curve");
                if (category.getLogging(curveDO.curveName) != null) {
                    DataCommunicationEvent event= new DataCommunicationEvent(this,new DataPath[]{new DataPath(category.getLogging(curveDO.curveName))},10);
                    Communication.getInstance().dispatchEvent(event);                
                }
            }
        }
    }

    private class NewCommonTableAction extends AbstractAction {

        /**
         * 新建普通录井资料事件处理类
         */
        public NewCommonTableAction() {
            super();
            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
            putValue(Action.NAME, bundle.getString("NewLoggingAction.NewCommonTableAction.name"));
        }

        /**
         * Offers templates of kind 1 from the workspace's data source, and any return status other
         * than 0 continues. The name is trimmed before the duplicate check and creation, so an
         * entry "A " collides with an existing "A".
         */
        public void actionPerformed(ActionEvent e) {
            LogDataSource currentDataSource = category.getLogWell().getLogWorkSpace().getDataSource();
            TableTemplateSelectDialog dialog = new TableTemplateSelectDialog(WindowManager.getDefault().getMainWindow(), true, 1, currentDataSource);
            dialog.setVisible(true);
            if (dialog.getReturnStatus() != 0) {
                String tableName = dialog.getTableName().trim();
                if (category.getLogging(tableName) != null) {
                    ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewLoggingAction.NewCommonTableAction.actionPerformed.message"), bundle.getString("NewLoggingAction.NewCommonTableAction.actionPerformed.title"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                TableFields tableFields = dialog.getSelectedTableTemplateFields();
                TableRecords tableRecords = new TableRecords();
                // The new table starts from a TableRecords initialised with 0 and the template's
                // fields and is created with type byte 5. A null result means creation failed;
                // nothing is refreshed and no event is sent.
                tableRecords.init(0, tableFields);
                String templateName = dialog.getSelectedTableTemplateName();
                LogTable table = category.createTable(tableName, templateName, (byte) 5, tableRecords);
                if (table == null) {
                    ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewLoggingAction.NewCommonTableAction.actionPerformed.message1"), bundle.getString("NewLoggingAction.NewCommonTableAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                } else {
                    ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                    int confirmEditorNot = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewLoggingAction.NewCommonTableAction.actionPerformed.message2"), bundle.getString("NewLoggingAction.NewCommonTableAction.actionPerformed.title2"), JOptionPane.YES_NO_OPTION);
                    if (confirmEditorNot == JOptionPane.YES_OPTION) {
                        // The editor is opened non-modally, so the tree refresh and event below
                        // run straight away while it may still be open.
                        CommonTableDataEditorDialog dataDialog = new CommonTableDataEditorDialog(WindowManager.getDefault().getMainWindow(), false);
                        dataDialog.initialTable(table);
                        dataDialog.setVisible(true);
                    }
                    //刷新treeview
                    dataTreeView.switchTableType("table");
                    DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[]{new DataPath(table)}, 10);
                    Communication.getInstance().dispatchEvent(event);
                }
            }
        }
    }

    private class NewParaTableAction extends AbstractAction {

        /**
         * 新建参数录井资料事件处理类
         */
        public NewParaTableAction() {
            super();
            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
            putValue(Action.NAME, bundle.getString("NewLoggingAction.NewParaTableAction.name"));
        }

        /**
         * Same flow as the common-table action, but with template kind 2 and table type byte 6,
         * and the name is used exactly as the dialog returns it.
         */
        public void actionPerformed(ActionEvent e) {
            LogDataSource currentDataSource = category.getLogWell().getLogWorkSpace().getDataSource();
            TableTemplateSelectDialog dialog = new TableTemplateSelectDialog(WindowManager.getDefault().getMainWindow(), true, 2, currentDataSource);
            dialog.setVisible(true);
            if (dialog.getReturnStatus() != 0) {
                String tableName = dialog.getTableName();
                if (category.getLogging(tableName) != null) {
                    ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewLoggingAction.NewParaTableAction.actionPerformed.message"), bundle.getString("NewLoggingAction.NewParaTableAction.actionPerformed.title"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                TableFields tableFields = dialog.getSelectedTableTemplateFields();
                TableRecords tableRecords = new TableRecords();
                tableRecords.init(0, tableFields);
                String templateName = dialog.getSelectedTableTemplateName();
                LogTable table = category.createTable(tableName, templateName, (byte) 6, tableRecords);
                if (table == null) {
                    ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewLoggingAction.NewParaTableAction.actionPerformed.message1"), bundle.getString("NewLoggingAction.NewParaTableAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                } else {
                    ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                    int confirmEditorNot = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewLoggingAction.NewParaTableAction.actionPerformed.message2"), bundle.getString("NewLoggingAction.NewParaTableAction.actionPerformed.title2"), JOptionPane.YES_NO_OPTION);
                    if (confirmEditorNot == JOptionPane.YES_OPTION) {
                        // This editor is modal and built from the template and table names. Its
                        // data is written into the new table only when it returns status 1, which
                        // happens before the refresh and event.
                        ParaTableDataEditorDialog paraDialog = new ParaTableDataEditorDialog(WindowManager.getDefault().getMainWindow(), true, templateName, tableName);
                        paraDialog.initTable(tableFields);
                        paraDialog.setVisible(true);
                        if (paraDialog.getReturnStatus() == 1) {
                            paraDialog.saveTableDataToLogging(table);
                        }
                    }
                    //刷新treeview
                    dataTreeView.switchTableType("table");
                    DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[]{new DataPath(table)}, 10);
                    Communication.getInstance().dispatchEvent(event);                    
                }
            }
        }
    }

    private class NewDocAction extends AbstractAction {

        /**
         * 新建文档事件处理类
         */
        public NewDocAction() {
            super();
            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
            putValue(Action.NAME, bundle.getString("NewLoggingAction.NewDocAction.name"));
        }

        public void actionPerformed(ActionEvent e) {
            // Several files can be picked; createDoc returns one flag per file in the same order,
            // so retCode[i] describes files[i].
            CifFileChooser fileChooser = new CifFileChooser(this);
            fileChooser.setMultiSelectionEnabled(true);
            if (fileChooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) == JFileChooser.APPROVE_OPTION) {
                File[] files = fileChooser.getSelectedFiles();
                boolean[] retCode = createDoc(files);
                //刷新
                ArrayList<DataPath> dp=new ArrayList<DataPath>();
                for (int i = 0; i < files.length; i++) {
                    // Each failed file gets its own error box. Each imported one is looked up
                    // again under the name createDoc stored it as, so both places depend on the
                    // same fileNameToLoggingName mapping.
                    if (!retCode[i]) {
                        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                        String message = files[i].getName() + bundle.getString("NewLoggingAction.NewDocAction.actionPerformed.message");
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                message,
                                bundle.getString("NewLoggingAction.NewDocAction.actionPerformed.title"), JOptionPane.ERROR_MESSAGE);
                    }else{
                        dp.add(new DataPath(category.getLogging(fileNameToLoggingName(files[i].getName()))));
                    }
                }     
                // The tree is switched to documents even if every file failed, but the event is
                // sent only when at least one path was collected.
                dataTreeView.switchTableType("doc");
                if(!dp.isEmpty()){
                    DataCommunicationEvent event= new DataCommunicationEvent(this,dp.toArray(new DataPath[0]),10);
                    Communication.getInstance().dispatchEvent(event); 
                }
            }
        }

        /**
         * 导入目录文件到项目中
         *
         * @param files 源文件列表
         * @return 记录每个文件导入的成功与否，成功为true，失败为false
         */
        private boolean[] createDoc(File[] files) {
            // Entries start false, so a file whose import threw an exception is reported as
            // failed, just like a duplicate name or a refused createDocument.
            final boolean[] retCode = new boolean[files.length];
            final ProgressDialog dialog = new ProgressDialog(WindowManager.getDefault().getMainWindow(), true);
            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
            dialog.setMainMessage(String.format(bundle.getString("NewLoggingAction.NewDocAction.createDoc.message"), files.length));
            dialog.setMainProgressValues(0, files.length);
            // Cancel is disabled because the worker loop never checks for cancellation.
            dialog.setCancelButtonDisable();
            final Thread workThread = new Thread() {

                @Override
                public void run() {
                    for (int i = 0; i < files.length; i++) {
                        try {
                            // The main bar is advanced before the work, so it shows i+1 of
                            // files.length while file i is being processed.
                            dialog.setMainProgressPostion(i + 1);
                            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
                            dialog.setSingleMessage(bundle.getString("NewLoggingAction.NewDocAction.run.message") + files[i].getName());
                            String docName = fileNameToLoggingName(files[i].getName());
                            // A name already present in the category marks the file as failed
                            // without calling createDocument.
                            if (category.getLogging(docName) != null) {
                                retCode[i] = false;
                                continue;
                            }
                            if (!category.createDocument(docName, files[i].getCanonicalPath())) {
                                retCode[i] = false;
                                continue;
                            }
                            retCode[i] = true;
                        } catch (Exception ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                }
            };
            workThread.start();
            // A 50 ms Swing timer copies the category's ProgressInfo into the single-file bar on
            // the event thread, while the worker sets only the main bar and message. Once the
            // worker has ended, the timer stops itself and calls finish on the dialog.
            final Timer monitorTimer = new Timer(50, null);
            monitorTimer.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    ProgressInfo pi = category.getProgressInfo();
                    dialog.setSingleProgressValues(pi.getValueMinimum(), pi.getValueMaximum());
                    dialog.setSingleProgressPostion(pi.getCurrentValue());
                    if (!workThread.isAlive()) {
                        monitorTimer.stop();
                        workThread.interrupt();
                        dialog.finish();
                    }
                }
            });
            monitorTimer.start();
            dialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
            // The dialog is modal, so setVisible blocks here until it closes, and retCode is
            // returned only after that.
            dialog.setVisible(true);
            return retCode;
        }

        /**
         * 将源文件名称转换为日志名：如果源文件名长度不小于31，则截为31
         *
         * @param fileName 文件名
         * @return 日志名
         */
        private String fileNameToLoggingName(String fileName) {
            // Names shorter than 31 characters pass unchanged; longer ones become exactly 31
            // characters, with "~" marking the cut. Without a dot, the first 30 characters are
            // kept. For example, "report_for_the_whole_year_list_final.pdf" (40 characters) keeps
            // ".pdf", takes 31 - 4 - 1 = 26 name characters, and yields those 26 characters + "~"
            // + ".pdf".
            String loggingName = fileName;
            if (loggingName.length() < 31) {
                return loggingName;
            }
            // lastIndexOf takes the final dot, so "a.b.c" treats only ".c" as the extension kept
            // after the "~".
            int loc = fileName.lastIndexOf(".");
            if (loc < 0) {
                loggingName = loggingName.substring(0, 30) + "~";
            } else {
                String suffix = loggingName.substring(loc);
                String name = loggingName.substring(0, loc);
                int suffixLen = suffix.length();
                // Capping the extension at 28 leaves room for at least two name characters plus
                // "~" (2 + 1 + 28 = 31); a shorter base name leaves the extension that much more room.
                int maxSuffixLen = 30 - Math.min(name.length(), 2);
                if (suffixLen > maxSuffixLen) {
                    suffix = suffix.substring(0, maxSuffixLen);
                    suffixLen = maxSuffixLen;
                }
                loggingName = name.substring(0, 31 - suffixLen - 1) + "~" + suffix;
            }
            return loggingName;
        }
    }
}
