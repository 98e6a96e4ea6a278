/*
 * Swing dialog that collects the settings for a new log curve in one LogCategory and returns them
 * in a NewCurveDOClass. Choosing 1D, 2D or 3D rebuilds the reference-curve list from the
 * category's curves of that dimension. Picking a reference copies its depth range, data type, unit
 * and time-sampling values into the form. With no reference, the category's own depth range is
 * used. Changing the data type swaps the value field's input document and refills it with that
 * type's null value. OK validates, copies the form into the data object and closes with status 1;
 * Cancel or the window close button close with status 0.
 */
package cif.datautil.datatreeview.dialogs;

import cif.base.Global;
import cif.baseutil.configuration.Config;
import cif.baseutil.customfield.ByteTextDocument;
import cif.baseutil.customfield.DoubleField;
import cif.baseutil.customfield.DoubleTextDocument;
import cif.baseutil.customfield.FloatTextDocument;
import cif.baseutil.customfield.IntegerTextDocument;
import cif.baseutil.customfield.LongTextDocument;
import cif.baseutil.customfield.ShortTextDocument;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;
import cif.regulation.NameRegulation;

import java.awt.Color;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.openide.windows.WindowManager;

/**
 * Callers construct it with the owner frame and the target category, show it, then read
 * getReturnStatus and, only when that is 1, the object from getCurveDOClass. Nothing in this class
 * hands the collected values to the category; the caller does that with the returned object.
 */
public class NewCurveDialog extends javax.swing.JDialog {

    /** Log类别对象 */
    private LogCategory logCategory = null;
    /** 新测井曲线的数据目标对象 */
    private NewCurveDOClass newCurveDOClass = new NewCurveDOClass();
    /** 窗口关闭方式标识，0为取消，1为确定 */
    private int retStatus = 1;
    /** 深度显示格式 */
    private String depthFormat = Config.getInstance().getDisplayFormat();

    /**
     * 构造函数
     * @param parent 父窗口，通常为IDE窗口
     * @param modal 是否为模型显示
     * @param currentLogCategory 所选择的Log类别
     */
    public NewCurveDialog(java.awt.Frame parent, boolean modal, LogCategory currentLogCategory) {

        // The modal flag decides whether a later setVisible(true) blocks the caller until doClose
        // hides the dialog.
        super(parent, modal);
        // initComponents creates every control, so it has to run before anything touches them.
        // That includes the centering below, which uses the size that pack gives at the end of
        // initComponents.
        initComponents();
        //相对于IDE窗口居中显示
        this.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        // logCategory must be assigned before initControl. initControl ends in
        // initReferCurveComboBox, and with 1D selected by default that call reads the category's
        // curve count at once, so a null category would throw a NullPointerException there.
        logCategory = currentLogCategory;
        // Fills the data-type list, sets up both spinners, then builds the reference list for the
        // default 1D selection. That last step may overwrite the data type and value chosen just
        // before.
        initControl();

    }

    /**
     * 获得关闭方式标识
     * @return 窗口关闭方式标识
     */
    public int getReturnStatus() {

        // Starts at 1 and changes only in doClose: 1 after a successful OK, 0 after Cancel or the
        // window close button. Check it before using getCurveDOClass.
        return retStatus;

    }

    /**
     * 获得新建曲线目标数据对象
     * @return 新建Log对象的目标数据对象信息
     */
    public NewCurveDOClass getCurveDOClass() {

        // Returns the same instance on every call. Its fields are written only by saveParameter,
        // which runs only after validation passes. After a cancel they hold whatever
        // NewCurveDOClass starts with.
        return newCurveDOClass;

    }

    /**
     * 窗口关闭处理，设置关闭方式标识和关闭窗口
     * @param retStatus 窗口关闭方式标识
     */
    private void doClose(int retStatus) {

        // The status is stored before hiding, so a caller blocked in a modal setVisible(true)
        // already sees the final value when it resumes.
        this.retStatus = retStatus;
        setVisible(false);
        // Hiding ends the modal wait; dispose then releases the native window. The Java object
        // stays usable, so the getters still work after the dialog has closed.
        dispose();

    }

