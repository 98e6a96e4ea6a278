/*
 * Keeps a single process-wide set of curve families read from family.json in the installation
 * config directory, and maps a curve name to its family and to a matching curve. The instance is
 * built during class initialisation, and its constructor sets the file path before loading, so the
 * path exists when load runs. matches walks the groups in file order, and getLogCurve passes the
 * chosen group to FamilyGroup.getLogCurve.
 */
package cif.datautil.family;

import cif.base.Global;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 曲线族选择管理类。<br>
 * 从配置目录下的 family.json 中读取 "familyGroup" 数组作为曲线族定义。
 */
public class FamilyManager {

    private static final FamilyManager instance = new FamilyManager();
    /**
     * 曲线族在磁盘上的文件标识
     */
    private static final String FAMILY_FILE_NAME = "family.json";
    private static String FAMILY_FILE_PATH;
    /**
     * 已经定义好的曲线族集合
     */
    private List<FamilyGroup> groups = null;

    /**
     * 确定配置文件路径并加载曲线族定义
     */
    private FamilyManager() {
        FAMILY_FILE_PATH = Global.getInstallationResourcePath("config", FAMILY_FILE_NAME);
        load();
    }

    /**
     * 从磁盘加载当前曲线族配置数据
     */
    private void load() {
        BufferedReader reader = null;
        try {
            // Lines are joined without separators, which JSON parsing tolerates. fastjson then
            // binds each element of the familyGroup array to a FamilyGroup through its setters.
            // Any failure, including a missing file or array, is printed and leaves groups null.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(FAMILY_FILE_PATH)));
            StringBuilder builder = new StringBuilder();
            String s = null;
            while ((s = reader.readLine()) != null) {
                builder.append(s);
            }
            JSONObject jsonObject = JSON.parseObject(builder.toString());
            JSONArray group = jsonObject.getJSONArray("familyGroup");
            groups = JSON.parseArray(group.toJSONString(), FamilyGroup.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 给定一个曲线名，看有没有在family曲线族前模型匹配内
     */
    public FamilyGroup matches(String name) {
        // 配置加载失败时没有可匹配的曲线族
        if (groups == null) {
            return null;
        }
        for (FamilyGroup group : groups) {
            int idx = group.matches(name);
            if (idx >= 0) {
                return group;
            }
        }
        return null;
    }

    /**
     * 给定曲线名，从给定的曲线集合获取该曲线所属曲线族中的曲线
     */
    public LogCurve getLogCurve(LogCategory category, String name) {
        FamilyGroup group = matches(name);
        if (group != null) {
            // The family is chosen by the name, yet the group first tries that exact name in the
            // category before falling back to its members.
            return group.getLogCurve(category, name);
        }
        return null;
    }

    /**
     * 获取曲线族单列实例。
     * 
     * @return 曲线族定义单列。
     */
    public static FamilyManager getInstance() {
        return instance;
    }
}
