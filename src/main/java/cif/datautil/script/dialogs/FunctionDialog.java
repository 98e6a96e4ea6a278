/*
 * Shows a dialog with a grid of buttons, each of which picks a math expression template such as
 * "Math.sqrt(x)" or "Math.PI" and shows it next to a localized description in a read-only text
 * area. Every function button handler overwrites the shared function and description fields, so
 * whichever button was pressed last decides what the getters return. OK sets retValue to RET_OK
 * and disposes the window, while Close resets it to RET_CANCEL. A caller constructs the dialog,
 * makes it visible, and after it closes reads getRetValue first, then getFunction and
 * getDescription.
 */
package cif.datautil.script.dialogs;

import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * Holds a single selected template at a time; the templates are plain strings that are only
 * displayed and returned, never parsed or evaluated here.
 */
public class FunctionDialog extends JDialog {

    /**
     * Template text of the last selected button; starts empty but is set to the abs template
     * before the constructor returns, so callers never see the empty value.
     */
    private String function = "";
    /**
     * Localized text loaded for the same button as function; the two fields are always assigned
     * together, so they stay paired.
     */
    private String description = "";
    /**
     * Outcome read by the caller after the dialog closes; only the OK handler sets it to RET_OK,
     * so it stays RET_CANCEL unless OK is pressed.
     */
    private byte retValue = RET_CANCEL;
    /**
     * Result codes compared against getRetValue; stored as bytes to match the type of retValue.
     */
    public static final byte RET_OK = 1;
    public static final byte RET_CANCEL = 0;
    /**
     * One button per template, plus OK and Close; each function button is wired in initComponents
     * to a handler of matching name further down.
     */
    private javax.swing.JButton btAbs;
    private javax.swing.JButton btAcos;
    private javax.swing.JButton btAsin;
    private javax.swing.JButton btAtan;
    private javax.swing.JButton btAtan2;
    private javax.swing.JButton btClose;
    private javax.swing.JButton btCos;
    private javax.swing.JButton btE;
    private javax.swing.JButton btExp;
    private javax.swing.JButton btFloor;
    private javax.swing.JButton btLN10;
    private javax.swing.JButton btLN2;
    private javax.swing.JButton btLOG10E;
    private javax.swing.JButton btLOG2E;
    private javax.swing.JButton btLog;
    private javax.swing.JButton btMax;
    private javax.swing.JButton btMin;
    private javax.swing.JButton btOk;
    private javax.swing.JButton btPI;
    private javax.swing.JButton btPow;
    private javax.swing.JButton btRound;
    private javax.swing.JButton btSin;
    private javax.swing.JButton btSqrt;
    private javax.swing.JButton btTan;
    private javax.swing.JButton btceil;
    private javax.swing.JButton btlog10;
    /**
     * jPanel1 holds the 24 template buttons and jPanel2 holds the scrollable description area.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea taDescription;

    /**
     * Creates new form FunctionDialog
     */
    public FunctionDialog(JDialog parent, boolean modal) {
        // The parent dialog becomes the owner, and the modal flag decides whether a caller's
        // setVisible(true) blocks until the dialog is disposed or hidden.
        super(parent, modal);
        // Must run before anything else touches a widget, because every component field is still
        // null until it is created there.
        initComponents();
        // Called after initComponents, whose pack call fixes the window size; centring needs that
        // size to place the dialog over the parent.
        setLocationRelativeTo(parent);
        // Preselects the abs template so function, description and the text area are filled when
        // the dialog first appears; null is passed because no handler reads its event argument. If
        // the "FunctionDialog.abs" key is missing from the bundle, getString throws
        // MissingResourceException and construction fails here.
        btAbsActionPerformed(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any property, listener or layout is set, since the
        // GroupLayout code below refers to all of them by field.
        btOk = new javax.swing.JButton();
        btClose = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        btExp = new javax.swing.JButton();
        btSqrt = new javax.swing.JButton();
        btPow = new javax.swing.JButton();
        btLog = new javax.swing.JButton();
        btAbs = new javax.swing.JButton();
        btAcos = new javax.swing.JButton();
        btAsin = new javax.swing.JButton();
        btAtan = new javax.swing.JButton();
        btAtan2 = new javax.swing.JButton();
        btceil = new javax.swing.JButton();
        btFloor = new javax.swing.JButton();
        btCos = new javax.swing.JButton();
        btMax = new javax.swing.JButton();
        btMin = new javax.swing.JButton();
        btRound = new javax.swing.JButton();
        btSin = new javax.swing.JButton();
        btTan = new javax.swing.JButton();
        btPI = new javax.swing.JButton();
        btE = new javax.swing.JButton();
        btLN2 = new javax.swing.JButton();
        btLN10 = new javax.swing.JButton();
        btLOG2E = new javax.swing.JButton();
        btLOG10E = new javax.swing.JButton();
        btlog10 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        taDescription = new javax.swing.JTextArea();

        // Closing from the window frame only disposes the dialog and does not touch retValue, so
        // the caller sees whatever value was last stored, RET_CANCEL unless OK had been pressed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Window title, button labels and panel titles come from the package's Bundle through
        // NbBundle, while the handlers read description texts through ResourceBundle with the same
        // base name written out.
        setTitle(org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.title")); // NOI18N
        // With resizing turned off, the size computed by pack at the end of initComponents is the
        // final window size.
        setResizable(false);

        // Mnemonics.setLocalizedText takes an '&' in the bundle text as the mnemonic marker and
        // strips it from the visible label, so bundle labels can choose the keyboard shortcut.
        org.openide.awt.Mnemonics.setLocalizedText(btOk, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btOk.text")); // NOI18N
        // Each anonymous listener only forwards to a named handler method, so behavior changes
        // belong in those methods and not in this wiring.
        btOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOkActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btClose, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btClose.text")); // NOI18N
        btClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCloseActionPerformed(evt);
            }
        });

        // Titled border whose text is looked up by key; renaming the key here requires the same
        // change in the bundle file.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.jPanel1.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(btExp, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btExp.text")); // NOI18N
        // Narrow insets of 2 by 5 pixels keep the labels compact, and all 24 function buttons get
        // the same insets.
        btExp.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btExp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExpActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btSqrt, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btSqrt.text")); // NOI18N
        btSqrt.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btSqrt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSqrtActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btPow, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btPow.text")); // NOI18N
        btPow.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btPow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPowActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btLog, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btLog.text")); // NOI18N
        btLog.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btLog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLogActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btAbs, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btAbs.text")); // NOI18N
        btAbs.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btAbs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbsActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btAcos, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btAcos.text")); // NOI18N
        btAcos.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btAcos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAcosActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btAsin, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btAsin.text")); // NOI18N
        btAsin.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btAsin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAsinActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btAtan, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btAtan.text")); // NOI18N
        btAtan.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btAtan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAtanActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btAtan2, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btAtan2.text")); // NOI18N
        btAtan2.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btAtan2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAtan2ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btceil, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btceil.text")); // NOI18N
        btceil.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btceil.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btceilActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btFloor, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btFloor.text")); // NOI18N
        btFloor.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btFloor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFloorActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btCos, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btCos.text")); // NOI18N
        btCos.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btCos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCosActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btMax, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btMax.text")); // NOI18N
        btMax.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMaxActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btMin, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btMin.text")); // NOI18N
        btMin.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMinActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btRound, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btRound.text")); // NOI18N
        btRound.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btRound.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRoundActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btSin, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btSin.text")); // NOI18N
        btSin.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btSin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSinActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btTan, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btTan.text")); // NOI18N
        btTan.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btTan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTanActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btPI, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btPI.text")); // NOI18N
        btPI.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btPI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPIActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btE, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btE.text")); // NOI18N
        btE.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btLN2, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btLN2.text")); // NOI18N
        btLN2.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btLN2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLN2ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btLN10, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btLN10.text")); // NOI18N
        btLN10.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btLN10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLN10ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btLOG2E, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btLOG2E.text")); // NOI18N
        btLOG2E.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btLOG2E.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLOG2EActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btLOG10E, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btLOG10E.text")); // NOI18N
        btLOG10E.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btLOG10E.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLOG10EActionPerformed(evt);
            }
        });

        // Label for the base-10 logarithm button, whose handler builds its template from two
        // natural-log calls instead of a single library call.
        org.openide.awt.Mnemonics.setLocalizedText(btlog10, org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.btlog10.text")); // NOI18N
        btlog10.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btlog10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btlog10ActionPerformed(evt);
            }
        });

        // The template grid uses its own GroupLayout, separate from the content pane layout built
        // further down.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the grid is a left block three rows tall with four buttons per row, a right
        // block with two buttons per row, and a bottom row of six constant buttons spanning the
        // full width. The fixed widths of 63, 33 and 55 and the stretchable gaps are applied in
        // combination with the linkSize calls that follow.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(btTan)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btAsin)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btAcos)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btAtan2))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(btceil)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btMax)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btMin)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btAbs))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(btPow, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btExp, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btSqrt)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btLog)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(btAtan)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btlog10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(btSin)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btCos))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(btRound)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btFloor))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btPI, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btE, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btLN2, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btLN10, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btLOG2E, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btLOG10E)))
                .addContainerGap())
        );

        // Links all 24 function buttons, every button except OK and Close, to a single shared
        // width, so columns line up no matter how long each localized label is; a button added to
        // the grid must be listed here too, or it keeps its own width.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {btAbs, btAcos, btAsin, btAtan, btAtan2, btCos, btE, btExp, btFloor, btLN10, btLN2, btLOG10E, btLOG2E, btLog, btMax, btMin, btPI, btPow, btRound, btSin, btSqrt, btTan, btceil, btlog10});

        // Vertically there are four baseline-aligned rows of six buttons each: pow, exp, sqrt,
        // log, round, floor; then ceil, max, cos, min, abs, sin; then tan, asin, atan, atan2,
        // acos, log10; then the six constants.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btPow)
                    .addComponent(btExp)
                    .addComponent(btSqrt)
                    .addComponent(btLog)
                    .addComponent(btRound)
                    .addComponent(btFloor))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btceil)
                    .addComponent(btMax)
                    .addComponent(btCos)
                    .addComponent(btMin)
                    .addComponent(btAbs)
                    .addComponent(btSin))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btTan)
                    .addComponent(btAsin)
                    .addComponent(btAtan)
                    .addComponent(btAtan2)
                    .addComponent(btAcos)
                    .addComponent(btlog10))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btPI)
                    .addComponent(btE)
                    .addComponent(btLN2)
                    .addComponent(btLN10)
                    .addComponent(btLOG2E)
                    .addComponent(btLOG10E))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the same 24 buttons a shared height, so the four rows are equally tall.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btAbs, btAcos, btAsin, btAtan, btAtan2, btCos, btE, btExp, btFloor, btLN10, btLN2, btLOG10E, btLOG2E, btLog, btMax, btMin, btPI, btPow, btRound, btSin, btSqrt, btTan, btceil, btlog10});

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(FunctionDialog.class, "FunctionDialog.jPanel2.border.title"))); // NOI18N

        // Together with line wrapping this means text past the visible rows is cut off: no
        // vertical scroll bar appears to reach it, so long descriptions must fit the area.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Read-only because the area only displays the selected template; the text the caller
        // receives comes from the function and description fields, not from this widget.
        taDescription.setEditable(false);
        taDescription.setColumns(20);
        // Wraps at the area's width instead of scrolling sideways; 20 columns and 2 rows only set
        // the preferred size and are overridden by the layout below.
        taDescription.setLineWrap(true);
        taDescription.setRows(2);
        // Placing the area inside the scroll pane's viewport is what lets the pane size and clip
        // it.
        jScrollPane1.setViewportView(taDescription);

        // jPanel2 stretches the scroll pane horizontally between container gaps, so the
        // description area is as wide as the panel.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        // The scroll pane prefers a height of 93 pixels and may grow, but setResizable(false)
        // keeps the window at its packed height, so in practice it stays at the preferred height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The content pane stacks the button grid, then the description panel, then the OK and
        // Close row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The zero-to-maximum gap before OK pushes OK and Close to the right edge, while both
        // panels stretch to the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btOk)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btClose))
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Both panels are held at their preferred heights, and the flexible gap above the button
        // row absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btOk)
                    .addComponent(btClose))
                .addContainerGap())
        );

        // Computes the window size from the preferred sizes set up above, after all layouts exist;
        // the constructor's centring call depends on this size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handler pattern shared by every function and constant button: store the template, load its
     * description by a key built as "FunctionDialog." plus a suffix, then show the two strings
     * joined.
     */
    private void btSqrtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSqrtActionPerformed
        // Placeholders like x are written into the template text for the caller to replace;
        // nothing here checks that they are replaced.
        function = "Math.sqrt(x)";
        // getBundle caches loaded bundles, so repeated clicks do not reread the file; a missing
        // key throws MissingResourceException out of this handler, and the template shown earlier
        // stays on screen.
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.sqrt");
        // The strings are joined with nothing in between, so any space, colon or line break
        // between template and description has to come from the bundle text itself.
        taDescription.setText(function + description);
    }//GEN-LAST:event_btSqrtActionPerformed

    /**
     * Two-argument template; the argument order in the string is what the caller receives, with x
     * as base and y as exponent per the usual pow signature.
     */
    private void btPowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPowActionPerformed
        function = "Math.pow(x,y)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.pow");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btPowActionPerformed

    /**
     * Template for the natural logarithm; the base-10 button below builds on this same call.
     */
    private void btLogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLogActionPerformed
        function = "Math.log(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.log");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btLogActionPerformed

    /**
     * Also run by the constructor with a null event, which makes abs the default selection.
     */
    private void btAbsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAbsActionPerformed
        function = "Math.abs(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.abs");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btAbsActionPerformed

    /**
     * Arc cosine template; like the other trigonometric buttons it only supplies text, and any
     * domain limits on x are left to whatever evaluates the expression later.
     */
    private void btAcosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAcosActionPerformed
        function = "Math.acos(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.acos");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btAcosActionPerformed

    private void btAsinActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAsinActionPerformed
        function = "Math.asin(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.asin");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btAsinActionPerformed

    private void btAtanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAtanActionPerformed
        function = "Math.atan(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.atan");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btAtanActionPerformed

    /**
     * The argument order is y first, then x, matching the usual atan2 signature; swapping them in
     * the template would mirror the angle across the diagonal.
     */
    private void btAtan2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAtan2ActionPerformed
        function = "Math.atan2(y,x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.atan2");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btAtan2ActionPerformed

    /**
     * Key suffix and template both use lowercase "ceil", matching the lowercase field and handler
     * names.
     */
    private void btceilActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btceilActionPerformed
        function = "Math.ceil(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.ceil");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btceilActionPerformed

    private void btFloorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFloorActionPerformed
        function = "Math.floor(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.floor");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btFloorActionPerformed

    private void btCosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCosActionPerformed
        function = "Math.cos(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.cos");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btCosActionPerformed

    /**
     * The text ",...,n" marks that any number of arguments may follow; it is a hint for the reader
     * and not literally valid as written.
     */
    private void btMaxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMaxActionPerformed
        function = "Math.max(x,y,z,...,n)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.max");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btMaxActionPerformed

    /**
     * Same variable-argument hint as max; the caller has to replace the whole argument list, not
     * just x.
     */
    private void btMinActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMinActionPerformed
        function = "Math.min(x,y,z,...,n)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.min");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btMinActionPerformed

    /**
     * Rounding template; like the others it only puts text in the dialog and does no arithmetic
     * here.
     */
    private void btRoundActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRoundActionPerformed
        function = "Math.round(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.round");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btRoundActionPerformed

    private void btSinActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSinActionPerformed
        function = "Math.sin(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.sin");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btSinActionPerformed

    private void btTanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTanActionPerformed
        function = "Math.tan(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.tan");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btTanActionPerformed

    private void btExpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExpActionPerformed
        function = "Math.exp(x)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.exp");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btExpActionPerformed

    /**
     * Cancels the dialog; dispose and setVisible(false) both end a blocking modal setVisible(true)
     * call in the caller, and fields stay readable after disposal.
     */
    private void btCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCloseActionPerformed
        dispose();
        // Setting the value after dispose still works because disposal releases window resources
        // only, not the dialog object's fields, and the caller reads them once the modal call
        // returns.
        retValue = RET_CANCEL;
        setVisible(false);
    }//GEN-LAST:event_btCloseActionPerformed

    /**
     * Accepts the current selection; the function and description already hold the last clicked
     * template, so nothing else is copied here.
     */
    private void btOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btOkActionPerformed
        // Assigned before dispose, so retValue already reads RET_OK by the time a modal caller
        // resumes.
        retValue = RET_OK;
        dispose();
        setVisible(false);
    }//GEN-LAST:event_btOkActionPerformed

    /**
     * Constant templates have no placeholders and no parentheses, so the caller can insert them as
     * they are.
     */
    private void btPIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPIActionPerformed
        function = "Math.PI";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.PI");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btPIActionPerformed

    private void btEActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEActionPerformed
        function = "Math.E";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.E");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btEActionPerformed

    /**
     * LN2, LN10, LOG2E and LOG10E are not members of java.lang.Math, so these templates are meant
     * for whatever expression evaluator consumes the returned string, not for Java source.
     */
    private void btLN2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLN2ActionPerformed
        function = "Math.LN2";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.LN2");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btLN2ActionPerformed

    private void btLN10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLN10ActionPerformed
        function = "Math.LN10";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.LN10");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btLN10ActionPerformed

    private void btLOG2EActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLOG2EActionPerformed
        function = "Math.LOG2E";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.LOG2E");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btLOG2EActionPerformed

    private void btLOG10EActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLOG10EActionPerformed
        function = "Math.LOG10E";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.LOG10E");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btLOG10EActionPerformed

    /**
     * Base-10 logarithm written as a change of base from natural logs instead of a single call.
     */
    private void btlog10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btlog10ActionPerformed
        // Dividing by Math.log(10) turns the natural log into base 10: for x = 1000, ln 1000 is
        // about 6.9078 and ln 10 is about 2.3026, giving 3.
        function = "Math.log(x)/Math.log(10)";
        description = ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("FunctionDialog.log10");
        taDescription.setText(function + description);
    }//GEN-LAST:event_btlog10ActionPerformed

    /**
     * Returns the last selected template whether the dialog ended with OK or Close, so the caller
     * must check getRetValue before using it.
     */
    public String getFunction() {
        return function;
    }

    /**
     * Returns the localized text paired with getFunction, without the template prefix that the
     * text area shows.
     */
    public String getDescription() {
        return description;
    }

    /**
     * RET_OK only after the OK button; RET_CANCEL after Close, or after a frame close if OK was
     * never pressed.
     */
    public byte getRetValue() {
        return retValue;
    }
}