    /**
     * 窗口初始化时控件初始化
     */
    private void initControl() {

        //数据类型列表控件添加数据类型（类型编号1~6依次为Byte、Short、Int、Long、Float、Double）
        dataTypeComboBox.addItem(Global.GetDataTypeString((byte) 1));
        dataTypeComboBox.addItem(Global.GetDataTypeString((byte) 2));
        dataTypeComboBox.addItem(Global.GetDataTypeString((byte) 3));
        dataTypeComboBox.addItem(Global.GetDataTypeString((byte) 4));
        dataTypeComboBox.addItem(Global.GetDataTypeString((byte) 5));
        dataTypeComboBox.addItem(Global.GetDataTypeString((byte) 6));
        // setSelectedIndex fires the combo box's action event even when the item is already
        // selected, so dataTypeComboBoxActionPerformed installs a ByteTextDocument and writes
        // getNullValue(0), "-128", into the value field. The reference-list setup at the end of
        // this method usually changes the selection again.
        dataTypeComboBox.setSelectedIndex(0);

        //阵列数Spinner控件
        JSpinner.NumberEditor arrayNumeEditor = new JSpinner.NumberEditor(arrayNumSpinner, "0");
        // Pattern "0" shows the spinner's Integer value with no grouping separator or decimals,
        // for example 1500 rather than 1,500.
        arrayNumSpinner.setEditor(arrayNumeEditor);
        // The editor is fetched back from the spinner; it is the one just installed, and its text
        // field is the one the user types into.
        JFormattedTextField arrayNumTextField = ((JSpinner.NumberEditor) arrayNumSpinner.getEditor()).getTextField();
        // Lets the user type a count directly as well as using the arrow buttons.
        arrayNumTextField.setEditable(true);
        DefaultFormatterFactory arrayNumFactory = (DefaultFormatterFactory) arrayNumTextField.getFormatterFactory();
        // The cast relies on the factory built by NumberEditor returning a NumberFormatter as its
        // default formatter.
        NumberFormatter arrayNumFormatter = (NumberFormatter) arrayNumFactory.getDefaultFormatter();
        // With invalid edits refused, a keystroke that would make the text unparsable is rejected
        // as it is typed. The NumberEditor's formatter takes its bounds from the spinner model, so
        // text below the model minimum of 1 set in initComponents is refused too.
        arrayNumFormatter.setAllowsInvalid(false);
        //时间采样点数Spinner控件
        JSpinner.NumberEditor timeSampleNumEditor = new JSpinner.NumberEditor(timeSampleNumSpinner, "0");
        // Replaces the empty-pattern editor installed in initComponents with the same "0" pattern
        // used for the array count.
        timeSampleNumSpinner.setEditor(timeSampleNumEditor);
        JFormattedTextField timeSampleNumTextField = ((JSpinner.NumberEditor) timeSampleNumSpinner.getEditor()).getTextField();
        timeSampleNumTextField.setEditable(true);
        DefaultFormatterFactory timeSampleNumTextFieldFactory = (DefaultFormatterFactory) timeSampleNumTextField.getFormatterFactory();
        NumberFormatter timeSampleNumFormatter = (NumberFormatter) timeSampleNumTextFieldFactory.getDefaultFormatter();
        // Same rule for the time sample count: only whole values of at least 1 survive editing.
        timeSampleNumFormatter.setAllowsInvalid(false);
        //参考曲线
        initReferCurveComboBox();


    }

    /**
     * 清除输入数据，并重新设置提示信息颜色
     */
    private void clearControl() {

        // Empties the depth, time, unit and value fields and puts both spinners back to their
        // minimum of 1. The curve name text is left as typed.
        startDepthDoubleField.setText("");
        endDepthDoubleField.setText("");
        depthLevelDoubleField.setText("");
        arrayNumSpinner.setValue(1);
        timeSampleNumSpinner.setValue(1);
        startTimeDoubleField.setText("");
        timeLevelDoubleField.setText("");
        timeUnitTextField.setText("");
        curveUnitTextField.setText("");
        // Every caller follows this with initReferCurveComboBox. Both of its paths select a data
        // type, which fires dataTypeComboBoxActionPerformed and writes a null value back into this
        // field, unless the listed reference name resolves to null.
        curveValueTextField.setText("");
        // Only colors are reset here; any message text already in tipLabel stays until a focus
        // handler clears it.
        tipLabel.setForeground(Color.BLACK);
        curveNameTextField.setForeground(Color.BLACK);
        startDepthDoubleField.setForeground(Color.BLACK);
        endDepthDoubleField.setForeground(Color.BLACK);
        depthLevelDoubleField.setForeground(Color.BLACK);
        curveValueTextField.setForeground(Color.BLACK);

    }

    /**
     * 根据选择的曲线维度初始化相应的参考曲线列表控件
     */
    private void initReferCurveComboBox() {

        // Clearing the list can fire the combo box's action event while it is empty.
        // referCurveComboBoxActionPerformed checks the item count, so nothing is loaded from a
        // missing selection.
        referCurveComboBox.removeAllItems();
        //根据所选的曲线维度类型进行相应处理
        if (curve1DRadioButton.isSelected()) {
            // Only curves of the selected dimension are offered, listed by name. The name is what
            // referCurveComboBoxActionPerformed later passes to getLogCurve to fetch the curve
            // again.
            for (int i = 0; i < logCategory.getLogCurve1DCount(); i++) {
                referCurveComboBox.addItem(logCategory.getLogCurve1D(i).getName());
            }
        } else if (curve2DRadioButton.isSelected()) {
            for (int i = 0; i < logCategory.getLogCurve2DCount(); i++) {
                referCurveComboBox.addItem(logCategory.getLogCurve2D(i).getName());
            }
        } else if (curve3DRadioButton.isSelected()) {
            for (int i = 0; i < logCategory.getLogCurve3DCount(); i++) {
                referCurveComboBox.addItem(logCategory.getLogCurve3D(i).getName());
            }
        }
        //调用函数描绘界面
        if (referCurveComboBox.getItemCount() > 0) {
            // Selecting index 0 fires referCurveComboBoxActionPerformed, which copies the first
            // listed curve's settings into the form, so initCurveControl is not called directly
            // here.
            referCurveComboBox.setSelectedIndex(0);
        } else {
            // With no curve of this dimension in the category, the form falls back to the
            // category's depth range and a default data type.
            initCurveControlNoReferCurve();
        }

    }

