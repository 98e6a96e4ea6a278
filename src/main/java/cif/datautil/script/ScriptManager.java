package cif.datautil.script;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

/**
 * All state is static, so only one formula is active at a time. compile must run before calculate,
 * and a later compile replaces the formula for every caller.
 */
public final class ScriptManager {

    private static final String FUNCTION_NAME = "calc";
    private static String[] varNames;
    private static Bindings bindings;
    private static CompiledScript cs;
    private static ScriptEngine engine;
    private static String invorker;

    /**
     * 编译公式
     *
     * @param expression 参数为公式表达式
     * @param varNames   公式中变量名，需要与表达式中保持一致
     */
    public static void compile(String expression, String[] varNames) {
        ScriptManager.varNames = varNames;
        // A new engine is created on each compile, so nothing from a previous formula stays
        // defined.
        engine = new ScriptEngineManager().getEngineByName("Nashorn");
        bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
        Compilable compilable = (Compilable) engine;
        try {
            cs = compilable.compile(buildFunction(expression, varNames));
            // Evaluating the compiled declaration defines calc in the engine scope.
            cs.eval();
        } catch (ScriptException ex) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "公式计算失败,错误行：" + ex.getLineNumber(), "错误", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With expression "return a+b;" and names {"a","b"}, this builds "function calc(a,b){return
     * a+b;}" and sets invorker to "calc(a,b)". The expression is the function body, so its value
     * must come from a return.
     */
    private static String buildFunction(String expression, String[] varNames) {
        StringBuilder sb = new StringBuilder();
        sb.append(FUNCTION_NAME).append("(");
        for (int i = 0; i < varNames.length; i++) {
            sb.append(varNames[i]);
            if (i != varNames.length - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        invorker = sb.toString();
        sb.insert(0, "function ");
        sb.append("{");
        sb.append(expression);
        sb.append("}");
        return sb.toString();
    }

    /**
     * 公式计算
     *
     * @param values 公式中变量对应的值
     * @return 计算结果
     */
    public static Object calculate(String[] values) throws ScriptException {
        for (int i = 0; i < varNames.length; i++) {
            // Values bind to varNames by position. The bindings are the engine's own scope, so
            // calc stays visible to eval. A cell that is not a number (an empty "null" cell of a
            // new result column, or text) binds as null or as its text.
            bindings.put(varNames[i], toValue(values[i]));
        }
        return engine.eval(invorker, bindings);
    }

    private static Object toValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException ex) {
            return "null".equals(value) ? null : value;
        }
    }

    /**
     * 公式计算
     *
     * @param values 公式中变量对应的值
     * @return 计算结果
     */
    public static Object calculate(float[] values) throws ScriptException {
        for (int i = 0; i < varNames.length; i++) {
            bindings.put(varNames[i], values[i]);
        }
        return engine.eval(invorker, bindings);
    }
}
