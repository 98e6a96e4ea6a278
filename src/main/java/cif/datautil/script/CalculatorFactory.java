/*
 * Maps each logging type to its own calculator dialog, built with the given parent and modality
 * and already bound to the output category that its results are saved to.
 */
package cif.datautil.script;

import cif.dataengine.io.LogCategory;

import java.awt.Frame;

public class CalculatorFactory {
    
    public enum LoggingType{
        ltCurve1D,
        ltCurve2D,
        ltCurve3D,
        ltTable
    }
    /**
     * A null type throws NullPointerException at the switch, before any dialog is built.
     */
    public static ICalculator createCalculator(Frame parent, LoggingType type,LogCategory category,boolean modal){
        switch(type){
            case ltCurve1D:
                return new Curve1DCalculator(parent,modal).setOutCategory(category);
            case ltCurve2D:
                return new Curve2DCalculator(parent,modal).setOutCategory(category);
            case ltCurve3D:
                return new Curve3DCalculator(parent,modal).setOutCategory(category);
            case ltTable:
                return new TableCalculator(parent,modal).setOutCategory(category);
            default:
                throw new IllegalArgumentException();
        }
    }
}
