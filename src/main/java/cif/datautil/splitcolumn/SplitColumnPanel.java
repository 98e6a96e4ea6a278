/*
 * Lets the user load a parameter card, preview its lines rearranged into several side-by-side
 * padded columns, and write that preview out as a text file. The open button reads the chosen card
 * into the read-only source area. convert() then passes that text and the two spinner values to
 * SubField.splitColumn, and the result fills the preview area; a change to either spinner reruns
 * the same step. The cardStreamRW field is shared state: the open button sets it, the output
 * button's save dialog replaces it, and save() derives the target path from it, so save() needs a
 * card chosen first. SubField is pure text processing: it trims blank lines, picks a row count per
 * column, lays lines out column by column, and pads each cell to its column's width.
 */
package cif.datautil.splitcolumn;

import cif.datautil.DataUtil;
import cif.datautil.datatreeview.dialogs.CardFileChooserDialog;
import cif.datautil.datatreeview.dialogs.CardStreamRW;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.awt.Mnemonics;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * 分列面板
 *
 */
public class SplitColumnPanel extends javax.swing.JPanel {

    /**
     * Upper bound of the column-count spinner, whose model allows 1 up to this value.
     */
    public final static int MAXCOLUMNS = 12;
    /**
     * Upper bound of the spacing spinner, which sets the extra spaces added after each cell; its
     * model allows 0 up to this value.
     */
    public final static int MAXSPACECHARS = 50;
    private String outputPath = null;
    /**
     * Card chosen in the most recent open or save dialog; it is null until a card is picked, and
     * the reflow listener does nothing while it is null.
     */
    private CardStreamRW cardStreamRW;

    /**
     * 创建分列面板
     */
    public SplitColumnPanel() {
        initComponents();
    }

