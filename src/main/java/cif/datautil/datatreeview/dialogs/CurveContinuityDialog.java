/*
 * Copies a chosen depth range of one well-log curve into another curve, resampled at the target's
 * depth step. initCategoryList fills both category combo boxes from a LogWell, and each combo
 * change rebuilds its curve table. Selecting a source row fills the range fields and preselects a
 * target row with the same name. The copy button runs unitCurveAction, which checks the inputs and
 * converts the range to the target's depth unit. It then creates a new curve, extends an existing
 * one or creates a renamed copy, and calls copyCurveData to move the samples in chunks of at most
 * 256 KiB. The steps pass state through the category indices, the two table models and the
 * read-only text fields, which later steps read back.
 */
package cif.datautil.datatreeview.dialogs;

import cif.base.Global;
import cif.baseutil.configuration.Config;
import cif.dataengine.io.Curve1D;
import cif.dataengine.io.Curve2D;
import cif.dataengine.io.Curve3D;
import cif.dataengine.io.CurveXD;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogCurve2D;
import cif.dataengine.io.LogCurve3D;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LoggingProperties;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * 用于曲线对接操作，将源曲线中间接入到目标曲线中的指定位置。
 */
@SuppressWarnings("serial")
public class CurveContinuityDialog extends JDialog {
	/**
	 * 曲线类别列表
	 */
	private LogCategory[] categoryList = null;
	
	/**源曲线表*/
	private DefaultTableModel sourceTableModel = null;
	/**目标表*/
	private DefaultTableModel destTableModel = null;
	/**曲线的两张表的表列宽度*/
	private int[] TABLE_COLUMN_WIDTH = { 20, 60, 160 };
	/**源工区的索引号*/
	private int sourceCategoryIndex = -1;
	/**目标工区的索引号*/
	private int destCategoryIndex = -1;
	/**
	 * 当目标曲线存在时：另建一条重新命名的曲线
	 */
	public static int IF_EXISTED_RENAME = 0;
	/**
	 * 当目标曲线存在时：覆盖已存在曲线
	 */
	public static int IF_EXISTED_OVERWRITTEN = 1;
	/**
	 * 当目标曲线存在时覆盖类型，默认采用覆盖已存在的曲线
	 */
	private int overWrittenType = IF_EXISTED_OVERWRITTEN;
	/**
	 * 深度显示格式
	 */
	private String depthFormat = null;

