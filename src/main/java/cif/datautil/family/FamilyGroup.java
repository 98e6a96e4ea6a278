/*
 * Holds one curve family loaded from configuration: its names, display scale, range, colour and an
 * ordered list of member curve names. A member may contain # to stand for one optional digit.
 * matches finds which member a curve name fits, trying exact equality before patterns. getLogCurve
 * searches a LogCategory for the first curve that any member names or fits. Members are examined
 * in list order, so earlier members take priority.
 */
package cif.datautil.family;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个曲线族，成员名称可包含特殊标识符 # 作为匹配模式。
 */
public class FamilyGroup {

    public static final String SCALE_LINEAR = "linear";
    public static final String SCALE_LOGARITHMIC = "logarithmic";
    private String familyName;//曲线族英文名
    private String alias;//曲线族中文别名
    private String scale = SCALE_LINEAR;//刻度
    private double left;
    private double right;
    private Color color = Color.BLACK;
    /**
     * Order matters, since both lookups return the first member that fits. setMembers keeps the
     * given list object rather than a copy.
     */
    private List<String> members = new ArrayList<>();
    /** 特殊标识符 */
    private static final String TARGET = "#";
    /** 特殊标识符替换值 */
    private static final String REPLACEMENT = "\\d?";

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getRight() {
        return right;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(String color) {
        // The text is read as hexadecimal RGB, so "FF0000" gives red. A leading # or non-hex text
        // makes parseInt throw NumberFormatException.
        this.color = new Color(Integer.parseInt(color, 16));
    }
    
    public boolean contains(String name){
        return members.contains(name);
    }
    
    public void setMembers(List<String> members) {
        this.members = members;
    }
    
    public int getMembersCount(){
        return members.size();
    }
    
    /** 获取当前曲线族成员名称 */
    public String getMember(int i){
        return members.get(i);
    }

    /**
     * 模式匹配，根据给定的曲线名，从当前曲线族匹配找出是否有匹配的成员。
     *
     * @return 返回与之匹配的正则表达式的索引，如果没有匹配项则返回 -1
     */
    public int matches(String name){
        // Each # becomes \d?, and String.matches needs the whole name to fit. So member "GR#"
        // accepts "GR" and "GR1" but not "GR12". The returned index refers to the member list.
        int idx = -1;
        if((idx = members.indexOf(name)) >= 0){
            return idx;
        }
        for (int i = 0; i < members.size(); i++) {
            if(name.matches(members.get(i).replace(TARGET, REPLACEMENT))){
                System.out.println("匹配成员曲线名称：" + members.get(i));
                return i;
            }
        }
        return -1;
    }

    /**
     * 从给定的曲线集合中，获取当前曲线族包含的指定名字曲线。
     *
     * @param category 从该曲线集合中查找曲线成员
     * @param name 指定曲线的名字
     * @return 返回包含当前曲线族成员的曲线
     */
    public LogCurve getLogCurve(LogCategory category, String name) {
        if (category == null || name == null) {
            throw new IllegalArgumentException("Category or CurveName is null");
        }
        LogCurve c = category.getLogCurve(name);
        if (c != null) {
            return c;
        }
        // Reached only when no curve has exactly the requested name. Members are then tried in
        // order: a pattern member scans every curve in the category by index, and a plain member
        // uses a direct name lookup.
        for (String m : members) {
            if (m.contains(TARGET)) {
                int count = category.getLogCurveCount();
                for (int i = 0; i < count; i++) {
                    c = category.getLogCurve(i);
                    if (c.getName().matches(m.replace(TARGET, REPLACEMENT))) {
                        return c;
                    }
                }
            } else {
                c = category.getLogCurve(m);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return alias;
    }
}