    /**
     * 在选择曲线维度为1D，2D和3D时，根据所选的参考曲线作相应的处理
     * 
     * @param logCurve 参考曲线对象
     */
    private void initCurveControl(LogCurve logCurve) {

        // A null argument leaves every field and enable state unchanged.
        if (logCurve != null) {
            //曲线基本信息
            startDepthDoubleField.setText(String.format(depthFormat, logCurve.getStartDepth()));
            endDepthDoubleField.setText(String.format(depthFormat, logCurve.getEndDepth()));
            depthLevelDoubleField.setText(String.format(depthFormat, logCurve.getDepthLevel()));
            // Data type codes 1 to 6 map to list indexes 0 to 5; a reference stored as code 5
            // selects index 4. Setting the index fires dataTypeComboBoxActionPerformed, which
            // swaps the value field's document and resets its text, so the curve value is never
            // copied from the reference. Code 0 gives -1, which clears the selection and leaves an
            // empty value; a code above 6 makes setSelectedIndex throw IllegalArgumentException.
            dataTypeComboBox.setSelectedIndex(logCurve.getLoggingProperties().getDataType() - 1);
            curveUnitTextField.setText(logCurve.getCurveUnit());
            // A 1D curve uses neither array nor time sampling, so those inputs are disabled one by
            // one. JComponent.setEnabled on the panel does not pass the state down to its
            // children.
            if (curve1DRadioButton.isSelected()) {
                MultiDSettingPanel.setEnabled(false);
                arrayNumSpinner.setEnabled(false);
                timeSampleNumSpinner.setEnabled(false);
                startTimeDoubleField.setEnabled(false);
                timeLevelDoubleField.setEnabled(false);
                timeUnitTextField.setEnabled(false);
            } else {
                MultiDSettingPanel.setEnabled(true);
                arrayNumSpinner.setEnabled(true);
                timeSampleNumSpinner.setEnabled(true);
                startTimeDoubleField.setEnabled(true);
                timeLevelDoubleField.setEnabled(true);
                timeUnitTextField.setEnabled(true);
                // The time sample count comes straight from the reference curve.
                timeSampleNumSpinner.setValue(logCurve.getTimeSampleCount());
                // Time start and step are formatted with the same display pattern as the depths.
                startTimeDoubleField.setText(String.format(depthFormat, logCurve.getLoggingProperties().getTimeSampleStartTime()));
                timeLevelDoubleField.setText(String.format(depthFormat, logCurve.getLoggingProperties().getTimeSampleLevel()));
                timeUnitTextField.setText(logCurve.getLoggingProperties().getTimeSampleUnit());
                // A 2D curve keeps the array spinner disabled at its current value, which is 1
                // after clearControl. Only the 3D branch copies the reference's array count.
                if (curve2DRadioButton.isSelected()) {
                    //二维曲线
                    arrayNumSpinner.setEnabled(false);
                } else if (curve3DRadioButton.isSelected()) {
                    //三维曲线
                    arrayNumSpinner.setEnabled(true);
                    arrayNumSpinner.setValue(logCurve.getArrayNum());
                }
            }
        }

    }

    /**
     * 在选择曲线维度为1D，2D和3D时，如果没有参考作相处的初始化
     */
    private void initCurveControlNoReferCurve() {

        //曲线基本信息
        startDepthDoubleField.setText(String.format(depthFormat, logCategory.getCategoryStartDepth()));
        // Without a reference, the depth range and level come from the category itself and are
        // formatted with the same display pattern.
        endDepthDoubleField.setText(String.format(depthFormat, logCategory.getCategoryEndDepth()));
        depthLevelDoubleField.setText(String.format(depthFormat, logCategory.getCategoryDepthLevel()));
        // Index 4 is the fifth type added in initControl. Selecting it fires the data-type
        // listener, which installs a FloatTextDocument and sets the value text to "-99999.0".
        // Unlike the reference path, the curve unit and time fields are not filled and keep their
        // current contents.
        dataTypeComboBox.setSelectedIndex(4);
        // These enable states match those in initCurveControl, so both paths leave the same
        // controls usable for a given dimension.
        if (curve1DRadioButton.isSelected()) {
            MultiDSettingPanel.setEnabled(false);
            arrayNumSpinner.setEnabled(false);
            timeSampleNumSpinner.setEnabled(false);
            startTimeDoubleField.setEnabled(false);
            timeLevelDoubleField.setEnabled(false);
            timeUnitTextField.setEnabled(false);
        } else {
            MultiDSettingPanel.setEnabled(true);
            arrayNumSpinner.setEnabled(true);
            timeSampleNumSpinner.setEnabled(true);
            startTimeDoubleField.setEnabled(true);
            timeLevelDoubleField.setEnabled(true);
            timeUnitTextField.setEnabled(true);
            if (curve2DRadioButton.isSelected()) {
                //二维曲线
                arrayNumSpinner.setEnabled(false);
            } else if (curve3DRadioButton.isSelected()) {
                //三维曲线
                arrayNumSpinner.setEnabled(true);
            }
        }

    }

