/*
 * Maps card type codes to folder names and file extensions and builds workspace paths from them
 * for the selection dialog. Paths chain as connect parameter, workspace name, database, charts,
 * type folder, so the section folder is <connectParam>/<workspaceName>/database/charts/sections.
 * An unknown type yields null from the mapping methods, getWorkSpaceChartsPath and getCards.
 */
package cif.datautil.section;

import cif.baseutil.PathUtil;
import cif.dataengine.io.LogWorkSpace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 绘制剖面的工具类,主要为界面提供一些数据工具函数
 */
public class SectionUtil {

    /**
     * Type codes; the switches below match on the literals 1 to 3, so these values must stay in
     * step with them.
     */
    public static int CARD_TYPE_SECTION = 1;
    public static int CARD_TYPE_CONTOUR = 2;
    public static int CARD_TYPE_WELL_LOCATION = 3;
    public static final String DB_PATH = "database";
    public static final String WS_CARD_PATH = "charts";
    // 图件位置，卡片文件夹位置
    public static final String WELL_LOCATION_CARDS = "wellLocations";
    public static final String SECTION_CARDS = "sections";
    public static final String CONTOUR_GRIDS = "contourGrids";
    // 卡片文件的扩展名
    public static final String SECTION_EXT = "pmt";
    public static final String WELL_LOC_MAP_EXT = "jwt";
    public static final String CONTOUR_GRID_EXT = "grd";

    /**
     * 获取工作空间路径
     *
     * @param workSapce
     * @return 路径
     */
    public String getWorkSpacePath(LogWorkSpace workSapce) {
        return workSapce.getDataSource().getConnectParam() + File.separator + workSapce.getWorkSpaceName();
    }

    /**
     * 工作空间数据库文件夹路径
     *
     * @param ws
     * @return
     */
    public String getWorkSpaceDBPath(LogWorkSpace ws) {
        return getWorkSpacePath(ws) + File.separator + DB_PATH;
    }

    /**
     * 获取工作空间图件子目录名称
     *
     * @param type
     * @return
     */
    public String getChartSubPathName(int type) {
        switch (type) {
            case 1:
                return SECTION_CARDS;
            case 2:
                return CONTOUR_GRIDS;
            case 3:
                return WELL_LOCATION_CARDS;
            default:
                return null;
        }
    }

    /**
     * 不同类型卡片的扩展名
     *
     * @param type
     * @return
     */
    public String getCardExt(int type) {
        switch (type) {
            case 1:
                return SECTION_EXT;
            case 2:
                return CONTOUR_GRID_EXT;
            case 3:
                return WELL_LOC_MAP_EXT;
            default:
                return null;
        }
    }

    /**
     * 获取特定工作空间的特定类型图件路径
     *
     * @param ws 工作空间对象
     * @param cardType 图件的类型
     * @return
     */
    public String getWorkSpaceChartsPath(LogWorkSpace ws, int cardType) {
        // An unknown type returns null before the workspace is used at all.
        String chartSubPath = getChartSubPathName(cardType);
        if (chartSubPath == null) {
            return null;
        }

        String dbPath = getWorkSpaceDBPath(ws);

        return dbPath + File.separator + WS_CARD_PATH + File.separator + chartSubPath;
    }

    /**
     * 返回工作空间中特定类型图件的文件名称列表
     *
     * @param ws
     * @param cardType
     * @return
     */
    public String[] getCards(LogWorkSpace ws, final int cardType) {
        // Returns bare names, not full paths, of files directly in the type folder whose extension
        // equals the type's extension ignoring case, e.g. A.PMT for sections.
        String cardPath = getWorkSpaceChartsPath(ws, cardType);
        if (cardPath == null) {
            return null;
        }

        File path = new File(cardPath);
        // A missing folder, or a plain file at that path, gives null, which the dialog shows as an
        // empty list.
        if (!path.exists() || !path.isDirectory()) {
            return null;
        }

        return path.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                String ext = PathUtil.getExtension(name);
                // cardType is known to be valid here because getWorkSpaceChartsPath returned a
                // path, so getCardExt gives a non-null extension.
                if (ext.equalsIgnoreCase(getCardExt(cardType))) {
                    return true;
                }

                return false;
            }
        });
    }
}
