/* Stand-in for the platform's class cif.dataengine.paramcard.AbstractParamCard, written from its callers in src/main/java. */
package cif.dataengine.paramcard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameter cards of a category: named byte contents. The category's store saves them with
 * the category through {@link #changed()}.
 */
public abstract class AbstractParamCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, byte[]> cards = new LinkedHashMap<>();

    /** An empty set of cards. */
    protected AbstractParamCard() {
    }

    /** Called after every change of the cards. */
    protected abstract void changed();

    /** Names of all cards, in the order they were added. */
    public String[] getParamCardNames() {
        return getParamCardNames(null);
    }

    /** Names of the cards ending with suffix (ignoring case); all names for a null or empty suffix. */
    public String[] getParamCardNames(String suffix) {
        List<String> names = new ArrayList<>();
        for (String name : cards.keySet()) {
            if (suffix == null || name.toLowerCase().endsWith(suffix.toLowerCase())) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    /** A stream over the card's content, or null when there is no such card. */
    public InputStream getParamCardInputStream(String name) {
        byte[] content = cards.get(name);
        return content == null ? null : new ByteArrayInputStream(content);
    }

    /** Stores the stream's bytes as the card's content, replacing an existing card of that name. */
    public void setParamCardOutputStream(String name, ByteArrayOutputStream content) {
        cards.put(name, content.toByteArray());
        changed();
    }

    /** Deletes a card; false when there is no such card. */
    public boolean deleteParamCard(String name) {
        if (cards.remove(name) == null) {
            return false;
        }
        changed();
        return true;
    }

    /** Deletes every card. */
    public void deleteAllParamCards() {
        cards.clear();
        changed();
    }
}
