/*
 * Shows a fixed-size dialog where the user names a result and writes a JavaScript-highlighted
 * expression for it, beside a list of input names that can be pasted into either field. The
 * constructor builds the widgets, and the caller then fills the list through setLoggingName. Focus
 * listeners on the two text fields record in focusOnY which one was entered last, and the list's
 * double-click handler reads that flag to pick where the name goes. All eight buttons and the list
 * are non-focusable, so clicking them never takes focus or the caret from the text field being
 * edited. Opening and saving go through CalculatorUtils, while function and demo picks come from
 * blocking child dialogs whose return value decides whether the fields change.
 */
package cif.datautil.script.dialogs;

import cif.datautil.script.CalculatorUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.openide.util.NbBundle;

/**
 * Dialog that holds the calculator form; its widgets are protected fields reachable from
 * subclasses, and the layout code in initComponents fixes their pixel positions.
 */
@SuppressWarnings("serial")
public class SimpleCalculatorDialog extends JDialog {

    /**
     * Names from the last setLoggingName call; starts as an empty array, so code that reads it
     * before that call sees length zero rather than null.
     */
    protected String[] loggingNames = new String[0];
    /**
     * Backing store for the input list; it is a raw model, so items come back as Object and are
     * cast to String when inserted.
     */
    private final DefaultListModel inputListModel = new DefaultListModel();
    /**
     * True when the result field was the last text field to gain focus, and false once the
     * expression area gained it; it starts true, so a double-click before any focus change inserts
     * into the result field.
     */
    protected boolean focusOnY = true;
    protected JButton btCalculateAllRows;
    protected JButton btClear;
    protected JButton btClose;
    protected JButton btDemo;
    protected JButton btIF;
    protected JButton btMath;
    protected JButton btOpenExpression;
    protected JButton btSaveExpression;
    private JScrollPane expressionScrollPane;
    private JList inputCurvesList;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    /**
     * Declared as JTextArea but created in initComponents as an RSyntaxTextArea, which the
     * constructor's casts depend on.
     */
    protected JTextArea taExpression;
    private JTextArea textArea;
    /**
     * Holds the result name; saving pairs it with the expression, and opening or a demo pick can
     * overwrite it.
     */
    protected JTextField tfResult;

