package cif.datautil.datatreeview.dialogs;

import cif.baseutil.PathUtil;
import cif.baseutil.StringFilterUtil;
import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.openide.util.Exceptions;

/**
 * 为了简化组件parameter card视图编辑组件与外部parameter card文件交互而设计.
 * 写两个重载的构造类, 这样, 一个类既可以处理外设Parameter File, 也可以处理Data Tree内的Parameter Card.
 */
public class CardStreamRW {
    /**
     * CARD_SOURCE_IN_CATEGORY means the card lives in the data tree under category; any other
     * value means a file on local disk. Set this before setCardFilePath, because the path is
     * normalised by the source when it is stored and is not redone later.
     */
    private int cardFileSource = CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY;
    private LogCategory category = null;
    private String cardFilePath = null;
    
    public CardStreamRW() {}
    public CardStreamRW(int source) {
        cardFileSource = source;
    }
    
    public void setCategory(LogCategory cate) {
        category = cate;
    }
    
    public void setCardFilePath(String path) {
        if (cardFileSource == CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY) {
            // For a tree card only what PathUtil.getName returns is kept, so the card is addressed
            // by that name inside the category rather than by the full path given.
            cardFilePath = PathUtil.getName(path);
        } else {
            cardFilePath = path;
        }
    }
    
    public String getCardFileName() {
        // A path that was never set gives an empty name instead of a null passed into PathUtil.
        if (cardFilePath == null) return "";
        return PathUtil.getBaseName(cardFilePath);
    }
    
    public String getCardFilePath() {
        if (cardFileSource == CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY) {
            // For a tree card the reported path is the category's data path, not the stored card
            // name, so category must be set before this is called.
            DataPath dataPath = new DataPath(category);
            return dataPath.toString();
        } else {
            return  cardFilePath;
        }
    }
    
    /**
     * The caller owns the returned stream and must close it; for a tree card, category must
     * already be set.
     */
    public InputStream getCardFileStream() {
        if (cardFileSource == CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY) {
            return category.getParamCard().getParamCardInputStream(cardFilePath);
        } else {
            try {
                File f = new File(cardFilePath);
                return new FileInputStream(f);
            } catch (FileNotFoundException ex) {
               // A missing disk file gives null instead of an exception, so callers must check for
               // null.
               return null;
            }
        }
    } 
    public static InputStream getCardFileStream(int source, LogCategory category, String cardFilePath) {
        // Unlike the instance method, this static form checks for a null or empty path and a null
        // category and returns null, so it needs no prepared object.
        if (cardFilePath == null || cardFilePath.isEmpty()) return null;
        if (source == CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY) {
            return category == null ? null : category.getParamCard().getParamCardInputStream(cardFilePath);
        } else {
            try {
                File f = new File(cardFilePath);
                return new FileInputStream(f);
            } catch (FileNotFoundException ex) {
                   return null;
            }
        }
    }
    
    /**
     * A tree card is written into the category and then event 17 is broadcast through
     * Communication. A disk write that fails is reported through Exceptions.printStackTrace.
     */
    public void saveCardFileStream(ByteArrayOutputStream baos) {
        if (cardFileSource == CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY) {
            category.getParamCard().setParamCardOutputStream(cardFilePath, baos);
            DataCommunicationEvent event = new DataCommunicationEvent(this, null, 17);
            Communication.getInstance().dispatchEvent(event);
        } else {
            // 下面是处理计算在本地磁盘目录的情形、
            try {
                // This overwrites any existing file with the whole buffer at once.
                FileOutputStream fos = new FileOutputStream(cardFilePath);
                try {
                    fos.write(baos.toByteArray());
                } finally {
                    // Closing in finally releases the file even when the write throws, before the
                    // outer catch reports the error.
                    fos.close();
                }
                // baos is closed both here and in the catch, so every disk path ends with the
                // buffer closed.
                baos.close();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                try {
                    baos.close();
                } catch (IOException io) {
                    
                }
            }
                           
        }
    }
    
    public int getCardFileSource() {
        return cardFileSource;
    }
    public void setCardFileSource(int source) {
        cardFileSource = source;
    }
    public LogCategory getCategory() {
        return category;
    }
        
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (cardFileSource == CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY) {
            sb.append("In:///").append(new DataPath(category).toString()).append("///").append(cardFilePath);
        } else {
            sb.append("Out:///").append(cardFilePath);
        }
        return sb.toString();
    }
    
    public void parse(String str) {
        if (str == null || str.trim().isEmpty()) return;
        // Any string that does not start with In is treated as a local file.
        String[] ss = StringFilterUtil.splitString(str, new String[] {"///"});
        if (str.startsWith("In")) {
            cardFileSource = CardFileChooserDialog.CARD_SOURCE_IN_CATEGORY;
            // If the split count is wrong, the source is still switched but the old category and
            // path are kept, so the object can end up with a mixed state.
            if (ss != null && ss.length == 3) {
                DataPath dp = new DataPath();
                dp.parse(ss[1]);
                category = dp.getCategory();
                cardFilePath = ss[2];
            }
        } else {
            cardFileSource = CardFileChooserDialog.CARD_SOURCE_IN_LOCAL;
            // A local entry needs exactly two parts, Out and the path, for the path to be
            // replaced.
            if (ss != null && ss.length == 2) {
                cardFilePath = ss[1];
            }
        }
    }
}
