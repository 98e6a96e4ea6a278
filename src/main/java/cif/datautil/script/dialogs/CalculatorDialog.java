/*
 * Builds a Swing dialog for writing a script expression that produces a result column from a data
 * table. The top half of a vertical split holds a result-name field, a JavaScript-highlighted
 * expression editor and helper buttons; the bottom half holds the table, column buttons and
 * calculation buttons. The constructor lays everything out through initComponents, then sets up
 * the editor and the table header's mouse handling. The focusOnY flag, set by the two focus
 * listeners, decides which text field receives a column name when a header is double-clicked.
 * adjustPreferredWidthForColumns measures the rows present when it is called, so it must run after
 * the table is filled.
 */
package cif.datautil.script.dialogs;

import cif.datautil.script.CalculatorUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class CalculatorDialog extends JDialog {

  /**
   * True while the result field was the last of the two text fields to gain focus, false after the
   * expression editor gains it. The header double-click handler reads it to choose where the
   * column name goes, and it starts true so the result field is the target before either field is
   * focused.
   */
  protected boolean focusOnY=true;
  /**
   * Extra pixels added to each measured column width so the widest cell text does not touch the
   * column edge.
   */
  private static final int COLUMN_BLANK_SPACING=15;

  /**
   * The buttons and the table are protected so code outside this class can reach them. Several of
   * them get no action listener in this class, so their handling has to be attached through these
   * fields.
   */
  protected JButton btCalculateAllRows;
  protected JButton btCalculateToSelectionRows;
  protected JButton btClear;
  protected JButton btClose;
  protected JButton btCopy;
  protected JButton btDemo;
  protected JButton btIF;
  protected JButton btInsertColumn;
  protected JButton btMath;
  protected JButton btOpenExpression;
  protected JButton btRemoveColumn;
  protected JButton btSaveData;
  protected JButton btSaveExpression;
  private JButton btSelectDepthSection;
  private JPanel dataPane;
  private JScrollPane expressionScrollPane;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
  private JSplitPane jSplitPane1;
  private JSplitPane jSplitPane2;
  /**
   * Declared as JTextArea but always created as an RSyntaxTextArea in initComponents; the
   * constructor's casts depend on that.
   */
  protected JTextArea taExpression;
  protected JTable table;
  protected JTextField tfResult;
  

  /** Creates new form CalculatorDialog */
  public CalculatorDialog(java.awt.Frame parent, boolean modal) {
    // initComponents must run first because every statement below uses components it creates.
    super (parent, modal);
    initComponents();
    ((RSyntaxTextArea) taExpression).setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVASCRIPT);
    // The row header shows line numbers next to the expression editor.
    expressionScrollPane.setRowHeaderView(new LineNumberJList(taExpression));
    ((RSyntaxTextArea) taExpression).discardAllEdits();

    // Runs after pack() in initComponents, so the dialog already has its final size when it is
    // centred over the parent.
    this.setLocationRelativeTo(parent);
    ((JLabel)table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
    // With auto-resize off, the preferred widths set by adjustPreferredWidthForColumns are kept as
    // they are, and wide tables scroll sideways instead of being squeezed to fit.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // With reordering disabled, a column's view index always equals its model index. The header
    // handlers and estimateWidestCell rely on this, because they pass one kind of index where the
    // other is expected.
    table.getTableHeader().setReorderingAllowed(false);

    // Clicking a header selects the whole column. Holding Shift keeps the earlier selection, so
    // several columns can be collected.
    table.getTableHeader().addMouseListener(new MouseAdapter(){
      @Override
      public void mouseReleased(MouseEvent e) {
        // Without Shift the old selection is cleared first, so a plain click leaves exactly the
        // one clicked column selected.
        if (!e.isShiftDown()){
          table.clearSelection();
        }
        // columnAtPoint returns -1 when the point is past the last column, which the guard below
        // filters out.
        int pick=table.getTableHeader().columnAtPoint(e.getPoint());
        if (pick>=0){
          selectAllColumn(pick);
        }
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        // A double-click also delivers its single-click release, so the column gets selected as
        // well as having its name inserted.
        if (e.getClickCount()>=2){
          JTableHeader header=table.getTableHeader();
          int selectColumn=header.columnAtPoint(e.getPoint());
          if (selectColumn<0){
            return;
          }
          // The name replaces the current selection, or is inserted at the caret, in whichever
          // text field focusOnY says was focused last. The insertion buttons cannot take focus, so
          // clicking them does not change that flag.
          if (focusOnY){
            // getColumnName expects a model index but receives the header's view index; this is
            // correct only because reordering is disabled.
            tfResult.replaceSelection(table.getModel().getColumnName(selectColumn));
          }else{
            taExpression.replaceSelection(table.getModel().getColumnName(selectColumn));
          }
        }
      }
      
    });

    // Pressing inside the table body turns row selection back on after selectAllColumn switched it
    // off. With both row and column selection allowed, JTable selects individual cells.
    table.addMouseListener(new MouseAdapter(){

      @Override
      public void mousePressed(MouseEvent e) {
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
      }

    });
    
  }

  /**
   * Switching row selection off makes JTable highlight whole columns. The interval is added to the
   * existing selection, not put in place of it, so clearing any earlier selection is left to the
   * caller.
   */
  public void selectAllColumn(int columnIndex){
    table.setColumnSelectionAllowed(true);
    table.setRowSelectionAllowed(false);
    table.addColumnSelectionInterval(columnIndex, columnIndex);
  }


  /**
   * Maps a numeric type code to the wrapper class used for a table column. Codes 6 and 11 both
   * give Double.class, and any code not listed, including 0 and negative values, gives
   * String.class. For example, (byte) 3 gives Integer.class and (byte) 7 gives String.class.
   */
  protected Class getClassName(byte type){

    switch (type){
      case 1:
        return Byte.class;
      case 2:
        return Short.class;
      case 3:
        return Integer.class;
      case 4:
        return Long.class;
      case 5:
        return Float.class;
      case 6:
      case 11:
        return Double.class;
      default:
        return  String.class;
    }

  }

  /**
   * Gives every column a preferred width of max(header width, widest cell width) + intercell
   * spacing + COLUMN_BLANK_SPACING. For example, a header 40 px wide, a widest cell of 62 px and a
   * spacing of 1 give 62 + 1 + 15 = 78.
   */
  protected void adjustPreferredWidthForColumns(JTable table) {
    int intercellSpacingWidth = table.getIntercellSpacing().width;
    for (int i = 0; i < table.getColumnCount() ; i++) {
      TableColumn column = table.getColumnModel().getColumn(i);
      int width = getPreferredWidthForColumn(table, column)
      + intercellSpacingWidth + COLUMN_BLANK_SPACING;
      column.setPreferredWidth(width);
    }
  }

  /**
   * Taking the larger value lets a short column with a long name keep its whole header visible,
   * and a long value under a short name stay readable.
   */
  private int getPreferredWidthForColumn(JTable table, TableColumn col) {
    int headerWidth = getColumnHeaderWidth(table, col);
    int columnWidth = estimateWidestCell(table, col);
    return Math.max(headerWidth, columnWidth);
  }

  /**
   * Renders the header value with the table's default header renderer, as an unselected, unfocused
   * cell in row 0, and reads the preferred width of the resulting component.
   */
  private int getColumnHeaderWidth(JTable table, TableColumn tableColumn) {
    TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
    // The model index is used as the renderer's column argument; this matches the view index
    // because columns cannot be reordered.
    int col = tableColumn.getModelIndex();
    Component component = renderer.getTableCellRendererComponent(table,
                           tableColumn.getHeaderValue(), false, false, 0, col);
    return component.getPreferredSize().width;
  }



  /**
   * Asks each row's cell renderer for its preferred width and keeps the largest. The cost grows
   * with the row count, and an empty table gives 0, so the header width then decides the column
   * width.
   */
  private int estimateWidestCell(JTable table, TableColumn tableColumn) {
    int col = tableColumn.getModelIndex();
    int width = 0;
    int maxWidth = 0;
    for (int row = 0; row < table.getRowCount(); row++) {
      // The renderer is looked up for each row because getCellRenderer may return a different
      // renderer per cell. Passing the model index as a view index works only while columns stay
      // in their original order.
      TableCellRenderer renderer = table.getCellRenderer(row, col);
      Component component = renderer.getTableCellRendererComponent(table,
                           table.getValueAt(row, col), false, false, row, col);
      width = component.getPreferredSize().width;
      maxWidth = (width > maxWidth) ? width : maxWidth;
    }
    return maxWidth;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  private void initComponents() {

    jSplitPane2 = new JSplitPane();
    jSplitPane1 = new JSplitPane();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    tfResult = new JTextField();
    jLabel2 = new JLabel();
    expressionScrollPane = new JScrollPane();
    taExpression = new RSyntaxTextArea();
    btOpenExpression = new JButton();
    btSaveExpression = new JButton();
    btClear = new JButton();
    btIF = new JButton();
    btMath = new JButton();
    btDemo = new JButton();
    dataPane = new JPanel();
    jScrollPane1 = new JScrollPane();
    table = new JTable();
    jPanel3 = new JPanel();
    btCalculateToSelectionRows = new JButton();
    btCalculateAllRows = new JButton();
    btSaveData = new JButton();
    btClose = new JButton();
    btCopy = new JButton();
    btInsertColumn = new JButton();
    btRemoveColumn = new JButton();
    jLabel3 = new JLabel();
    btSelectDepthSection = new JButton();

    // Closing from the window frame disposes of the dialog, the same as the Close button does.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setTitle(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.title")); // NOI18N
    // The vertical split puts the expression panel above and the data panel below. One-touch
    // expansion lets the user collapse either half.
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setOneTouchExpandable(true);

    Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.jLabel1.text")); // NOI18N

    // The focus listener keeps focusOnY true while the result field is the last text field that
    // had focus.
    tfResult.setText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.tfResult.text")); // NOI18N
    tfResult.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        tfResultFocusGained(evt);
      }
    });

    Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.jLabel2.text")); // NOI18N

    taExpression.setColumns(20);
    taExpression.setRows(5);
    taExpression.setText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.taExpression.text")); // NOI18N
    // Gaining focus in the editor sets focusOnY to false, which sends later header double-clicks
    // into the expression.
    taExpression.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        taExpressionFocusGained(evt);
      }
    });
    expressionScrollPane.setViewportView(taExpression);

    btOpenExpression.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/open16.png"))); // NOI18N
    Mnemonics.setLocalizedText(btOpenExpression, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btOpenExpression.text")); // NOI18N
    btOpenExpression.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btOpenExpression.toolTipText")); // NOI18N
    // Because the button cannot take focus, clicking it leaves focus and caret in the text field
    // the user was editing. The same setting on the other helper buttons keeps inserted text going
    // to the caret position.
    btOpenExpression.setFocusable(false);
    btOpenExpression.setMargin(new Insets(2, 2, 2, 2));
    btOpenExpression.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btOpenExpressionActionPerformed(evt);
      }
    });

    btSaveExpression.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/save16.png"))); // NOI18N
    Mnemonics.setLocalizedText(btSaveExpression, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btSaveExpression.text")); // NOI18N
    btSaveExpression.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btSaveExpression.toolTipText")); // NOI18N
    btSaveExpression.setFocusable(false);
    btSaveExpression.setMargin(new Insets(2, 2, 2, 2));
    btSaveExpression.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btSaveExpressionActionPerformed(evt);
      }
    });

    btClear.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/clear.png"))); // NOI18N
    Mnemonics.setLocalizedText(btClear, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btClear.text")); // NOI18N
    btClear.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btClear.toolTipText")); // NOI18N
    btClear.setFocusable(false);
    btClear.setMargin(new Insets(2, 2, 2, 2));
    btClear.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btClearActionPerformed(evt);
      }
    });

    btIF.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/if.png"))); // NOI18N
    Mnemonics.setLocalizedText(btIF, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btIF.text")); // NOI18N
    btIF.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btIF.toolTipText")); // NOI18N
    btIF.setFocusable(false);
    btIF.setMargin(new Insets(2, 2, 2, 2));
    btIF.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btIFActionPerformed(evt);
      }
    });

    btMath.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/fx.png"))); // NOI18N
    Mnemonics.setLocalizedText(btMath, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btMath.text")); // NOI18N
    btMath.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btMath.toolTipText")); // NOI18N
    btMath.setFocusable(false);
    btMath.setMargin(new Insets(2, 2, 2, 2));
    btMath.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btMathActionPerformed(evt);
      }
    });

    btDemo.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/question.png"))); // NOI18N
    Mnemonics.setLocalizedText(btDemo, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btDemo.text")); // NOI18N
    btDemo.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btDemo.toolTipText")); // NOI18N
    btDemo.setFocusable(false);
    btDemo.setMargin(new Insets(2, 2, 2, 2));
    btDemo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btDemoActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jLabel1)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(tfResult, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 208, Short.MAX_VALUE)
            .addComponent(btOpenExpression)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btSaveExpression)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btDemo))
          .addComponent(expressionScrollPane))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btMath)
            .addComponent(btIF, GroupLayout.Alignment.TRAILING))
          .addComponent(btClear, GroupLayout.Alignment.TRAILING))
        .addContainerGap())
    );

    // Linking sizes gives the four icon buttons one shared width here, and one shared height in
    // the vertical group below.
    jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btClear, btDemo, btOpenExpression, btSaveExpression});

    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(7, 7, 7)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel1)
            .addComponent(tfResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel2))
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(btOpenExpression, GroupLayout.Alignment.TRAILING)
              .addComponent(btSaveExpression, GroupLayout.Alignment.TRAILING)
              .addComponent(btDemo, GroupLayout.Alignment.TRAILING))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(btMath)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btIF)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btClear)
                .addGap(0, 0, Short.MAX_VALUE))
              .addComponent(expressionScrollPane, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE))))
        .addContainerGap())
    );

    jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {btClear, btDemo, btOpenExpression, btSaveExpression});

    jSplitPane1.setLeftComponent(jPanel1);

    jScrollPane1.setViewportView(table);
    // The header titles are set only when the column model already has columns. The indices used
    // here expect at least four.
    if (table.getColumnModel().getColumnCount() > 0) {
      table.getColumnModel().getColumn(0).setHeaderValue(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.table.columnModel.title0")); // NOI18N
      table.getColumnModel().getColumn(1).setHeaderValue(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.table.columnModel.title1")); // NOI18N
      table.getColumnModel().getColumn(2).setHeaderValue(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.table.columnModel.title2")); // NOI18N
      table.getColumnModel().getColumn(3).setHeaderValue(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.table.columnModel.title3")); // NOI18N
    }

    // The calculation and save buttons get only their label and focus settings here; no listener
    // is attached to them in this class.
    Mnemonics.setLocalizedText(btCalculateToSelectionRows, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btCalculateToSelectionRows.text")); // NOI18N
    btCalculateToSelectionRows.setFocusable(false);

    Mnemonics.setLocalizedText(btCalculateAllRows, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btCalculateAllRows.text")); // NOI18N
    btCalculateAllRows.setFocusable(false);

    Mnemonics.setLocalizedText(btSaveData, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btSaveData.text")); // NOI18N
    btSaveData.setFocusable(false);

    Mnemonics.setLocalizedText(btClose, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btClose.text")); // NOI18N
    btClose.setFocusable(false);
    // Only Close has a listener in this button row.
    btClose.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btCloseActionPerformed(evt);
      }
    });

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
        .addContainerGap(127, Short.MAX_VALUE)
        .addComponent(btCalculateToSelectionRows)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btCalculateAllRows)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(btSaveData)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btClose, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
        .addGap(45, 45, 45))
    );

    // All four bottom buttons share one width and height, whatever their label lengths.
    jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btCalculateAllRows, btCalculateToSelectionRows, btClose, btSaveData});

    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(btCalculateToSelectionRows)
          .addComponent(btCalculateAllRows)
          .addComponent(btSaveData)
          .addComponent(btClose))
        .addContainerGap())
    );

    jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {btCalculateAllRows, btCalculateToSelectionRows, btClose, btSaveData});

    // Copy, insert-column and remove-column get icons and tooltips but no listener in this class.
    btCopy.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/copy16.png"))); // NOI18N
    Mnemonics.setLocalizedText(btCopy, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btCopy.text")); // NOI18N
    btCopy.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btCopy.toolTipText")); // NOI18N
    btCopy.setFocusable(false);
    btCopy.setMargin(new Insets(2, 2, 2, 2));

    btInsertColumn.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/tableInsertColumn16.png"))); // NOI18N
    Mnemonics.setLocalizedText(btInsertColumn, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btInsertColumn.text")); // NOI18N
    btInsertColumn.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btInsertColumn.toolTipText")); // NOI18N
    btInsertColumn.setFocusable(false);
    btInsertColumn.setMargin(new Insets(2, 2, 2, 2));

    btRemoveColumn.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/tableDeleteColumn16.png"))); // NOI18N
    Mnemonics.setLocalizedText(btRemoveColumn, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btRemoveColumn.text")); // NOI18N
    btRemoveColumn.setToolTipText(NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btRemoveColumn.toolTipText")); // NOI18N
    btRemoveColumn.setFocusable(false);
    btRemoveColumn.setMargin(new Insets(2, 2, 2, 2));

    Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.jLabel3.text")); // NOI18N

    Mnemonics.setLocalizedText(btSelectDepthSection, NbBundle.getMessage(CalculatorDialog.class, "CalculatorDialog.btSelectDepthSection.text")); // NOI18N
    // This button has no setFocusable(false) call, so clicking it takes focus away from the text
    // fields. That does not change focusOnY, because only the two text fields' focus listeners
    // write it.
    btSelectDepthSection.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btSelectDepthSectionActionPerformed(evt);
      }
    });

    GroupLayout dataPaneLayout = new GroupLayout(dataPane);
    dataPane.setLayout(dataPaneLayout);
    dataPaneLayout.setHorizontalGroup(
      dataPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(dataPaneLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(dataPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane1)
          .addGroup(dataPaneLayout.createSequentialGroup()
            .addComponent(jLabel3)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(btSelectDepthSection)))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(dataPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(dataPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btCopy)
            .addComponent(btRemoveColumn, GroupLayout.Alignment.TRAILING))
          .addComponent(btInsertColumn, GroupLayout.Alignment.TRAILING))
        .addContainerGap())
    );

    dataPaneLayout.setVerticalGroup(
      dataPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(dataPaneLayout.createSequentialGroup()
        .addGap(16, 16, 16)
        .addGroup(dataPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel3)
          .addComponent(btSelectDepthSection))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(dataPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(dataPaneLayout.createSequentialGroup()
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGroup(dataPaneLayout.createSequentialGroup()
            .addComponent(btCopy)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btRemoveColumn)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btInsertColumn))))
    );

    jSplitPane1.setRightComponent(dataPane);

    // Only jSplitPane1 is added to the content pane.
    getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

    // pack() sizes the dialog from the preferred sizes set above; the constructor's positioning
    // call depends on that size.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCloseActionPerformed
    // Disposing releases the dialog's native resources, and the setVisible(false) call after it
    // hides the dialog.
    dispose();
    setVisible(false);
  }//GEN-LAST:event_btCloseActionPerformed

  private void btClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btClearActionPerformed
    // Both the expression and the result name are emptied, so a later save is skipped until a new
    // expression is typed.
    taExpression.setText("");
    tfResult.setText("");
  }//GEN-LAST:event_btClearActionPerformed

  private void btMathActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMathActionPerformed
    // The dialog is modal, so setVisible blocks until it closes. The chosen function is inserted
    // at the caret only when getRetValue() returns RET_OK.
    FunctionDialog functionDialog=new FunctionDialog(this, true);
    functionDialog.setVisible(true);
    if (functionDialog.getRetValue()==FunctionDialog.RET_OK){
      taExpression.replaceSelection(functionDialog.getFunction());
    }
  }//GEN-LAST:event_btMathActionPerformed

  private void btIFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btIFActionPerformed
    // Inserts an if/else skeleton at the caret, replacing any selected text. The word condition
    // and the blank lines inside the braces are left for the user to fill in.
    taExpression.replaceSelection("if(condition){\n  \n}else{\n  \n}");
  }//GEN-LAST:event_btIFActionPerformed

  private void btSaveExpressionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSaveExpressionActionPerformed
    // A blank or whitespace-only expression is not saved. The result name is passed along with the
    // expression and may itself be empty.
    if (!taExpression.getText().trim().isEmpty())
      CalculatorUtils.saveFunction(this, tfResult.getText(), taExpression.getText(), "1");
  }//GEN-LAST:event_btSaveExpressionActionPerformed

  private void btOpenExpressionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btOpenExpressionActionPerformed
    // Index 0 of the returned array holds the result name and index 1 the expression; either may
    // be null.
    String[] result=CalculatorUtils.openFunction(this, "1");

    // Each field is overwritten only when its value is non-null, so a null entry leaves the
    // current text unchanged.
    if (result[0]!=null)
      tfResult.setText(result[0]==null ? "" : result[0]);

    if (result[1]!=null)
      taExpression.setText(result[1]);

  }//GEN-LAST:event_btOpenExpressionActionPerformed

  private void tfResultFocusGained(FocusEvent evt) {//GEN-FIRST:event_tfResultFocusGained
    // Records that header double-clicks should now insert into the result field.
    focusOnY=true;
  }//GEN-LAST:event_tfResultFocusGained

  private void taExpressionFocusGained(FocusEvent evt) {//GEN-FIRST:event_taExpressionFocusGained
    // Records that header double-clicks should now insert into the expression editor.
    focusOnY=false;
  }//GEN-LAST:event_taExpressionFocusGained

  private void btDemoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btDemoActionPerformed
    DemoDialog demoDialog=new DemoDialog(this, true);
    demoDialog.setVisible(true);

    // Only an RET_OK answer overwrites the fields; both the result name and the expression are
    // then replaced, not appended to.
    if (demoDialog.getRetValue()==DemoDialog.RET_OK){
      tfResult.setText(demoDialog.getOutCurve());
      taExpression.setText(demoDialog.getExpression());
    }
  }//GEN-LAST:event_btDemoActionPerformed

  private void btSelectDepthSectionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSelectDepthSectionActionPerformed
    // The dialog receives the table itself, so any selection it makes acts directly on this
    // dialog's table.
    DepthSectionSelectionDialog dialog=new DepthSectionSelectionDialog(this, table);
    dialog.setVisible(true);
  }//GEN-LAST:event_btSelectDepthSectionActionPerformed

}