    /**
     * Creates new form SimpleCalculatorDialog
     */
    public SimpleCalculatorDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first, because it creates every widget, including the
        // RSyntaxTextArea that the following casts assume.
        initComponents();
        ((RSyntaxTextArea) taExpression).setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVASCRIPT);
        // Adds a line-number gutter bound to the expression area as the scroll pane's row header;
        // the next call clears the undo history, so the bundle text set in initComponents cannot
        // be undone back to an empty area.
        expressionScrollPane.setRowHeaderView(new LineNumberJList(taExpression));
        ((RSyntaxTextArea) taExpression).discardAllEdits();
        // pack() already ran at the end of initComponents, so centring over the parent uses the
        // dialog's final size.
        setLocationRelativeTo(parent);
        // JList inputCurvesList
        inputCurvesList.setModel(inputListModel);
        // With single selection, getSelectedValue always refers to one name.
        inputCurvesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        inputCurvesList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Nothing is inserted without a selection (index -1) or on a single click; a
                // double-click replaces the selected text, or inserts at the caret, in whichever
                // field focusOnY names, and that field keeps its caret because the list cannot
                // take focus.
                if (inputCurvesList.getSelectedIndex() != -1) {
                    if (e.getClickCount() == 2) {
                        if (focusOnY) {
                            tfResult.replaceSelection((String) inputCurvesList.getSelectedValue());
                        } else {
                            taExpression.replaceSelection((String) inputCurvesList.getSelectedValue());
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the array and appends each name to the list model; earlier entries are kept, so a
     * second call adds the names again after the first ones, and a null array fails on
     * names.length.
     */
    public void setLoggingName(String[] names) {
        loggingNames = names;
        for (int i = 0; i < names.length; i++) {
            inputListModel.addElement(names[i]);
        }
        // Preselects the first name; with an empty array index 0 is out of range and JList leaves
        // the selection empty.
        inputCurvesList.setSelectedIndex(0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the widget tree and the layouts; every NbBundle.getMessage key must exist in the
        // package's resource bundle, because a missing key throws rather than falling back.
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
        jScrollPane1 = new JScrollPane();
        inputCurvesList = new JList();
        btDemo = new JButton();
        jScrollPane4 = new JScrollPane();
        textArea = new JTextArea();
        jLabel3 = new JLabel();
        jPanel3 = new JPanel();
        btCalculateAllRows = new JButton();
        btClose = new JButton();

        // Closing through the window frame disposes the dialog, the same end state the close
        // button reaches.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.title")); // NOI18N
        // Not resizable, so the fixed pixel sizes and gaps in the layouts below decide the final
        // look.
        setResizable(false);

        // Mnemonics.setLocalizedText takes the bundle text and turns an ampersand in it into the
        // label's mnemonic key.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.jLabel1.text")); // NOI18N

        tfResult.setText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.tfResult.text")); // NOI18N
        // Entering the result field makes it the target for list double-clicks.
        tfResult.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfResultFocusGained(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.jLabel2.text")); // NOI18N

        taExpression.setColumns(20);
        taExpression.setRows(5);
        taExpression.setText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.taExpression.text")); // NOI18N
        // Entering the expression area makes it the target for list double-clicks instead.
        taExpression.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                taExpressionFocusGained(evt);
            }
        });
        expressionScrollPane.setViewportView(taExpression);

        // Icons load from the classpath; a missing file gives a null URL, the ImageIcon
        // constructor then fails, and the dialog cannot be built.
        btOpenExpression.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/open16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btOpenExpression, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btOpenExpression.text")); // NOI18N
        btOpenExpression.setToolTipText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btOpenExpression.toolTipText")); // NOI18N
        // Not focusable, like every other button here, so a click leaves focus and caret in the
        // text field that focusOnY and the insert actions rely on.
        btOpenExpression.setFocusable(false);
        btOpenExpression.setMargin(new Insets(2, 2, 2, 2));
        btOpenExpression.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOpenExpressionActionPerformed(evt);
            }
        });

        btSaveExpression.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/save16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btSaveExpression, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btSaveExpression.text")); // NOI18N
        btSaveExpression.setToolTipText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btSaveExpression.toolTipText")); // NOI18N
        btSaveExpression.setFocusable(false);
        btSaveExpression.setMargin(new Insets(2, 2, 2, 2));
        btSaveExpression.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSaveExpressionActionPerformed(evt);
            }
        });

        btClear.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/clear.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btClear, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btClear.text")); // NOI18N
        btClear.setToolTipText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btClear.toolTipText")); // NOI18N
        btClear.setFocusable(false);
        btClear.setMargin(new Insets(2, 2, 2, 2));
        btClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClearActionPerformed(evt);
            }
        });

        btIF.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/if.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btIF, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btIF.text")); // NOI18N
        btIF.setToolTipText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btIF.toolTipText")); // NOI18N
        btIF.setFocusable(false);
        btIF.setMargin(new Insets(2, 2, 2, 2));
        btIF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btIFActionPerformed(evt);
            }
        });

        btMath.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/fx.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btMath, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btMath.text")); // NOI18N
        btMath.setToolTipText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btMath.toolTipText")); // NOI18N
        btMath.setFocusable(false);
        btMath.setMargin(new Insets(2, 2, 2, 2));
        btMath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMathActionPerformed(evt);
            }
        });

        inputCurvesList.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.inputCurvesList.border.title"))); // NOI18N
        // The list cannot take focus, so picking a name leaves the text field being edited with
        // its focus and visible caret.
        inputCurvesList.setFocusable(false);
        jScrollPane1.setViewportView(inputCurvesList);

        btDemo.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/script/icons/question.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btDemo, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btDemo.text")); // NOI18N
        btDemo.setToolTipText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btDemo.toolTipText")); // NOI18N
        btDemo.setFocusable(false);
        btDemo.setMargin(new Insets(2, 2, 2, 2));
        btDemo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDemoActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the first row holds the result label, the result field fixed at 175 px,
        // the expression label, and then a stretching gap that pushes open, save and demo to the
        // right; the second row holds the editor, which can grow from 389 px, beside the 222 px
        // list; math, IF and clear form a column at the far right.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfResult, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btOpenExpression)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btSaveExpression)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btDemo))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(expressionScrollPane, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(btMath)
                        .addComponent(btIF, GroupLayout.Alignment.TRAILING))
                    .addComponent(btClear, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );

        // Gives the four icon buttons the same width; the vertical call further down gives them
        // the same height.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btClear, btDemo, btOpenExpression, btSaveExpression});

        // Vertically, the first-row buttons and the baseline-aligned label and field share one
        // band; after an unrelated gap, the editor, the list and the button column start together,
        // and the column's trailing flexible gap lets it stay shorter than the editor.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(btOpenExpression)
                        .addComponent(btSaveExpression, GroupLayout.Alignment.TRAILING))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(tfResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addComponent(btDemo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btMath)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btIF)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btClear)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(expressionScrollPane)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)))
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {btClear, btDemo, btOpenExpression, btSaveExpression});

        // The read-only text below shows no vertical scroll bar, and with line wrapping on, its
        // lines break at the 615 px width instead of scrolling sideways.
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        textArea.setEditable(false);
        textArea.setColumns(20);
        textArea.setLineWrap(true);
        textArea.setRows(5);
        textArea.setText(NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.textArea.text")); // NOI18N
        jScrollPane4.setViewportView(textArea);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.jLabel3.text")); // NOI18N

        // The calculate and close buttons sit in their own bottom panel, laid out separately
        // below.
        org.openide.awt.Mnemonics.setLocalizedText(btCalculateAllRows, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btCalculateAllRows.text")); // NOI18N
        btCalculateAllRows.setFocusable(false);
        btCalculateAllRows.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCalculateAllRowsActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btClose, NbBundle.getMessage(SimpleCalculatorDialog.class, "SimpleCalculatorDialog.btClose.text")); // NOI18N
        btClose.setFocusable(false);
        btClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCloseActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // A container gap of at least 366 px pushes calculate and close to the right, leaving a
        // fixed 58 px after the 91 px close button.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(366, Short.MAX_VALUE)
                .addComponent(btCalculateAllRows)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btClose, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addGap(58, 58, 58))
        );
        // The two buttons share a baseline, with at least 18 px above them and a default container
        // gap below.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(18, Short.MAX_VALUE)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btCalculateAllRows)
                    .addComponent(btClose))
                .addContainerGap())
        );

        // The content pane places the top panel and the lower block (label, text area, bottom
        // panel) as parallel groups over the same area.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 615, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // Both vertical sequences span the same height: the lower block starts after a fixed 207
        // px gap, while the top panel is placed at least 14 px from the top and followed by at
        // least 199 px.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(207, 207, 207)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(14, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(199, Short.MAX_VALUE)))
        );

        // Sizes the dialog to the layouts' preferred sizes before the constructor centres it.
        pack();
    }// </editor-fold>                        

    private void btOpenExpressionActionPerformed(ActionEvent evt) {
        // Passes this dialog as owner and the same "2" argument the save action uses; index 0 is
        // read as the result name and index 1 as the expression, so the array needs at least two
        // entries, and a null entry leaves its field unchanged.
        String[] result = CalculatorUtils.openFunction(this, "2");
        if (result[0] != null) {
            tfResult.setText(result[0] == null ? "" : result[0]);
        }
        if (result[1] != null) {
            taExpression.setText(result[1]);
        }
    }

    private void btSaveExpressionActionPerformed(ActionEvent evt) {
        // Saving is skipped when the expression is empty or whitespace only; the result name is
        // passed as it stands, even if empty.
        if (!taExpression.getText().trim().isEmpty()) {
            CalculatorUtils.saveFunction(this, tfResult.getText(), taExpression.getText(), "2");
        }
    }

    private void btClearActionPerformed(ActionEvent evt) {
        // Empties both fields, whichever one had focus.
        taExpression.setText("");
        tfResult.setText("");
    }

    private void btIFActionPerformed(ActionEvent evt) {
        // Inserts an if/else skeleton at the caret, or over any selected text, and it always goes
        // into the expression area, regardless of focusOnY.
        taExpression.replaceSelection("if(condition){\n"
                + "  \n"
                + "}else{\n"
                + "  \n"
                + "}");
    }

    private void btMathActionPerformed(ActionEvent evt) {
        // The function dialog is created with this dialog as its owner.
        FunctionDialog functionDialog = new FunctionDialog(this, true);
        functionDialog.setVisible(true);
        // The return value is read as soon as setVisible returns, so the function dialog must
        // block until it is closed. Only a value of RET_OK inserts the chosen function; any other value
        // leaves the expression unchanged.
        if (functionDialog.getRetValue() == FunctionDialog.RET_OK) {
            // add the function into the expression
            taExpression.replaceSelection(functionDialog.getFunction());
        }
    }

    private void btCloseActionPerformed(ActionEvent evt) {
        // Releases the window's native resources; the following setVisible(false) leaves it
        // hidden.
        dispose();
        setVisible(false);
    }

    private void btCalculateAllRowsActionPerformed(ActionEvent evt) {
        // TODO add your handling code here:
    }

    private void tfResultFocusGained(FocusEvent evt) {
        // Only focus gain is tracked, so the flag keeps naming the last field entered even after
        // focus moves to another window.
        focusOnY = true;
    }

    private void taExpressionFocusGained(FocusEvent evt) {
        focusOnY = false;
    }

    private void btDemoActionPerformed(ActionEvent evt) {
        // The demo dialog is owned by this dialog and opened modal, so setVisible blocks until it
        // closes.
        DemoDialog demoDialog = new DemoDialog(this, true);
        demoDialog.setVisible(true);
        // Same pattern as the function dialog, but a return value of RET_OK replaces both fields whole
        // instead of inserting at the caret.
        if (demoDialog.getRetValue() == DemoDialog.RET_OK) {
            tfResult.setText(demoDialog.getOutCurve());
            taExpression.setText(demoDialog.getExpression());
        }
    }
}