    /**
     * 根据所选的数据类型获得相应的空值
     * 
     * @param selectIndex 数据类型
     * @return 相应的空值
     */
    private String getNullValue(int selectIndex) {

        // Indexes outside 0 to 5, such as -1 when nothing is selected, match no case and return
        // this empty string.
        String nullValue = "";
        switch (selectIndex) {
            case 0:
                // The index order follows the list built in initControl, so index 0 is the byte
                // type and gets Byte's minimum, -128.
                nullValue = Byte.toString((byte) -128);
                break;
            case 1:
                nullValue = Short.toString((short) -32767);
                break;
            case 2:
                nullValue = Integer.toString(-99999);
                break;
            case 3:
                nullValue = Long.toString(-99999L);
                break;
            case 4:
                // Float.toString adds a fractional part, so the float and double cases give
                // "-99999.0" while the int and long cases give "-99999".
                nullValue = Float.toString(-99999.0F);
                break;
            case 5:
                nullValue = Double.toString(-99999.0);
                break;
        }

        // dataTypeComboBoxActionPerformed writes this text into the value field right after
        // installing the document that matches the same index.
        return nullValue;

    }

    /**
     * 对输入数据进行判断，提示用户修正不合要求的信息
     * 
     * @return 输入数据是否合法
     */
    private boolean validateInputData() {

        /*对测井曲线名称，起始深度，结束深度，采样间隔，空置字符串
        是否为空做出判断。*/
        if (curveNameTextField.getText().trim().isEmpty()) {
            // Checks run in a fixed order and stop at the first failure. The message goes into
            // tipLabel and the offending field turns red until its focus handler turns it black
            // again. The bundle is looked up again on each failure.
            tipLabel.setText(java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("NewCurveDialog.validateInputData.validateCurveName"));
            tipLabel.setForeground(Color.red);
            curveNameTextField.setForeground(Color.red);
            return false;
        }
        //判断是否符合命名规则
        String curveName = curveNameTextField.getText().trim();
        // The name is trimmed before every check, matching what saveParameter stores, so spaces at
        // either end never reach the naming rules or the duplicate lookup.
        NameRegulation nameRegulation = new NameRegulation();
        if (!nameRegulation.isValidLoggingName(curveName)) {
            // The message is the curve name followed directly by the rule's last error text, with
            // no separator added here.
            tipLabel.setText(curveName + nameRegulation.getLastError());
            tipLabel.setForeground(Color.red);
            curveNameTextField.setForeground(Color.red);
            return false;
        }
        //判断是否已经存在相同名称的Log曲线
        if (logCategory.getLogCurve(curveName) != null) {
            // Any non-null result from getLogCurve for the trimmed name counts as an existing
            // curve and blocks creation.
            tipLabel.setText(java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("NewCurveDialog.validateInputData.validataeCurveNameExist"));
            tipLabel.setForeground(Color.red);
            curveNameTextField.setForeground(Color.red);
            return false;
        }
        // Only emptiness of the trimmed text is tested for the three depth inputs.
        if (startDepthDoubleField.getText().trim().isEmpty()) {
            tipLabel.setText(java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("NewCurveDialog.validateInputData.validataeStartDepth"));
            tipLabel.setForeground(Color.red);
            startDepthDoubleField.setForeground(Color.red);
            return false;
        }
        if (endDepthDoubleField.getText().trim().isEmpty()) {
            tipLabel.setText(java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("NewCurveDialog.validateInputData.validataeEndDepth"));
            tipLabel.setForeground(Color.red);
            endDepthDoubleField.setForeground(Color.red);
            return false;
        }
        if (depthLevelDoubleField.getText().trim().isEmpty()) {
            tipLabel.setText(java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("NewCurveDialog.validateInputData.validataeLevelSpacing"));
            tipLabel.setForeground(Color.red);
            depthLevelDoubleField.setForeground(Color.red);
            return false;
        }
        // The step must point the same way as the range, so (end - start) * level may not be
        // negative. Start 1000, end 2000, level 0.125 gives 125 and passes. Start 2000, end 1000,
        // level 0.125 gives -125 and fails. The same range with level -0.125 passes. A zero level,
        // or equal start and end, gives 0 and passes.
        if ((((DoubleField) endDepthDoubleField).getValue() - ((DoubleField) startDepthDoubleField).getValue()) * ((DoubleField) depthLevelDoubleField).getValue() < 0) {
            tipLabel.setText(java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("NewCurveDialog.validateInputData.validateCurveDepth"));
            tipLabel.setForeground(Color.red);
            startDepthDoubleField.setForeground(Color.red);
            endDepthDoubleField.setForeground(Color.red);
            depthLevelDoubleField.setForeground(Color.red);
            return false;
        }
        // The value field normally holds the type's null value from the data-type listener, so it
        // is empty only after the user clears it or when no data type is selected. The time and
        // array inputs are not checked at all.
        if (curveValueTextField.getText().trim().isEmpty()) {
            tipLabel.setText(java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("NewCurveDialog.validateInputData.validateCurveValue"));
            tipLabel.setForeground(Color.red);
            curveValueTextField.setForeground(Color.red);
            return false;
        }

        return true;

    }

