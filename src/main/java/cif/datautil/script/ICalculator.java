package cif.datautil.script;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.Logging;

/**
 * Interface of data Calculator
 * <code>
 * ICalculator calculator = new Curve2DCalculator(parent, modal);
 * calculator.add(logging).add(logging).add(logging).setOutCategory(category).
 * load().display();
 * </code>
 */
public interface ICalculator {
    /**
     * @param category category of the new curve
     */
    public ICalculator setOutCategory(LogCategory category);

    /**
     * @param logging add logging
     */
    public ICalculator add(Logging logging);

    /**
     * Call when curves are added
     */
    public ICalculator load();

    /**
     * Display the dialog,please call this method when curves are added
     */
    public ICalculator display();
}
