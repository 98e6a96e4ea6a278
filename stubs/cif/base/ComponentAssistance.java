/* Stand-in for the platform's class cif.base.ComponentAssistance, written from its callers in src/main/java. */
package cif.base;

/**
 * Opens a window component of another module. Modules register implementations in the default
 * Lookup; callers pick one by its component class name, e.g. "CifPlotTopComponent".
 */
public interface ComponentAssistance {

    /** Simple class name of the component that this assistance opens. */
    String getComponentClassName();

    /** Opens the component with positional arguments that the component defines. */
    void openComponent(Object[] args);
}