    /**
     * 保存所输入的参数到目标数据对象中
     */
    private void saveParameter() {

        // The three radios share one ButtonGroup with 1D selected at start, and nothing clears the
        // group, so exactly one branch runs and curveType becomes 1, 2 or 3.
        if (curve1DRadioButton.isSelected()) {
            newCurveDOClass.curveType = 1;
        } else if (curve2DRadioButton.isSelected()) {
            newCurveDOClass.curveType = 2;
        } else if (curve3DRadioButton.isSelected()) {
            newCurveDOClass.curveType = 3;
        }

        // The trimmed name is the same string validateInputData checked for rules and duplicates.
        newCurveDOClass.curveName = curveNameTextField.getText().trim();
        // The casts work because initComponents creates these fields as DoubleField although they
        // are declared as JTextField.
        newCurveDOClass.startDepth = ((DoubleField) startDepthDoubleField).getValue();
        newCurveDOClass.endDepth = ((DoubleField) endDepthDoubleField).getValue();
        newCurveDOClass.levelSpacing = ((DoubleField) depthLevelDoubleField).getValue();
        // Spinner values are Integer objects from SpinnerNumberModel, so toString followed by
        // parseInt yields the same int. For a 2D curve the spinner can only hold 1, because it is
        // set to 1 and disabled.
        newCurveDOClass.arrayNum = Integer.parseInt(arrayNumSpinner.getValue().toString());

        // Time settings are saved for every dimension, including 1D, where the fields are disabled
        // and hold whatever text they last had.
        newCurveDOClass.timeSampleNum = Integer.parseInt(timeSampleNumSpinner.getValue().toString());
        newCurveDOClass.startTime = ((DoubleField) startTimeDoubleField).getValue();
        newCurveDOClass.timeSampleLevel = ((DoubleField) timeLevelDoubleField).getValue();
        newCurveDOClass.timeUnit = timeUnitTextField.getText().trim();
        // The list index plus one gives the stored type code, so index 4 stores 5. This is the
        // inverse of the dataType - 1 step in initCurveControl. With no selection (index -1), no
        // case matches and dataType keeps its previous value.
        switch (dataTypeComboBox.getSelectedIndex()) {
            case 0:
                newCurveDOClass.dataType = 1;
                break;
            case 1:
                newCurveDOClass.dataType = 2;
                break;
            case 2:
                newCurveDOClass.dataType = 3;
                break;
            case 3:
                newCurveDOClass.dataType = 4;
                break;
            case 4:
                newCurveDOClass.dataType = 5;
                break;
            case 5:
                newCurveDOClass.dataType = 6;
                break;
        }
        // The value is stored as trimmed text, not parsed into the chosen type.
        newCurveDOClass.curveValue = curveValueTextField.getText().trim();
        newCurveDOClass.curveUnit = curveUnitTextField.getText().trim();
        // The depth unit is not asked for in the form; it is taken from the target category.
        newCurveDOClass.depthUnit = logCategory.getCategoryDepthUnit();

    }

