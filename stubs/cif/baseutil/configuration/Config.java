/* Stand-in for the platform's class cif.baseutil.configuration.Config, written from its callers in src/main/java. */
package cif.baseutil.configuration;

/** The platform's display settings. */
public final class Config {

    private static final Config INSTANCE = new Config();

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    /** String.format pattern for showing depths, with four decimals: 1500.125 shows as "1500.1250". */
    public String getDisplayFormat() {
        return "%.4f";
    }
}