    /**
     * Builds and lays out the widgets; the spinners and the output button start disabled, and the
     * spinners' shared listener is attached only after their start values are set, so those values
     * trigger no conversion.
     */
    private void initComponents() {

        lParamCardsFileName = new JLabel();
        lParamCardFile = new JLabel();
        tfParamCardFileName = new JTextField();
        btnOpenParamCard = new JButton();
        spParamCardFile = new JScrollPane();
        taParamCardFile = new JTextArea();
        paneConversion = new JPanel();
        btnOutputTxtFile = new JButton();
        lOutputTxtFileName = new JLabel();
        tfOutputTxtFileName = new JTextField();
        lColumnNumber = new JLabel();
        spinColNum = new JSpinner();
        lSpaceChar = new JLabel();
        spinSpaceNum = new JSpinner();
        spConvertedTxt = new JScrollPane();
        taConvert = new JTextArea();
        lConvertedTxt = new JLabel();


        // NbBundle supplies each text by key from this package's bundle, and Mnemonics takes an
        // '&' in that text as the mnemonic marker.
        Mnemonics.setLocalizedText(lParamCardsFileName, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.lParamCardsFileName.text")); // NOI18N
        Mnemonics.setLocalizedText(lParamCardFile, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.lParamCardFile.text")); // NOI18N


        tfParamCardFileName.setEditable(false);


        Mnemonics.setLocalizedText(btnOpenParamCard, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.btnOpenParamCard.text")); // NOI18N
        btnOpenParamCard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOpenParamCardActionPerformed(evt);
            }
        });


        // The source area is read-only, so the text convert() splits is whatever the last
        // successful load put there.
        taParamCardFile.setEditable(false);
        taParamCardFile.setColumns(20);
        taParamCardFile.setRows(5);
        spParamCardFile.setViewportView(taParamCardFile);


        paneConversion.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.paneConversion.border.title"))); // NOI18N
        paneConversion.setName("\u8f6c\u6362"); // NOI18N

        Mnemonics.setLocalizedText(btnOutputTxtFile, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.btnOutputTxtFile.text")); // NOI18N
        // Starts disabled; the open button enables it once a card has been read.
        btnOutputTxtFile.setEnabled(false);
        btnOutputTxtFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOutputTxtFileActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(lOutputTxtFileName, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.lOutputTxtFileName.text")); // NOI18N


        tfOutputTxtFileName.setEditable(false);

        Mnemonics.setLocalizedText(lColumnNumber, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.lColumnNumber.text")); // NOI18N

        // Starts at 2 columns with a range of 1 to MAXCOLUMNS.
        spinColNum.setModel(new SpinnerNumberModel(2, 1, MAXCOLUMNS, 1));
        spinColNum.setEnabled(false);
        spinColNum.setValue(2);

        Mnemonics.setLocalizedText(lSpaceChar, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.lSpaceChar.text")); // NOI18N

        // The model starts at 4, but the setValue call below moves it to 5, which is the value
        // shown first.
        spinSpaceNum.setModel(new SpinnerNumberModel(4, 0, MAXSPACECHARS, 1));
        spinSpaceNum.setEnabled(false);
        spinSpaceNum.setValue(5);
        // Shared by both spinners: any change re-splits the source text and scrolls both areas
        // back to the top; it is skipped while no card is held.
        ChangeListener reflow = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                if (cardStreamRW != null) {
                    convert();
                    updateScrollBarToStartPos();
                }
            }
        };
        spinColNum.addChangeListener(reflow);
        spinSpaceNum.addChangeListener(reflow);

        // The two labels share a leading column, followed by the output name field with a 57-pixel
        // button; below them sit both spinners, fixed at 80 pixels, with the spacing label between
        // them.
        GroupLayout paneConversionLayout = new GroupLayout(paneConversion);
        paneConversion.setLayout(paneConversionLayout);
        paneConversionLayout.setHorizontalGroup(
                paneConversionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paneConversionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paneConversionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lColumnNumber, GroupLayout.Alignment.TRAILING)
                .addComponent(lOutputTxtFileName, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneConversionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paneConversionLayout.createSequentialGroup()
                .addComponent(tfOutputTxtFileName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOutputTxtFile, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                .addGroup(paneConversionLayout.createSequentialGroup()
                .addComponent(spinColNum, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lSpaceChar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spinSpaceNum, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))));
        paneConversionLayout.setVerticalGroup(
                paneConversionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, paneConversionLayout.createSequentialGroup()
                .addGroup(paneConversionLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(paneConversionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(spinColNum)
                .addComponent(lSpaceChar)
                .addComponent(spinSpaceNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(lColumnNumber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneConversionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnOutputTxtFile)
                .addComponent(lOutputTxtFileName)
                .addComponent(tfOutputTxtFileName, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));


        taConvert.setEditable(false);
        taConvert.setColumns(20);
        taConvert.setRows(5);
        spConvertedTxt.setViewportView(taConvert);

        Mnemonics.setLocalizedText(lConvertedTxt, NbBundle.getMessage(SplitColumnPanel.class, "SplitColumnPanel.lConvertedTxt.text")); // NOI18N

        // Stacks the card name row with its 57-pixel open button, the source area (preferred 130
        // high), the conversion pane at a fixed 77, the preview label and the preview area
        // (preferred 126); the two scroll areas take any extra height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lConvertedTxt)
                .addGap(456, 456, 456))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lParamCardsFileName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfParamCardFileName))
                .addComponent(lParamCardFile))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOpenParamCard, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                .addComponent(paneConversion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(spConvertedTxt)
                .addComponent(spParamCardFile))
                .addContainerGap()))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnOpenParamCard)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lParamCardsFileName)
                .addComponent(tfParamCardFileName, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lParamCardFile)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spParamCardFile, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paneConversion, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lConvertedTxt)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spConvertedTxt, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                .addContainerGap()));
    }

    /**
     * 导入参数卡按钮被按下
     */
    private void btnOpenParamCardActionPerformed(ActionEvent evt) {
        // The field is overwritten before the null check, so cancelling the dialog leaves it null,
        // after which spinner changes no longer reconvert.
        cardStreamRW = getCardInputStreamFromDialog(".inp");
        if (cardStreamRW == null) {
            return;
        }
        InputStream is = cardStreamRW.getCardFileStream();
        // InputStreamReader without a charset decodes with the platform default encoding.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String strLine;
        try {
            while ((strLine = reader.readLine()) != null) {
                // Each line is prefixed with a newline, so the text starts with an empty line; for
                // example "A" and "B" give "\nA\nB". splitColumn treats that empty first line as
                // blank and trims it.
                sb.append("\n").append(strLine);
            }
            taParamCardFile.setText(sb.toString());
        } catch (IOException ex) {
            // On a read error only the log records it; the source area keeps its earlier text, and
            // the conversion below still runs on that text.
            Logger.getLogger(SplitColumnPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The conversion is computed from the spinner values, here and again whenever they change.
        convert();

        // The card name is shown with ".inp", and the default output name with ".txt"; both fields
        // are display only.
        tfParamCardFileName.setText(cardStreamRW.getCardFileName() + ".inp");
        tfOutputTxtFileName.setText(cardStreamRW.getCardFileName() + ".txt");
        // The controls are enabled here, after a card is chosen, and nothing in this panel
        // disables them again.
        spinColNum.setEnabled(true);
        spinSpaceNum.setEnabled(true);
        btnOutputTxtFile.setEnabled(true);

        // Runs after both areas have new text, so each view starts at its first line.
        updateScrollBarToStartPos();
    }
    
    /**
     * Builds the preview from the current spinner values and the source text; the spinner models
     * hold Integer values, so the casts match.
     */
    private void convert() {
        taConvert.setText(SubField.splitColumn((Integer) spinColNum.getValue(), (Integer) spinSpaceNum.getValue(), taParamCardFile.getText()));
    }

    /**
     * 更新滚动条使其重新定位到起始位置
     */
    private void updateScrollBarToStartPos() {
        // Moving the caret to offset 0 makes each text area scroll its viewport back to the top.
        taParamCardFile.setCaretPosition(0);
        taConvert.setCaretPosition(0);
    }

    /**
     * 导出文本文件按钮被按下
     */
    private void btnOutputTxtFileActionPerformed(ActionEvent evt) {
        // Modal save dialog limited to ".txt", starting in the focused data path like the open
        // dialog.
        CardFileChooserDialog dialog = new CardFileChooserDialog(WindowManager.getDefault().getMainWindow(), true, CardFileChooserDialog.SAVE_DIALOG, ".txt");
        dialog.setSubPath(DataUtil.getDefault().getFocusedDataPath());
        dialog.setVisible(true);
        // A return status of 1 is the only case taken as accepted. The chosen target then replaces
        // the held card, so save() writes relative to it, while the preview text stays as it is.
        if (dialog.getReturnStatus() == 1) {
            cardStreamRW = dialog.getCardStreamRW();
            tfOutputTxtFileName.setText(cardStreamRW.getCardFileName() + ".txt");
        }

    }

    /**
     * 保存
     */
    public void save() {
        // The preview text is first encoded into memory (platform default charset; the buffer
        // grows past 1024 bytes as needed) and then handed to a new CardStreamRW.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(outputStream));
        try {
            bw.write(taConvert.getText(), 0, taConvert.getText().length());
            bw.flush();
            bw.close();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // save() dereferences the held card, so a card must have been chosen before it is called.
        String ss = cardStreamRW.getCardFilePath();
        // For source 1 the file name plus ".txt" is appended to the card path. For other sources
        // the file of that name beside the card is used, so a card opened from disk is kept.
        if (cardStreamRW.getCardFileSource() == CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY) {
            // Example: card path "data/cat" with name "well" gives "data/cat" plus the separator
            // plus "well.txt".
            ss += File.separator + cardStreamRW.getCardFileName() + ".txt";
        } else {
            // Example: card path "/d/well.inp" with name "well" gives "/d/well.txt", in the card's
            // own folder.
            ss = new File(new File(ss).getParentFile(), cardStreamRW.getCardFileName() + ".txt").getPath();
        }
        // The new stream carries the same source and category with the derived path, so the held
        // card object keeps its own path.
        CardStreamRW cs = new CardStreamRW(cardStreamRW.getCardFileSource());
        cs.setCategory(cardStreamRW.getCategory());
        cs.setCardFilePath(ss);
        cs.saveCardFileStream(outputStream);
    }

    /**
     * 得到输入参数卡的输入流
     */
    public CardStreamRW getCardInputStreamFromDialog(String suffix) {
        // Modal open dialog filtered by the given suffix and started in the focused data path; it
        // returns the dialog's stream only when the return status is 1, otherwise null.
        CardFileChooserDialog dialog = new CardFileChooserDialog(WindowManager.getDefault().getMainWindow(), true, CardFileChooserDialog.OPEN_DIALOG, suffix);
        dialog.setSubPath(DataUtil.getDefault().getFocusedDataPath());
        dialog.setVisible(true);
        CardStreamRW cardStreamRW = null;
        if (dialog.getReturnStatus() == 1) {
            cardStreamRW = dialog.getCardStreamRW();
        }
        return cardStreamRW;
    }

    /**
     * Stateless text helpers; the ArrayList passed between them is mutated in place, so blank
     * lines inserted while counting rows are the ones later printed.
     */
    static class SubField {

        static String splitColumn(int Col, int Interval, String data) {
            String[] Str = data.split("\n");
            ArrayList<String> list = trimBlankLinesOfHeadAndTail(Str);//去掉头尾空白的行

            // With one column neither padding nor Interval applies; the original array is trimmed
            // again and joined.
            if (Col <= 1) {
                return outputDataOfCastBlankLines(Str); // 去掉头尾多余的空白行
            }

            //如果剩余行数(len)不能被列数整除(Col),那么就要多加一行
            int rowNumber = calculateRowNumber(Col, list);

            // calculateRowNumber may have inserted blank lines into list, so widths are measured
            // afterwards, on the final layout.
            int[] mWidth = computeMaxWidth(Col, list, rowNumber);


            //列数与要各列的数据要输出为一个StringBuilder
            return outputSplitColumnData(rowNumber, Col, list, mWidth, Interval);

        }
        /*
         * 计算各列数据最大的长度。计算后面列数最大的字符串对齐操作
         */

        private static int[] computeMaxWidth(int Col, ArrayList<String> Str, int rowNumber) {
            // Column i covers indexes i*rowNumber up to the next column's start or the list end,
            // and a column starting past the end gets width 0. Example: with rowNumber 3 and Col
            // 3, 7 lines leave column 2 with index 6 only, and 5 lines leave it empty.
            int lineCount = Str.size(); // 待写入的行数
            int[] mWidth = new int[Col];
            for (int i = 0; i < Col; i++) {
                int dataRowIndex = i * rowNumber;
                if (dataRowIndex >= lineCount) {
                    mWidth[i] = 0; // 表示第i列为空
                } else {
                    mWidth[i] = Str.get(i * rowNumber).length();
                    for (int j = 1; (j < rowNumber) && (i * rowNumber + j < lineCount); j++) {
                        int l = Str.get(i * rowNumber + j).length();
                        if (l > mWidth[i]) {
                            mWidth[i] = l;
                        }
                    }
                }
            }
            return mWidth;
        }
        /*
         * 判断是否为深度行
         */

        private static boolean isDepthLine(String str) {
            // matches() needs the whole string to fit, so the line must be non-empty and made only
            // of whitespace, digits, periods and commas. For example "1,200.5 3" is true and "A1"
            // is false, and a line of only spaces is also true.
            return !str.isEmpty() && str.matches("[\\s\\d\\.\\,]*$");
        }
        /*
         * 计算行数
         */

        private static int calculateRowNumber(int Col, ArrayList<String> Str) {
            int rowNum;
            int len = Str.size();
            // Ceiling of len/Col, found by integer division plus 0.5 and then rounding: len 7 with
            // Col 3 gives 2 + 0.5 = 2.5, rounded to 3. An empty list gives 0.
            rowNum = (len % Col) == 0 ? (len / Col) : Math.round((len / Col) + 0.5f);

            if (Col<=1) return rowNum;

            // With two columns, if the first column's last line passes isDepthLine, one more row
            // per column pulls the next line in behind it. Example: 6 lines give 3 rows; if index
            // 2 matches, 4 rows are returned, so column 0 is indexes 0-3 and column 1 is indexes
            // 4-5. The rowNum > 0 check avoids index -1 on an empty list.
            if (Col == 2 && rowNum > 0 && isDepthLine(Str.get(rowNum - 1))) {
                return rowNum + 1;
            }//第一列最后一行是深度行

            //三列及以上：列末出现深度行时插入空行，使深度行移到下一列
            if (Col >= 3) {
                // Count of empty cells in the last column: len 7, Col 3 and rowNum 3 leave 2. Each
                // blank inserted below uses one.
                int remainderLines = Col * rowNum - len; // 要添加空行数
                // Visits the last index of each column except the final one, i*rowNum-1, while
                // that index exists; len grows with each insert, so later boundaries see the
                // shifted list.
                for (int i = 1; i < Col && i * rowNum - 1 < len; i++) {
                    // When the first column ends on such a line, the row count grows by one, and
                    // processDisplayData pushes every column-end match forward at that new height.
                    if (i == 1 && (isDepthLine(Str.get(i * rowNum - 1)))) {
                        processDisplayData(rowNum, len, Str, 1);
                        return rowNum + 1;
                    } else if (isDepthLine(Str.get(i * rowNum - 1))) {
                        if (--remainderLines >= 0) {  // 在该深度行前插入空行
                            // Inserting a blank at the boundary shifts the matching line to index
                            // i*rowNum, the top of the next column, without changing the row
                            // count.
                            Str.add(i * rowNum - 1, new String());
                            len++;
                        } else {
                            // Out of empty cells: trimBlankLinesOfBody drops the blanks inserted
                            // above (outside its protected ends). The row count then grows by 1,
                            // or by 2 when the second column's first line (index rowNum) also
                            // matches, and blanks are placed for that new height.
                            if (!isDepthLine(Str.get(rowNum))) //第二列首行不是深度行
                            {
                                trimBlankLinesOfBody(Str);
                                processDisplayData(rowNum, Str.size(), Str, 1);
                                return rowNum + 1;
                            } else { // 第二列首行是深度行
                                trimBlankLinesOfBody(Str);
                                processDisplayData(rowNum, Str.size(), Str, 2);
                                return rowNum + 2;
                            }
                        }
                    }
                }
            }
            return rowNum;
        }

        /*
         * 去掉前面和后面空白的行
         */
        private static ArrayList<String> trimBlankLinesOfHeadAndTail(String[] Str) {
            // Skips leading and trailing lines that isBlankLine accepts. An all-blank array stops
            // the second loop at st and yields an empty list; blank lines inside the body are then
            // removed too.
            ArrayList<String> list = new ArrayList<String>();
            int st = 0;
            int len = Str.length;
            while (st < len && isBlankLine(Str[st])) {
                st++;
            }
            while (st < len && isBlankLine(Str[len - 1])) {
                len -= 1;
            }
            for (int i = st; i < len; i++) {
                list.add(Str[i]);
            }
            return trimBlankLinesOfBody(list);
        }

        /*
         * 去掉正文中的空白行，前两行和最后三行不处理
         */
        private static ArrayList<String> trimBlankLinesOfBody(ArrayList<String> listData) {
            // The bound is re-read on each pass because removal shrinks the list, and i--
            // re-checks the element that slid into the removed slot. Only indexes 2 through size-4
            // are touched, so lists of five or fewer lines come back unchanged.
            for (int i = 2; i < listData.size() - 3; i++) {
                if (isBlankLine(listData.get(i))) {
                    listData.remove(i--);
                }
            }
            return listData;
        }

        /*
         * 判断空白行是否全是由空格和制表符组成。
         */
        private static boolean isBlankLine(String str) {
            // Only spaces and tabs count, so an empty string is blank, but a line holding any
            // other character, including other whitespace, is not.
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (!(c == ' ' || c == '\t')) {
                    return false;
                }
            }
            return true;
        }

        /*
         * 处理,加入空格去对齐
         */
        private static String outputSplitColumnData(int rowNumber, int Col, ArrayList<String> list, int[] mWidth, int Interval) {
            StringBuilder sb = new StringBuilder();
            for (int row = 0; row < rowNumber; row++) {
                // Output is built row by row. The loop stops at the first column whose index for
                // this row is past the list end; that index only grows with field, so all later
                // columns are past it too.
                for (int field = 0; field < Col && (field * rowNumber + row < list.size()); field++) { // 每一列
                    sb.append(list.get(field * rowNumber + row));
                    // 每一列后面要加的空格数 = mWidth + Interval(列间距) - 该行长度
                    int spaceNum = mWidth[field] - list.get(field * rowNumber + row).length() + Interval;
                    // Example: with widths [5, 3] and Interval 4, "ab" in column 0 gets 5 - 2 + 4
                    // = 7 spaces; the last cell of a row is padded too, so rows end in spaces.
                    for (int space = 0; space < spaceNum; space++) {
                        sb.append(' ');
                    }
                }
                // No newline follows the final row, so the result does not end with a line break.
                if (row < rowNumber - 1) {
                    sb.append("\n");
                } //不是输出最后一行
            }
            return sb.toString();
        }

        /*
         * 对于不要求分列的文本，仅去掉文件头和尾的空白行
         */
        private static String outputDataOfCastBlankLines(String[] str) {
            // Joins the trimmed lines with "\n" and no trailing break; all-blank input gives an
            // empty string.
            ArrayList<String> list = trimBlankLinesOfHeadAndTail(str);//去掉头尾空白的行
            StringBuilder sb = new StringBuilder();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                sb.append(list.get(i));
                if (i < len - 1) {
                    sb.append("\n");
                }
            }
            return sb.toString();
        }

        /*
         * 以 rowNum+incLines 行为一列，在位于列末的深度行前插入空行
         */
        private static void processDisplayData(int rowNum, int len, ArrayList<String> Str, int incLines) {
            // The new column height is rowNum+incLines, and j visits the last index of each column
            // at that height. A matching line there gets a blank inserted before it, which pushes
            // it to the top of the next column. Example: rowNum 3 with incLines 1 checks indexes
            // 3, 7, 11 while they are below len.
            rowNum += incLines;
            for (int j = rowNum - 1; j < len; j += rowNum) {
                if (isDepthLine(Str.get(j))) {
                    Str.add(j, new String());
                    // len tracks the inserted lines, so boundaries near the end of the grown list
                    // are still visited.
                    len++;
                }
            }
        }
    }
    // Variables declaration - do not modify                     
    private JLabel lParamCardsFileName;
    private JLabel lParamCardFile;
    private JTextField tfParamCardFileName;
    private JButton btnOpenParamCard;
    private JScrollPane spParamCardFile;
    /**
     * Holds the loaded card text that convert() splits.
     */
    private JTextArea taParamCardFile;
    private JPanel paneConversion;
    private JButton btnOutputTxtFile;
    private JLabel lOutputTxtFileName;
    private JTextField tfOutputTxtFileName;
    private JLabel lColumnNumber;
    private JSpinner spinColNum;
    private JLabel lSpaceChar;
    private JSpinner spinSpaceNum;
    private JScrollPane spConvertedTxt;
    /**
     * Holds the preview text that save() writes out.
     */
    private JTextArea taConvert;
    private JLabel lConvertedTxt;
    // End of variables declaration                   
}