    /** 
     * 初始化界面控件及布局
     */
    private void initComponents() {

        // Every component field is assigned in this method, which is why the constructor calls it
        // first.
        buttonGroup1 = new javax.swing.ButtonGroup();
        curveTypeSelectionPanel = new javax.swing.JPanel();
        curve1DRadioButton = new javax.swing.JRadioButton();
        curve2DRadioButton = new javax.swing.JRadioButton();
        curve3DRadioButton = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        referCurveComboBox = new javax.swing.JComboBox<String>();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        dataTypeComboBox = new javax.swing.JComboBox<String>();
        jLabel10 = new javax.swing.JLabel();
        curveValueTextField = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        curveUnitTextField = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        curveNameTextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        startDepthDoubleField = new cif.baseutil.customfield.DoubleField();
        depthLevelDoubleField = new cif.baseutil.customfield.DoubleField();
        endDepthDoubleField = new cif.baseutil.customfield.DoubleField();
        MultiDSettingPanel = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        arrayNumSpinner = new javax.swing.JSpinner();
        jLabel8 = new javax.swing.JLabel();
        timeSampleNumSpinner = new javax.swing.JSpinner();
        jLabel11 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        timeUnitTextField = new javax.swing.JTextField();
        startTimeDoubleField = new cif.baseutil.customfield.DoubleField();
        timeLevelDoubleField = new cif.baseutil.customfield.DoubleField();
        tipLabel = new javax.swing.JLabel();

        // Besides the default dispose on close, the window listener routes the close button
        // through closeDialog, so the status becomes 0.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.title")); // NOI18N
        setName("CreateCurve"); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        curveTypeSelectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.curveTypeSelectionPanel.border.title"))); // NOI18N
        curveTypeSelectionPanel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        // All three dimension radios share buttonGroup1, so selecting one deselects the others. 1D
        // starts selected, which decides the first reference list built in initControl.
        buttonGroup1.add(curve1DRadioButton);
        curve1DRadioButton.setSelected(true);
        curve1DRadioButton.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.curve1DRadioButton.text")); // NOI18N
        curve1DRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                curve1DRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(curve2DRadioButton);
        curve2DRadioButton.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.curve2DRadioButton.text")); // NOI18N
        curve2DRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                curve2DRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(curve3DRadioButton);
        curve3DRadioButton.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.curve3DRadioButton.text")); // NOI18N
        curve3DRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                curve3DRadioButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout curveTypeSelectionPanelLayout = new javax.swing.GroupLayout(curveTypeSelectionPanel);
        curveTypeSelectionPanel.setLayout(curveTypeSelectionPanelLayout);
        curveTypeSelectionPanelLayout.setHorizontalGroup(
            curveTypeSelectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(curveTypeSelectionPanelLayout.createSequentialGroup()
                .addGap(95, 95, 95)
                .addComponent(curve1DRadioButton)
                .addGap(18, 18, 18)
                .addComponent(curve2DRadioButton)
                .addGap(18, 18, 18)
                .addComponent(curve3DRadioButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        curveTypeSelectionPanelLayout.setVerticalGroup(
            curveTypeSelectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(curveTypeSelectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(curve1DRadioButton)
                .addComponent(curve2DRadioButton)
                .addComponent(curve3DRadioButton))
        );

        jLabel1.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel1.text")); // NOI18N

        // Selection changes in the reference list load the chosen curve into the form.
        referCurveComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                referCurveComboBoxActionPerformed(evt);
            }
        });

        okButton.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jPanel2.border.title"))); // NOI18N

        jLabel9.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel9.text")); // NOI18N

        // Each data-type change replaces the value field's document and rewrites its text with the
        // type's null value.
        dataTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataTypeComboBoxActionPerformed(evt);
            }
        });

        jLabel10.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel10.text")); // NOI18N

        curveValueTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The focus handlers on input fields only clear the message and colors that
        // validateInputData set.
        curveValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                curveValueTextFieldFocusGained(evt);
            }
        });

        jLabel12.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel12.text")); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(curveValueTextField)
                    .addComponent(dataTypeComboBox, 0, 1, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel12)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(curveUnitTextField)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(dataTypeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(curveUnitTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(curveValueTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jPanel1.border.title"))); // NOI18N

        jLabel2.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel2.text")); // NOI18N

        // The name field starts with text from the bundle, and clearControl never empties it.
        curveNameTextField.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.curveNameTextField.text")); // NOI18N
        curveNameTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                curveNameTextFieldFocusGained(evt);
            }
        });

        jLabel4.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel4.text")); // NOI18N

        jLabel5.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel5.text")); // NOI18N

        jLabel6.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel6.text")); // NOI18N

        startDepthDoubleField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        startDepthDoubleField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                startDepthDoubleFieldFocusGained(evt);
            }
        });

        depthLevelDoubleField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        depthLevelDoubleField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                depthLevelDoubleFieldFocusGained(evt);
            }
        });

        endDepthDoubleField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        endDepthDoubleField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                endDepthDoubleFieldFocusGained(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(startDepthDoubleField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                            .addComponent(depthLevelDoubleField, javax.swing.GroupLayout.Alignment.LEADING))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endDepthDoubleField, javax.swing.GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE))
                    .addComponent(curveNameTextField))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(curveNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(startDepthDoubleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(endDepthDoubleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(depthLevelDoubleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        MultiDSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.MultiDSettingPanel.border.title"))); // NOI18N

        jLabel7.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel7.text")); // NOI18N

        // Array count: an Integer model from 1 upward with no maximum and a step of 1.
        arrayNumSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        jLabel8.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel8.text")); // NOI18N

        // Same bounds for the time sample count. The empty-pattern editor installed here is
        // replaced in initControl.
        timeSampleNumSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        timeSampleNumSpinner.setEditor(new javax.swing.JSpinner.NumberEditor(timeSampleNumSpinner, ""));

        jLabel11.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel11.text")); // NOI18N

        jLabel13.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel13.text")); // NOI18N

        jLabel14.setText(org.openide.util.NbBundle.getMessage(NewCurveDialog.class, "NewCurveDialog.jLabel14.text")); // NOI18N

        // The two time fields get no focus listener; validateInputData never colors them.
        startTimeDoubleField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        timeLevelDoubleField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        javax.swing.GroupLayout MultiDSettingPanelLayout = new javax.swing.GroupLayout(MultiDSettingPanel);
        MultiDSettingPanel.setLayout(MultiDSettingPanelLayout);
        MultiDSettingPanelLayout.setHorizontalGroup(
            MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(MultiDSettingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7)
                    .addComponent(jLabel14)
                    .addComponent(jLabel11))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(startTimeDoubleField)
                    .addComponent(timeUnitTextField)
                    .addComponent(arrayNumSpinner))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13)
                    .addComponent(jLabel8))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(timeLevelDoubleField)
                    .addComponent(timeSampleNumSpinner))
                .addContainerGap())
        );
        MultiDSettingPanelLayout.setVerticalGroup(
            MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, MultiDSettingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(MultiDSettingPanelLayout.createSequentialGroup()
                        .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(arrayNumSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel11)
                            .addComponent(startTimeDoubleField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(timeUnitTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14)))
                    .addGroup(MultiDSettingPanelLayout.createSequentialGroup()
                        .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(timeSampleNumSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(MultiDSettingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel13)
                            .addComponent(timeLevelDoubleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(referCurveComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 248, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(curveTypeSelectionPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(tipLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(119, 119, 119))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(okButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                        .addComponent(cancelButton)
                        .addGap(3, 3, 3))
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(MultiDSettingPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Gives OK and Cancel the same width; the matching call after the vertical group gives
        // them the same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(curveTypeSelectionPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(referCurveComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(MultiDSettingPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addComponent(tipLabel))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {cancelButton, okButton});

        // pack sizes the dialog to its preferred layout, which the constructor's centering call
        // then uses.
        pack();
    }

    private void curve1DRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   

        // Each child is disabled on its own because disabling the panel does not reach its
        // children. The form is then cleared before the list is rebuilt, so values from the new
        // reference or the category replace, rather than mix with, what the previous dimension
        // left.
        MultiDSettingPanel.setEnabled(false);
        arrayNumSpinner.setEnabled(false);
        timeSampleNumSpinner.setEnabled(false);
        startTimeDoubleField.setEnabled(false);
        timeLevelDoubleField.setEnabled(false);
        timeUnitTextField.setEnabled(false);
        //清除界面上的数据
        clearControl();
        //初始化参考曲线列表
        initReferCurveComboBox();

    }                                                  

    private void curve2DRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   

        MultiDSettingPanel.setEnabled(true);
        // The array count is set to 1 before it is disabled, and clearControl sets it to 1 again,
        // so a curve saved as 2D carries an array count of 1.
        arrayNumSpinner.setValue(1);
        arrayNumSpinner.setEnabled(false);
        timeSampleNumSpinner.setEnabled(true);
        startTimeDoubleField.setEnabled(true);
        timeLevelDoubleField.setEnabled(true);
        timeUnitTextField.setEnabled(true);
        //清除界面上的数据
        clearControl();
        //初始化参考曲线列表
        initReferCurveComboBox();

    }        

    private void curve3DRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   

        MultiDSettingPanel.setEnabled(true);
        // 3D enables every multi-dimensional input; the array count is then taken from the
        // reference curve if one is listed.
        arrayNumSpinner.setEnabled(true);
        timeSampleNumSpinner.setEnabled(true);
        startTimeDoubleField.setEnabled(true);
        timeLevelDoubleField.setEnabled(true);
        arrayNumSpinner.setEnabled(true);
        timeUnitTextField.setEnabled(true);
        //清除界面上的数据
        clearControl();
        //初始化参考曲线列表
        initReferCurveComboBox();

    }                                                  

    private void referCurveComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Skips events fired while the list is empty, for example during removeAllItems, when
        // getSelectedItem could be null and toString would throw.
        if (referCurveComboBox.getItemCount() > 0){
            // The reference is looked up again in the category by its displayed name and loaded
            // into the form.
            initCurveControl(logCategory.getLogCurve(referCurveComboBox.getSelectedItem().toString()));
        }                               
    }                                              

    private void dataTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Each index gets a document in the list order Byte, Short, Int, Long, Float, Double,
        // which limits what can be typed into the value field. The new document starts empty, and
        // the line after the switch writes the null value; index 2, for example, gives an
        // IntegerTextDocument holding "-99999".
        switch (dataTypeComboBox.getSelectedIndex()) {
            case 0:
                curveValueTextField.setDocument(new ByteTextDocument());
                break;
            case 1:
                curveValueTextField.setDocument(new ShortTextDocument());
                break;
            case 2:
                curveValueTextField.setDocument(new IntegerTextDocument());
                break;
            case 3:
                curveValueTextField.setDocument(new LongTextDocument());
                break;
            case 4:
                curveValueTextField.setDocument(new FloatTextDocument());
                break;
            case 5:
                curveValueTextField.setDocument(new DoubleTextDocument());
                break;
        }
        curveValueTextField.setText(getNullValue(dataTypeComboBox.getSelectedIndex()));
    }                                             

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Cancel closes with status 0 and saves nothing.
        doClose(0);
    }                                            

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
        //参数合法性的判断
        if (!validateInputData()) {
            // A failed check keeps the dialog open with the message showing and leaves the data
            // object untouched.
            return;
        }
        //保存输入的信息
        saveParameter();
        // Saving comes before doClose, so the data object is complete by the time the status reads
        // 1.
        doClose(1);
    }                                        

    private void endDepthDoubleFieldFocusGained(java.awt.event.FocusEvent evt) {                                                
        // All three depth fields are reset together because the range check in validateInputData
        // colors all three.
        tipLabel.setText("");
        tipLabel.setForeground(Color.BLACK);
        startDepthDoubleField.setForeground(Color.BLACK);
        endDepthDoubleField.setForeground(Color.BLACK);
        depthLevelDoubleField.setForeground(Color.BLACK);
    }                                               

    private void curveNameTextFieldFocusGained(java.awt.event.FocusEvent evt) {                                               
        // Only the name field is reset, since name errors color no other input.
        tipLabel.setText("");
        tipLabel.setForeground(Color.BLACK);
        curveNameTextField.setForeground(Color.BLACK);
    } 

    private void startDepthDoubleFieldFocusGained(java.awt.event.FocusEvent evt) {                                                 
        // Same reset as for the end depth field, so focusing any depth input clears a range error.
        tipLabel.setText("");
        tipLabel.setForeground(Color.BLACK);
        startDepthDoubleField.setForeground(Color.BLACK);
        endDepthDoubleField.setForeground(Color.BLACK);
        depthLevelDoubleField.setForeground(Color.BLACK);
    }                                                

    private void depthLevelDoubleFieldFocusGained(java.awt.event.FocusEvent evt) {                                                  
        // Same three-field reset for the level field.
        tipLabel.setText("");
        tipLabel.setForeground(Color.BLACK);
        startDepthDoubleField.setForeground(Color.BLACK);
        endDepthDoubleField.setForeground(Color.BLACK);
        depthLevelDoubleField.setForeground(Color.BLACK);
    }                                                 

    private void curveValueTextFieldFocusGained(java.awt.event.FocusEvent evt) {                                                
        // Clears the empty-value message and its red color.
        tipLabel.setText("");
        tipLabel.setForeground(Color.BLACK);
        curveValueTextField.setForeground(Color.BLACK);
    }                                               

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {                             
        // Reached from the window listener, so closing with the frame's close button counts as a
        // cancel.
        doClose(0);
    }                            

    // Variables declaration - do not modify                     
    private javax.swing.JPanel MultiDSettingPanel;
    /**
     * Several fields declared as JTextField hold DoubleField instances created in initComponents
     * and are cast back wherever their numeric value is read.
     */
    private javax.swing.JSpinner arrayNumSpinner;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JRadioButton curve1DRadioButton;
    private javax.swing.JRadioButton curve2DRadioButton;
    private javax.swing.JRadioButton curve3DRadioButton;
    private javax.swing.JTextField curveNameTextField;
    private javax.swing.JPanel curveTypeSelectionPanel;
    private javax.swing.JTextField curveUnitTextField;
    private javax.swing.JTextField curveValueTextField;
    /**
     * Declared raw but created as JComboBox<String>; only strings are added, and its indexes map
     * to type codes by adding one.
     */
    private javax.swing.JComboBox dataTypeComboBox;
    private javax.swing.JTextField depthLevelDoubleField;
    private javax.swing.JTextField endDepthDoubleField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton okButton;
    /**
     * Holds curve names only; the curve objects are looked up by name when one is selected.
     */
    private javax.swing.JComboBox referCurveComboBox;
    private javax.swing.JTextField startDepthDoubleField;
    private javax.swing.JTextField startTimeDoubleField;
    private javax.swing.JTextField timeLevelDoubleField;
    private javax.swing.JSpinner timeSampleNumSpinner;
    private javax.swing.JTextField timeUnitTextField;
    private javax.swing.JLabel tipLabel;
    // End of variables declaration                   
}
