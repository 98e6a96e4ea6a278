/* Stand-in for the platform's class cif.base.CardAssistance, written from its callers in src/main/java. */
package cif.base;

/**
 * Describes one kind of parameter card. Modules register implementations in the default Lookup;
 * Global.getCardAssistances returns them all.
 */
public interface CardAssistance {

    /** File suffix of the card kind, with the dot as the card dialogs use it, e.g. ".inp". */
    String getSuffix();

    /** Readable name of the card kind, shown in dialog titles. */
    String getTypeDescription();
}