	/**
	 * Creates new form CurveContinuityDialog.
	 * 
	 * @param parent
	 * @param modal
	 */
	public CurveContinuityDialog(Frame parent, boolean modal) {
		super(parent, modal);
		// initComponents has to run first, because every statement below uses the tables, fields
		// and buttons it creates.
		initComponents();
		// Centres the dialog over the application's main window from the NetBeans window manager,
		// not over the parent frame passed in.
		this.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
		/*组件显示*/
		this.sourceTableModel = (DefaultTableModel) this.sourceTable.getModel();
		// With single selection, getMinSelectionIndex and getSelectedRow each name exactly one
		// curve, which the listeners and unitCurveAction rely on.
		this.sourceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.destTableModel = (DefaultTableModel) this.destTable.getModel();
		this.destTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		/*设置表列宽度*/
		this.setColumnWidth();
		/*将表头设置居中*/
		DefaultTableCellRenderer render = (DefaultTableCellRenderer) this.sourceTable.getTableHeader().getDefaultRenderer();
		// Centring the default header renderer centres the titles of all three columns in the
		// source table; the next two lines do the same for the target table.
		render.setHorizontalAlignment(JLabel.CENTER);
		render = (DefaultTableCellRenderer) this.destTable.getTableHeader().getDefaultRenderer();
		render.setHorizontalAlignment(JLabel.CENTER);
		/*选中源曲线时填入深度范围，并在目标表中查找同名曲线*/
		ListSelectionModel sourceDataRowSM = this.sourceTable.getSelectionModel();
		// When a source row is selected, this listener fills the source name and range fields and
		// looks for a target curve with the same name. The range fields stay editable, so the user
		// can narrow the range afterwards.
		sourceDataRowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				//Ignore extra messages.
				ListSelectionModel dataLSM = (ListSelectionModel) e.getSource();
				// Events fired while a selection is still changing are skipped, so the fields are
				// rewritten once for each completed selection.
				if (e.getValueIsAdjusting())
					return;
				if (!dataLSM.isSelectionEmpty()) {
					// Column 1 holds the curve name and column 2 holds the "start--end" range text
					// written by the list builders.
					int sourceSelectedRow = dataLSM.getMinSelectionIndex();
					String sourceCurveName = CurveContinuityDialog.this.sourceTableModel.getValueAt(sourceSelectedRow, 1).toString();
					CurveContinuityDialog.this.sourceCurveTextField.setText(sourceCurveName);
					String depth = CurveContinuityDialog.this.sourceTableModel.getValueAt(sourceSelectedRow, 2).toString();
					// The range text is split at its first "--". For example, "1000.000--2500.000"
					// gives "1000.000" for the start field and "2500.000" for the end field. The
					// split only works while the list builders keep that separator.
					int index = depth.indexOf("--");
					CurveContinuityDialog.this.strDepthTextField.setText(depth.substring(0, index).trim());
					CurveContinuityDialog.this.endDepthTextField.setText(depth.substring(index + 2).trim());
					
					// The target selection and name are cleared first. If no target has the same
					// name, the dialog is left with no target row, and unitCurveAction then
					// creates a new curve.
					CurveContinuityDialog.this.destTable.clearSelection();
					CurveContinuityDialog.this.destCurveTextField.setText("");
					/*查找目标表中是否有相应的曲线*/
					for (int i = 0; i < CurveContinuityDialog.this.destTableModel.getRowCount(); i++) {
						// The name match ignores case, and the first match wins. Selecting that
						// row fires the target listener, which copies the matched name into the
						// target name field.
						if (sourceCurveName.equalsIgnoreCase(CurveContinuityDialog.this.destTableModel.getValueAt(i, 1).toString())) {

							CurveContinuityDialog.this.destTable.setRowSelectionInterval(i, i);
							// The matched row is scrolled into view so the user can see which
							// target will receive the data.
							CurveContinuityDialog.this.destTable.scrollRectToVisible(CurveContinuityDialog.this.destTable.getCellRect(i, 0, false));
							break;
						}
					}
				}
			}
		});
		ListSelectionModel destDataRowSM = this.destTable.getSelectionModel();
		// Copies the selected target curve's name into the target name field, which
		// unitCurveAction uses to look up an existing curve. An empty selection leaves the field
		// unchanged, so any code that clears the selection also clears the field.
		destDataRowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				//Ignore extra messages.
				ListSelectionModel dataLSM = (ListSelectionModel) e.getSource();

				if (e.getValueIsAdjusting())
					return;

				if (!dataLSM.isSelectionEmpty()) {
					CurveContinuityDialog.this.destCurveTextField.setText(CurveContinuityDialog.this.destTableModel.getValueAt(dataLSM.getMinSelectionIndex(), 1).toString());
				}
			}
		});

		ActionListener actListener1 = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CurveContinuityDialog.this.doClose();
			}
		};
		// Binds Escape on key release, for the whole focused window, to the same close path as the
		// exit button.
		this.getRootPane().registerKeyboardAction(actListener1, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * 设置表列的宽度
	 */
	private void setColumnWidth() {
		// Both tables have three columns: the icon, the name and the depth range. Width i is taken
		// from TABLE_COLUMN_WIDTH[i], so a new column needs a new width, or the index runs past
		// the array.
		TableColumn column = null;

		// The preferred widths hold because initComponents turns off auto-resize for both tables.
		TableColumnModel columnModel = this.sourceTable.getColumnModel();
		for (int i = 0; i < this.sourceTableModel.getColumnCount(); i++) {
			column = columnModel.getColumn(i);
			column.setPreferredWidth(TABLE_COLUMN_WIDTH[i]);
		}

		columnModel = this.destTable.getColumnModel();
		for (int i = 0; i < this.destTableModel.getColumnCount(); i++) {
			column = columnModel.getColumn(i);
			column.setPreferredWidth(TABLE_COLUMN_WIDTH[i]);
		}
	}

	/**
	 * 初始化源工区和目标工区的下拉列表
	 * 
	 * @param well
	 */
	public void initCategoryList(LogWell well) {
		// A well with no categories leaves both combos empty and both category indices at -1.
		int size = well.getCategoryCount();

		if (size > 0) {
			this.categoryList = new LogCategory[size];
			/*收集工区信息，增加到Combo*/
			for (int i = 0; i < well.getCategoryCount(); i++) {
				// Categories are stored in well order, so index i in either combo matches
				// categoryList[i]. The category is stored before its name is added, so any combo
				// event raised by the addition can already look it up.
				this.categoryList[i] = well.getLogCategory(i);
				this.sourceComboBox.addItem(this.categoryList[i].getCategoryName());
				this.destComboBox.addItem(this.categoryList[i].getCategoryName());
			}

			// The source starts at the first category. The target starts at the second one when
			// there is one, so source and target differ by default. With a single category both
			// use index 0.
			this.sourceComboBox.setSelectedIndex(0);
			if (size > 1) {
				this.destComboBox.setSelectedIndex(1);
			} else {
				this.destComboBox.setSelectedIndex(0);
			}
		}
	}

	/**
	 * 获得新的Curve对象
	 * 
	 * @param sourceCurve
	 * @param depthUnit
	 * @param startDepth
	 * @param endDepth
	 * @return
	 */
	private CurveXD getNewCurveXD(LogCurve sourceCurve, String depthUnit, double startDepth, double endDepth) {
		// The source curve's logging type picks the curve object: 1 gives Curve1D, 2 gives Curve2D
		// and 3 gives Curve3D. No other value creates one.
		CurveXD curveXD = null;
		LoggingProperties properties = sourceCurve.getLoggingProperties();
		switch (sourceCurve.getLoggingType()) {
			case 1:
				curveXD = new Curve1D();
				break;
			case 2:
				curveXD = new Curve2D();
				break;
			case 3:
				curveXD = new Curve3D();
				break;
		}
		/*获得一般的信息*/
		curveXD.getInfoFromLoggingProperties(properties);
		// Range, unit and step are set after reading the properties, so these values take precedence
		// over any range, unit or step copied from them; the step is taken to the target unit.
		curveXD.setStartDepth(startDepth);
		curveXD.setEndDepth(endDepth);
		curveXD.setDepthUnit(depthUnit);
		// The step is always converted from the unit in the source unit field, whichever curve was
		// passed in. For example, a 0.5 feet step becomes 0.1524 for a target in meter. The rename
		// branch of unitCurveAction replaces this step straight after the call.
		curveXD.setDepthLevel(convertDepth(this.sourceDepthUnitTextField.getText().trim(), depthUnit, properties.getDepthLevel()));

		return curveXD;
	}

	/**
	 * 转化深度单位
	 * 
	 * @param sourceDepUnit
	 * @param destDepUnit
	 * @param depth
	 * @return
	 */
	private double convertDepth(String sourceDepUnit, String destDepUnit, double depth) {
		// Units are compared as exact strings. Equal units return the value unchanged, which also
		// gives toSource a factor of 1 in copyCurveData.
		if (sourceDepUnit.equals(destDepUnit)) {//相同深度单位，转化后等于自己
			return depth;
		}

		// Only "meter" and "feet" are recognised, and the target unit alone picks the factor. For
		// example, 1000 feet becomes 304.8 meter and 304.8 meter becomes 1000 feet. Any other
		// target unit returns the value as given.
		if (destDepUnit.equals("meter")) {
			return depth * 0.3048;
		} else if (destDepUnit.equals("feet")) {
			return depth / 0.3048;
		} else {
			return depth;
		}
	}

	/**
	 * 计算每次读取的最大深度点数
	 * 
	 * @param curveType
	 * @param logPros
	 * @return
	 */
	private int computReadRowCount(byte curveType, LoggingProperties logPros) {
		// The read budget per chunk is 256 × 1024 = 262144 bytes.
		int allowMaxSize = (256 * 1024);
		// size is the per-sample byte size that Global.sizeof gives for the target's data type
		// code. It is the divisor below.
		int size = Global.sizeof(logPros.getDataType());
		/*按最大256K的缓冲计算*/
		switch (curveType) {
			// The budget is divided by the bytes in one depth row, and integer division drops the
			// remainder. For example, if size is 4, a 1D curve reads 65536 rows. A 2D curve with
			// 512 time samples reads 128 rows. A 3D curve with 8 arrays of 512 samples reads 16
			// rows.
			case 1:
				return allowMaxSize / size;
			case 2:
				return allowMaxSize / size / logPros.getTimeSampleNum();
			case 3:
				return allowMaxSize / size / logPros.getArrayNum() / logPros.getTimeSampleNum();
		}
		// A logging type other than 1, 2 or 3 returns -1.
		return -1;
	}

	/**
	 * 对接曲线，将源曲线的指定深度范围内的数据拷贝/覆盖到目标曲线上
	 * 
	 * @param srcCurve
	 * @param desCurve
	 * @param copyStartDepth
	 * @param copyEndDepth
	 */
	private void copyCurveData(LogCurve srcCurve, LogCurve desCurve, double copyStartDepth, double copyEndDepth) {
		// The copy is shaped by the target: its step, data type, time sample count and array count
		// set the sizes of the buffers and the spacing of the writes.
		LoggingProperties desLoggingProperties = desCurve.getLoggingProperties();
		/*使用目标曲线的深度间隔进行读取*/
		double desDepthLevel = desLoggingProperties.getDepthLevel();
		// The source logging type picks the inner switch. unitCurveAction has already made it
		// match an existing target's type, and a new target is built from the source, so both
		// curves have the same shape.
		byte curveType = srcCurve.getLoggingType();
		// The source is read at its own depths: toSource takes a destination-unit depth or step to
		// the source's unit (1 when the units are the same).
		double toSource = convertDepth(this.destDepthUnitTextField.getText().trim(), this.sourceDepthUnitTextField.getText().trim(), 1);
		/*采样总数*/
		int dataCount = srcCurve.getDepthSampleCount(copyStartDepth, copyEndDepth, desDepthLevel);
		/*读取缓存*/
		int readCount = computReadRowCount(curveType, desLoggingProperties);
		// The first chunk is the smaller of the buffer limit and the total. For example, with
		// 150000 samples and a limit of 65536, the chunks are 65536, 65536 and 18928.
		int readingNum = readCount > dataCount ? dataCount : readCount;
		// indexToRead counts the samples already written. readDep is the target-unit depth of the
		// next chunk.
		int indexToRead = 0;
		/*读取指针*/
		double readDep = copyStartDepth;
		// The target data type code picks the element type of the buffers: 1 byte, 2 short, 3 int,
		// 4 long, 5 float and 6 double. Any other code copies nothing and does not flush.
		switch (desLoggingProperties.getDataType()) {
			case 1:
				// Each inner case follows the same read, write and advance loop, changing only the
				// buffer shape.
				switch (curveType) {
					case 1: {
						byte[] byteData1D = null;
						// The source is read at readDep × toSource with a step of desDepthLevel ×
						// toSource. Reading from the source this way resamples it onto the
						// target's depths, and the chunk is written at readDep in target units.
						while (indexToRead < dataCount) {
							// Only the last chunk can be shorter than the others. Clamping it
							// keeps the copy from reading past the end of the range.
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							// A new buffer is made for each chunk because the last chunk may be
							// shorter than the rest.
							byteData1D = new byte[readingNum];
							((LogCurve1D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, byteData1D, null);
							((LogCurve1D) desCurve).writeData(readDep, readingNum, byteData1D, null);
							indexToRead += readingNum;
							// Depth moves forward by the chunk's samples times the target step.
							// For example, starting at 1000 with a step of 0.125, the second
							// 65536-sample chunk starts at 9192.
							readDep += readingNum * desDepthLevel;
						}
						// The flush runs once, after every chunk has been written.
						desCurve.flush();
						break;
					}
					case 2: {
						byte[][] byteData2D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							// Each 2D row holds one sample per time point, using the target's time
							// sample count. An existing target must have the same count as the
							// source.
							byteData2D = new byte[readingNum][desLoggingProperties.getTimeSampleNum()];
							((LogCurve2D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, byteData2D, null);
							((LogCurve2D) desCurve).writeData(readDep, readingNum, byteData2D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						/*清除所有Buffer*/
						desCurve.flush();
						break;
					}
					case 3: {
						byte[][][] byteData3D = null;
						byte[][] data = null;
						// The target's array and time sample counts set the buffer shape, and
						// unitCurveAction has made them equal to the source's.
						int arrayNum = desLoggingProperties.getArrayNum(), timeSampleNum = desLoggingProperties.getTimeSampleNum();
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							// Each chunk is assembled as [depth][array][time] before it is
							// written.
							byteData3D = new byte[readingNum][arrayNum][timeSampleNum];
							// The source is read one array at a time. Row j of each slice is
							// copied into slot i of depth j.
							for (int i = 0; i < arrayNum; i++) {
								data = new byte[readingNum][timeSampleNum];
								((LogCurve3D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, i, data, null);
								/*内层循环*/
								for (int j = 0; j < readingNum; j++) {
									// Each row holds timeSampleNum samples; copying more would overrun the
									// destination row.
									System.arraycopy(data[j], 0, byteData3D[j][i], 0, timeSampleNum);
								}
							}
							((LogCurve3D) desCurve).writeDataWithoutBuffer(readDep, readingNum, byteData3D, null);
							// Each 3D chunk is written with one writeDataWithoutBuffer call. The
							// loop then moves on to the next depth block.
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
				}
				break;
			// Short samples use the same chunking, resampling and flush as the byte case.
			case 2:
				switch (curveType) {
					case 1: {
						short[] shortData1D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							shortData1D = new short[readingNum];
							((LogCurve1D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, shortData1D, null);
							((LogCurve1D) desCurve).writeData(readDep, readingNum, shortData1D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
					case 2: {
						short[][] shortData2D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							// Short rows are sized by the target's time sample count.
							shortData2D = new short[readingNum][desLoggingProperties.getTimeSampleNum()];
							((LogCurve2D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, shortData2D, null);
							((LogCurve2D) desCurve).writeData(readDep, readingNum, shortData2D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						/*清除所有Buffer*/
						desCurve.flush();
						break;
					}
					case 3: {
						short[][][] shortData3D = null;
						short[][] data = null;
						// The short 3D buffers are built per array, in the same way as the byte
						// case.
						int arrayNum = desLoggingProperties.getArrayNum(), timeSampleNum = desLoggingProperties.getTimeSampleNum();
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							shortData3D = new short[readingNum][arrayNum][timeSampleNum];
							for (int i = 0; i < arrayNum; i++) {
								data = new short[readingNum][timeSampleNum];
								((LogCurve3D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, i, data, null);
								/*内层循环*/
								for (int j = 0; j < readingNum; j++) {
									System.arraycopy(data[j], 0, shortData3D[j][i], 0, timeSampleNum);
								}
							}
							((LogCurve3D) desCurve).writeDataWithoutBuffer(readDep, readingNum, shortData3D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
				}
				break;
			// Int samples use the same chunk loop, with int buffers of the same shapes.
			case 3:
				switch (curveType) {
					case 1: {
						int[] intData1D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							intData1D = new int[readingNum];
							((LogCurve1D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, intData1D, null);
							((LogCurve1D) desCurve).writeData(readDep, readingNum, intData1D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
					case 2: {
						int[][] intData2D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							intData2D = new int[readingNum][desLoggingProperties.getTimeSampleNum()];
							((LogCurve2D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, intData2D, null);
							((LogCurve2D) desCurve).writeData(readDep, readingNum, intData2D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						/*清除所有Buffer*/
						desCurve.flush();
						break;
					}
					case 3: {
						int[][][] intData3D = null;
						int[][] data = null;
						// The int 3D case copies each array slice into its slot of the chunk
						// buffer, as the byte case does.
						int arrayNum = desLoggingProperties.getArrayNum(), timeSampleNum = desLoggingProperties.getTimeSampleNum();
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							intData3D = new int[readingNum][arrayNum][timeSampleNum];
							for (int i = 0; i < arrayNum; i++) {
								data = new int[readingNum][timeSampleNum];
								((LogCurve3D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, i, data, null);
								/*内层循环*/
								for (int j = 0; j < readingNum; j++) {
									System.arraycopy(data[j], 0, intData3D[j][i], 0, timeSampleNum);
								}
							}
							((LogCurve3D) desCurve).writeDataWithoutBuffer(readDep, readingNum, intData3D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
				}
				break;
			// Long samples use the same chunk loop, with long buffers.
			case 4:
				switch (curveType) {
					case 1: {
						long[] longData1D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							longData1D = new long[readingNum];
							((LogCurve1D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, longData1D, null);
							((LogCurve1D) desCurve).writeData(readDep, readingNum, longData1D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
					case 2: {
						long[][] longData2D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							longData2D = new long[readingNum][desLoggingProperties.getTimeSampleNum()];
							((LogCurve2D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, longData2D, null);
							((LogCurve2D) desCurve).writeData(readDep, readingNum, longData2D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						/*清除所有Buffer*/
						desCurve.flush();
						break;
					}
					case 3: {
						long[][][] longData3D = null;
						long[][] data = null;
						// The long 3D case reads the source array by array into a
						// [depth][array][time] buffer.
						int arrayNum = desLoggingProperties.getArrayNum(), timeSampleNum = desLoggingProperties.getTimeSampleNum();
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							longData3D = new long[readingNum][arrayNum][timeSampleNum];
							for (int i = 0; i < arrayNum; i++) {
								data = new long[readingNum][timeSampleNum];
								((LogCurve3D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, i, data, null);
								/*内层循环*/
								for (int j = 0; j < readingNum; j++) {
									System.arraycopy(data[j], 0, longData3D[j][i], 0, timeSampleNum);
								}
							}
							((LogCurve3D) desCurve).writeDataWithoutBuffer(readDep, readingNum, longData3D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
				}
				break;
			// Float samples use the same chunk loop, with float buffers.
			case 5:
				switch (curveType) {
					case 1: {
						float[] floatData1D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							floatData1D = new float[readingNum];
							((LogCurve1D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, floatData1D, null);
							((LogCurve1D) desCurve).writeData(readDep, readingNum, floatData1D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
					case 2: {
						float[][] floatData2D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							floatData2D = new float[readingNum][desLoggingProperties.getTimeSampleNum()];
							((LogCurve2D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, floatData2D, null);
							((LogCurve2D) desCurve).writeData(readDep, readingNum, floatData2D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						/*清除所有Buffer*/
						desCurve.flush();
						break;
					}
					case 3: {
						float[][][] floatData3D = null;
						float[][] data = null;
						// The float 3D case assembles its chunk per array before the single write.
						int arrayNum = desLoggingProperties.getArrayNum(), timeSampleNum = desLoggingProperties.getTimeSampleNum();
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							floatData3D = new float[readingNum][arrayNum][timeSampleNum];
							for (int i = 0; i < arrayNum; i++) {
								data = new float[readingNum][timeSampleNum];
								((LogCurve3D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, i, data, null);
								/*内层循环*/
								for (int j = 0; j < readingNum; j++) {
									System.arraycopy(data[j], 0, floatData3D[j][i], 0, timeSampleNum);
								}
							}
							((LogCurve3D) desCurve).writeDataWithoutBuffer(readDep, readingNum, floatData3D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
				}
				break;
			// Double samples use the same chunk loop, with double buffers.
			case 6:
				switch (curveType) {
					case 1: {
						double[] doubleData1D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							doubleData1D = new double[readingNum];
							((LogCurve1D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, doubleData1D, null);
							((LogCurve1D) desCurve).writeData(readDep, readingNum, doubleData1D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
					case 2: {
						double[][] doubleData2D = null;
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							doubleData2D = new double[readingNum][desLoggingProperties.getTimeSampleNum()];
							((LogCurve2D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, doubleData2D, null);
							((LogCurve2D) desCurve).writeData(readDep, readingNum, doubleData2D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						/*清除所有Buffer*/
						desCurve.flush();
						break;
					}
					case 3: {
						double[][][] doubleData3D = null;
						double[][] data = null;
						// The double 3D case assembles its chunk per array before the single
						// write.
						int arrayNum = desLoggingProperties.getArrayNum(), timeSampleNum = desLoggingProperties.getTimeSampleNum();
						while (indexToRead < dataCount) {
							if ((dataCount - indexToRead) < readingNum) {
								readingNum = dataCount - indexToRead;
							}
							doubleData3D = new double[readingNum][arrayNum][timeSampleNum];
							for (int i = 0; i < arrayNum; i++) {
								data = new double[readingNum][timeSampleNum];
								((LogCurve3D) srcCurve).readData(readDep * toSource, desDepthLevel * toSource, readingNum, i, data, null);
								/*内层循环*/
								for (int j = 0; j < readingNum; j++) {
									System.arraycopy(data[j], 0, doubleData3D[j][i], 0, timeSampleNum);
								}
							}
							((LogCurve3D) desCurve).writeDataWithoutBuffer(readDep, readingNum, doubleData3D, null);
							indexToRead += readingNum;
							readDep += readingNum * desDepthLevel;
						}
						desCurve.flush();
						break;
					}
				}
				break;
		}
	}

	/**
	 * 刷新目标曲线表并选中指定曲线
	 * 
	 * @param selectedCurveName
	 */
	private void updateDestCurveList(String selectedCurveName) {
		// The target table is rebuilt first, so a curve that has just been created or extended
		// shows its new row and range.
		this.setDestCurveList();
		/*查找目标表中是否有相应的曲线*/
		for (int i = 0; i < this.destTableModel.getRowCount(); i++) {
			// This match is case-sensitive, unlike the source listener's match. The name passed in
			// is exactly the name the curve was created or found under.
			if (this.destTableModel.getValueAt(i, 1).toString().equals(selectedCurveName)) {

				// Selecting the row fires the target listener, which puts the name in the target
				// name field. A second copy then goes to the same curve.
				this.destTable.setRowSelectionInterval(i, i);
				this.destTable.scrollRectToVisible(this.destTable.getCellRect(i, 0, false));
				break;
			}
		}
	}

	/**
	 * 对接曲线处理程序
	 */
	private void unitCurveAction() {
		String strDepString = this.strDepthTextField.getText().trim();
		String endDepString = this.endDepthTextField.getText().trim();
		/*参数校验*/
		if (strDepString == null || strDepString.isEmpty()) {
			// An empty start depth is reported and stops the copy. So does an empty end depth just
			// below.
			JOptionPane.showMessageDialog(this, 
					ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message1"), 
					ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (endDepString == null || endDepString.isEmpty()) {
			JOptionPane.showMessageDialog(this, 
					ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message2"), 
					ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		/*同一曲线不能对接*/
		if (this.sourceCategoryIndex == this.destCategoryIndex) {
			// If both sides name the same curve in the same category, the method returns with no
			// message. The names are compared exactly.
			if (this.sourceCurveTextField.getText().equals(this.destCurveTextField.getText())) {
				return;
			}
		}
		try {
			// A number that does not parse goes to the NumberFormatException handler at the end of
			// the method.
			double copyStartDepth = Double.parseDouble(strDepString);
			double copyEndDepth = Double.parseDouble(endDepString);
			// Only a reversed range is rejected, so a start equal to the end is allowed.
			if (copyStartDepth > copyEndDepth) {
				JOptionPane.showMessageDialog(this, 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message3"), 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The depth fields alone are not enough; a source row must also be selected.
			int sourceSelectedRow = this.sourceTable.getSelectedRow();
			if (sourceSelectedRow < 0) {
				JOptionPane.showMessageDialog(this, 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message4"), 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The source curve is looked up by the name in column 1 of the selected row, within
			// the current source category.
			LogCurve sourceCurve = this.categoryList[this.sourceCategoryIndex].getLogCurve(sourceTableModel.getValueAt(sourceSelectedRow, 1).toString().trim());
			// Range checks use the source's own unit and allow a difference of 1e-05. For example,
			// with the curve starting at 1000.0, a request at 999.99999 passes, but a request at
			// 999.9 is rejected.
			if (sourceCurve.getStartDepth() - copyStartDepth > 1e-05) {
				JOptionPane.showMessageDialog(this, 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message5"), 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The same tolerance applies at the end, so a request may not run past the source's
			// last depth.
			if (copyEndDepth - sourceCurve.getEndDepth() > 1e-05) {
				JOptionPane.showMessageDialog(this, 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message6"), 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			/*目标与源工区深度单位*/
			String destDepthUnit = this.destDepthUnitTextField.getText().trim();
			String sourceDepthUnit = this.sourceDepthUnitTextField.getText().trim();

			// From here on, the copy range is in the target's unit. For example, 3280.84 feet
			// becomes about 1000.0 meter. getNewCurveXD, the range extension and copyCurveData all
			// take target-unit depths.
			if (!destDepthUnit.equals(sourceDepthUnit)) {
				/*深度单位不同，需要进行转换*/
				copyStartDepth = convertDepth(sourceDepthUnit, destDepthUnit, copyStartDepth);
				copyEndDepth = convertDepth(sourceDepthUnit, destDepthUnit, copyEndDepth);
			}

			LogCurve destCurve = null;
			/*查看是否存在目标曲线*/
			int destSelectedRow = destTable.getSelectedRow();
			// With no target row selected, a new curve with the source's shape is created in the
			// target category. Its range is the converted copy range, in the target unit.
			if (destSelectedRow == -1) {
				CurveXD curveXD = this.getNewCurveXD(sourceCurve, destDepthUnit, copyStartDepth, copyEndDepth);
				// If createCurve returns null, the error message starts with the curve name that
				// was attempted.
				LogCurve desCurve = this.categoryList[this.destCategoryIndex].createCurve(curveXD);
				if (desCurve == null) {
					JOptionPane.showMessageDialog(this,
							curveXD.getCurveName()+ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message11"),
							ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The shape checks further down are skipped on this path, because the new curve
				// was built from the source's properties.
				this.copyCurveData(sourceCurve, desCurve, copyStartDepth, copyEndDepth);
				this.updateDestCurveList(curveXD.getCurveName());
				return;
			} else {
				// An existing target is looked up by the name in the target name field, which the
				// target listener filled from the selected row.
				destCurve = this.categoryList[this.destCategoryIndex].getLogCurve(this.destCurveTextField.getText().trim());
			}

			LoggingProperties destLoggingProperties = destCurve.getLoggingProperties();
			LoggingProperties sourceLoggingProperties = sourceCurve.getLoggingProperties();
			// The logging type, the time sample count and the array count must match. The data
			// type is not compared; copyCurveData reads into arrays of the target's data type.
			if (sourceLoggingProperties.getLoggingType() != destLoggingProperties.getLoggingType()) {
				JOptionPane.showMessageDialog(this, 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message7"), 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (sourceLoggingProperties.getTimeSampleNum() != destLoggingProperties.getTimeSampleNum()) {
				JOptionPane.showMessageDialog(this, 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message8"), 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (sourceLoggingProperties.getArrayNum() != destLoggingProperties.getArrayNum()) {
				JOptionPane.showMessageDialog(this, 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message9"), 
						ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			/*目标曲线的深度间隔*/
			double destDepthLevel = destLoggingProperties.getDepthLevel();

			// In overwrite mode the target keeps its data outside the copy range and takes new
			// values inside it. It is widened only if the copy range reaches past one of its ends.
			if (this.overWrittenType == IF_EXISTED_OVERWRITTEN) {
				double destStartDepth = destLoggingProperties.getStartDepth();
				double destEndDepth = destLoggingProperties.getEndDepth();
				boolean modifiedDepFlag = false;
				// For example, a target covering 1200–2000 with a copy range of 1000–1500 becomes
				// 1000–2000. A difference of up to 1e-05 does not count as widening.
				if (destStartDepth - copyStartDepth > 1e-05) {
					destStartDepth = copyStartDepth;
					modifiedDepFlag = true;
				}
				if (copyEndDepth - destEndDepth > 1e-05) {
					destEndDepth = copyEndDepth;
					modifiedDepFlag = true;
				}
				/*需要修改深度*/
				if (modifiedDepFlag) {
					// changeDepthRange runs only when at least one end has moved.
					destCurve.changeDepthRange(destStartDepth, destEndDepth, true);
				}
			} else {
				// Rename mode builds a new curve from the existing target's properties, covering
				// only the copy range.
				CurveXD curveXD = this.getNewCurveXD(destCurve, destDepthUnit, copyStartDepth, copyEndDepth);
				/*深度间隔采用相同的深度数据间隔*/
				curveXD.setDepthLevel(destDepthLevel);
				// The new name is the target's logging name followed by the suffix that the target
				// category supplies.
				curveXD.setCurveName(destLoggingProperties.getLoggingName() + categoryList[destCategoryIndex].getNewCurveSuffix());
				destCurve = this.categoryList[this.destCategoryIndex].createCurve(curveXD);
				if (destCurve == null) {
					JOptionPane.showMessageDialog(this,
							curveXD.getCurveName()+ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message11"),
							ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				destLoggingProperties = destCurve.getLoggingProperties();
			}
			/*对正确曲线进行复制操作*/
			this.copyCurveData(sourceCurve, destCurve, copyStartDepth, copyEndDepth);
			/*更新目标表格面板*/
			this.updateDestCurveList(destCurve.getName());
		} catch (NumberFormatException ex) {
			// A depth that does not parse is reported with its own message.
			JOptionPane.showMessageDialog(this, 
					ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.message10"), 
					ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.unitCurveAction.title1"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
	}

	/**
	 * 设置目标表格
	 */
	private void setDestCurveList() {
		// The selection is cleared before the rows are removed. The target listener ignores an
		// empty selection, so the name field is blanked explicitly below.
		this.destTable.clearSelection();
		// The list stays as it is until a target category has been chosen, while destCategoryIndex
		// is still -1.
		if (this.destCategoryIndex > -1) {
			LogCategory category = this.categoryList[this.destCategoryIndex];
			this.destCurveTextField.setText("");

			// This unit is read back by unitCurveAction, getNewCurveXD and copyCurveData, so it
			// must follow the target category.
			this.destDepthUnitTextField.setText(category.getCategoryDepthUnit());
			/*先清空表格内容*/
			int size = this.destTableModel.getRowCount();
			int i;
			// Each removeRow(0) shifts the next row up, so removing row 0 size times empties the
			// table.
			for (i = 0; i < size; i++) {
				this.destTableModel.removeRow(0);
			}

			LogCurve curve = null;
			// Rows are listed by type, 1D first, then 2D, then 3D, each with its icon, name and
			// "start--end" range. The icon column is ignored by the name lookups.
			for (i = 0; i < category.getLogCurve1DCount(); i++) {
				curve = category.getLogCurve1D(i);
				this.destTableModel.addRow(new Object[] { 
						new javax.swing.ImageIcon(ImageUtilities.loadImage("cif/datautil/datatreeview/icons/curve1d.png")), 
						curve.getName(),
						"" + formatDepth(curve.getStartDepth()) + "--" + formatDepth(curve.getEndDepth()) });
			}

			for (i = 0; i < category.getLogCurve2DCount(); i++) {
				curve = category.getLogCurve2D(i);
				this.destTableModel.addRow(new Object[] { 
						new javax.swing.ImageIcon(ImageUtilities.loadImage("cif/datautil/datatreeview/icons/curve2d.png")), 
						curve.getName(),
						"" + formatDepth(curve.getStartDepth()) + "--" + formatDepth(curve.getEndDepth()) });
			}

			for (i = 0; i < category.getLogCurve3DCount(); i++) {
				curve = category.getLogCurve3D(i);
				this.destTableModel.addRow(new Object[] { 
						new javax.swing.ImageIcon(ImageUtilities.loadImage("cif/datautil/datatreeview/icons/curve3d.png")), 
						curve.getName(),
						"" + formatDepth(curve.getStartDepth()) + "--" + formatDepth(curve.getEndDepth()) });
			}
		}
	}

	/**
	 * 对深度按照深度格式进行处理
	 * 
	 * @param depth
	 * @return
	 */
	private String formatDepth(double depth) {
		// The display pattern is loaded from Config on the first call and kept for the life of the
		// dialog.
		if (this.depthFormat == null) {
			this.depthFormat = Config.getInstance().getDisplayFormat();
		}
		// For example, if the pattern were "%.3f", a depth of 1000.5 would show as "1000.500".
		return String.format(this.depthFormat, depth);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		// These are the dialog's components, created before any listener or layout uses them.
		buttonGroup1 = new ButtonGroup();
		jScrollPane2 = new JScrollPane();
		sourceTable = new JTable();
		jLabel1 = new JLabel();
		sourceComboBox = new JComboBox<>();
		jLabel2 = new JLabel();
		destComboBox = new JComboBox<>();
		jScrollPane1 = new JScrollPane();
		destTable = new JTable();
		sourceCurveTextField = new JTextField();
		destCurveTextField = new JTextField();
		unitButton = new JButton();
		jPanel1 = new JPanel();
		jLabel3 = new JLabel();
		strDepthTextField = new JTextField();
		jLabel4 = new JLabel();
		endDepthTextField = new JTextField();
		srcDepthUnitLabel = new JLabel();
		sourceDepthUnitTextField = new JTextField();
		desDepthUnitLabel = new JLabel();
		destDepthUnitTextField = new JTextField();
		exitButton = new JButton();
		jPanel2 = new JPanel();
		overwrittenRadioButton = new JRadioButton();
		renameRadioButton = new JRadioButton();

		// The dialog is disposed when the window is closed. The window listener also sends the
		// close through doClose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.title")); // NOI18N
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		// The table has three columns with an empty first title. Because column 0 reports
		// ImageIcon as its class, JTable draws the icons as images. No cell can be edited, so the
		// list builders are the only source of row data.
		sourceTable.setModel(new DefaultTableModel(
				new Object [][] {

				},
				new String [] {
						"", ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.sourceTable.String1"), ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.sourceTable.String2")
				}
				) {
			Class[] types = new Class [] {
				ImageIcon.class, String.class, String.class
			};
			boolean[] canEdit = new boolean [] {
				false, false, false
			};

			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		});
		// Turning off auto-resize keeps the preferred widths from setColumnWidth. Wide content
		// scrolls sideways inside the scroll pane.
		sourceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPane2.setViewportView(sourceTable);

		jLabel1.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.jLabel1.text")); // NOI18N

		// Each pick in the source combo rebuilds the source table through the handler below.
		sourceComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sourceComboBoxActionPerformed(evt);
			}
		});

		jLabel2.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.jLabel2.text")); // NOI18N

		// Each pick in the target combo rebuilds the target table through setDestCurveList.
		destComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				destComboBoxActionPerformed(evt);
			}
		});

		// The target table uses the same three-column, read-only model as the source table.
		destTable.setModel(new DefaultTableModel(
				new Object [][] {

				},
				new String [] {
						"", ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.destTable.String1"), ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveContinuityDialog.destTable.String2")
				}
				) {
			Class[] types = new Class [] {
				ImageIcon.class, String.class, String.class
			};
			boolean[] canEdit = new boolean [] {
				false, false, false
			};

			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		});
		destTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPane1.setViewportView(destTable);

		// Both name fields are read-only; only the selection listeners and the list rebuilds write
		// to them.
		sourceCurveTextField.setEditable(false);

		destCurveTextField.setEditable(false);

		unitButton.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.unitButton.text")); // NOI18N
		unitButton.setToolTipText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.unitButton.toolTipText")); // NOI18N
		unitButton.setMargin(new Insets(2, 10, 2, 10));
		// The button between the two name fields starts the copy through unitCurveAction.
		unitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				unitButtonActionPerformed(evt);
			}
		});

		jPanel1.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 0, 0))); // NOI18N

		jLabel3.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.jLabel3.text")); // NOI18N

		jLabel4.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.jLabel4.text")); // NOI18N

		srcDepthUnitLabel.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.srcDepthUnitLabel.text")); // NOI18N

		// The unit fields are read-only and show each category's depth unit. The conversion code
		// reads them back as exact strings.
		sourceDepthUnitTextField.setEditable(false);

		desDepthUnitLabel.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.desDepthUnitLabel.text")); // NOI18N

		destDepthUnitTextField.setEditable(false);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The range panel has two rows: the start and end depth fields, then the source and target
		// unit fields.
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addComponent(jLabel3)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(strDepthTextField, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jLabel4)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(endDepthTextField, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))
						.addGroup(jPanel1Layout.createSequentialGroup()
								.addComponent(srcDepthUnitLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(sourceDepthUnitTextField, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(desDepthUnitLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(destDepthUnitTextField, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE))
				);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel3)
								.addComponent(strDepthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(endDepthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel4))
								.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(srcDepthUnitLabel)
										.addComponent(sourceDepthUnitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(desDepthUnitLabel)
										.addComponent(destDepthUnitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap())
				);

		exitButton.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.exitButton.text")); // NOI18N
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitButtonActionPerformed(evt);
			}
		});

		jPanel2.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 0, 0))); // NOI18N

		// The radio buttons are grouped, and overwrite is preselected to match the default value
		// of overWrittenType.
		buttonGroup1.add(overwrittenRadioButton);
		overwrittenRadioButton.setSelected(true);
		overwrittenRadioButton.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.overwrittenRadioButton.text")); // NOI18N
		overwrittenRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				overwrittenRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(renameRadioButton);
		renameRadioButton.setText(NbBundle.getMessage(CurveContinuityDialog.class, "CurveContinuityDialog.renameRadioButton.text")); // NOI18N
		renameRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				renameRadioButtonActionPerformed(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(overwrittenRadioButton)
								.addComponent(renameRadioButton))
								.addContainerGap())
				);
		jPanel2Layout.setVerticalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(overwrittenRadioButton)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(renameRadioButton)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// The main layout places the source and target columns side by side. Below them come the
		// name fields around the copy button, then the range panel and the mode panel, then the
		// exit button.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(jLabel1)
												.addComponent(sourceComboBox, 0, 276, Short.MAX_VALUE)
												.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE))
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(layout.createSequentialGroup()
																.addComponent(jLabel2)
																.addGap(171, 171, 171))
																.addComponent(destComboBox, 0, 290, Short.MAX_VALUE)
																.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)))
								.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
										.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap())
																				.addGroup(layout.createSequentialGroup()
																						.addGap(109, 109, 109)
																						.addComponent(sourceCurveTextField, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(unitButton)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(destCurveTextField, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
																						.addGap(105, 105, 105))
																						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
																								.addContainerGap(518, Short.MAX_VALUE)
																								.addComponent(exitButton)
																								.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(sourceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(jLabel1)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE))
										.addGroup(layout.createSequentialGroup()
												.addComponent(destComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(jLabel2)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)))
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(sourceCurveTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(unitButton)
														.addComponent(destCurveTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(ComponentPlacement.RELATED)
																.addComponent(exitButton)
																.addContainerGap())
				);

		// pack sizes the dialog to the layout's preferred size.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The exit button, Escape and closing the window all go through doClose.
	 */
	private void exitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
		this.doClose();
	}//GEN-LAST:event_exitButtonActionPerformed

	/**
	 * Closes the dialog
	 */
	private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
		// Closing the window runs the same shutdown as the exit button.
		this.doClose();
	}//GEN-LAST:event_closeDialog

	private void sourceComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceComboBoxActionPerformed
		int index = this.sourceComboBox.getSelectedIndex();
		// A repeated event for the index that is already shown does not rebuild the table or clear
		// the range fields.
		if (index == this.sourceCategoryIndex) {
			return;
		}
		this.sourceCategoryIndex = index;

		// The selection is cleared while the old rows are still present. The source listener
		// ignores the empty selection, so the fields are reset explicitly below.
		this.sourceTable.clearSelection();
		if (this.sourceCategoryIndex > -1) {
			LogCategory category = categoryList[sourceCategoryIndex];
			this.sourceCurveTextField.setText("");
			this.strDepthTextField.setText("");
			this.endDepthTextField.setText("");
			// The source unit must follow the source category; range checks, step conversion and
			// toSource all read it.
			this.sourceDepthUnitTextField.setText(category.getCategoryDepthUnit());
			/*先清空表格内容*/
			int size = this.sourceTableModel.getRowCount();
			int i;
			// Removing row 0 repeatedly empties the table whatever its size.
			for (i = 0; i < size; i++) {
				this.sourceTableModel.removeRow(0);
			}

			LogCurve curve = null;
			// The table is filled in the same order and "start--end" format as the target list,
			// which the source listener splits at "--".
			for (i = 0; i < category.getLogCurve1DCount(); i++) {
				curve = category.getLogCurve1D(i);
				this.sourceTableModel.addRow(new Object[] { 
						new javax.swing.ImageIcon(ImageUtilities.loadImage("cif/datautil/datatreeview/icons/curve1d.png")), 
						curve.getName(), 
						"" + formatDepth(curve.getStartDepth()) + "--" + formatDepth(curve.getEndDepth()) });
			}

			for (i = 0; i < category.getLogCurve2DCount(); i++) {
				curve = category.getLogCurve2D(i);
				this.sourceTableModel.addRow(new Object[] { 
						new javax.swing.ImageIcon(ImageUtilities.loadImage("cif/datautil/datatreeview/icons/curve2d.png")), 
						curve.getName(), 
						"" + formatDepth(curve.getStartDepth()) + "--" + formatDepth(curve.getEndDepth()) });
			}

			for (i = 0; i < category.getLogCurve3DCount(); i++) {
				curve = category.getLogCurve3D(i);
				this.sourceTableModel.addRow(new Object[] { 
						new javax.swing.ImageIcon(ImageUtilities.loadImage("cif/datautil/datatreeview/icons/curve3d.png")), 
						curve.getName(), 
						"" + formatDepth(curve.getStartDepth()) + "--" + formatDepth(curve.getEndDepth()) });
			}
		}
	}//GEN-LAST:event_sourceComboBoxActionPerformed

	private void destComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_destComboBoxActionPerformed
		// This guard does the same as the source combo's: a repeat of the same index is ignored.
		int index = this.destComboBox.getSelectedIndex();
		if (index == this.destCategoryIndex) {
			return;
		}
		this.destCategoryIndex = index;
		// Rebuilding the target table also resets its selection and name field, so a target picked
		// from the previous category cannot stay selected.
		this.setDestCurveList();
	}//GEN-LAST:event_destComboBoxActionPerformed

	private void unitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_unitButtonActionPerformed
		// All validation and copying happen in unitCurveAction.
		this.unitCurveAction();
	}//GEN-LAST:event_unitButtonActionPerformed

	private void overwrittenRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_overwrittenRadioButtonActionPerformed
		// The mode is read only when a copy runs and the target already exists.
		this.overWrittenType = IF_EXISTED_OVERWRITTEN;
	}//GEN-LAST:event_overwrittenRadioButtonActionPerformed

	private void renameRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_renameRadioButtonActionPerformed
		// Rename mode makes unitCurveAction copy into a new suffixed curve, leaving the existing
		// target untouched.
		this.overWrittenType = IF_EXISTED_RENAME;
	}//GEN-LAST:event_renameRadioButtonActionPerformed

	private void doClose() {
		// Hiding the dialog returns control to a caller blocked in a modal setVisible(true).
		// dispose then releases the window's resources.
		setVisible(false);
		dispose();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private ButtonGroup buttonGroup1;
	private JLabel desDepthUnitLabel;
	private JComboBox destComboBox;
	/**
	 * This field holds the name used to look up an existing target. It is cleared whenever the
	 * target list is rebuilt or a new source row is selected.
	 */
	private JTextField destCurveTextField;
	/**
	 * This field holds the target category's depth unit. Copy depths and steps are converted into
	 * it.
	 */
	private JTextField destDepthUnitTextField;
	/**
	 * Whether a row is selected in this table decides whether unitCurveAction creates a new curve
	 * or writes into an existing one.
	 */
	private JTable destTable;
	/**
	 * This field is editable. It starts as the source curve's end depth and is read in the
	 * source's unit.
	 */
	private JTextField endDepthTextField;
	private JButton exitButton;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JRadioButton overwrittenRadioButton;
	private JRadioButton renameRadioButton;
	private JComboBox sourceComboBox;
	private JTextField sourceCurveTextField;
	/**
	 * This field holds the source category's depth unit, the unit the range fields are entered in.
	 */
	private JTextField sourceDepthUnitTextField;
	private JTable sourceTable;
	private JLabel srcDepthUnitLabel;
	/**
	 * This field is editable. It starts as the source curve's start depth, in the source's unit.
	 */
	private JTextField strDepthTextField;
	private JButton unitButton;
	// End of variables declaration//GEN-END:variables
}
