/* Stand-in for the platform's class cif.communication.Communication, written from its callers in src/main/java. */
package cif.communication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform's event bus. Modules dispatch DataCommunicationEvents after they change data; the
 * host registers listeners that update its views. Events are handed to the listeners at once, in
 * registration order, on the dispatching thread.
 */
public final class Communication {

    private static final Communication INSTANCE = new Communication();

    private final List<DataCommunicationListener> listeners = new CopyOnWriteArrayList<>();

    private Communication() {
    }

    public static Communication getInstance() {
        return INSTANCE;
    }

    public void addDataCommunicationListener(DataCommunicationListener listener) {
        listeners.add(listener);
    }

    public void removeDataCommunicationListener(DataCommunicationListener listener) {
        listeners.remove(listener);
    }

    public void dispatchEvent(DataCommunicationEvent event) {
        for (DataCommunicationListener listener : listeners) {
            listener.dataCommunicationEventReceived(event);
        }
    }
}
