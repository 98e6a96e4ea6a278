/* Stand-in for the platform's class cif.communication.DataCommunicationListener, written from its callers in src/main/java. */
package cif.communication;

import java.util.EventListener;

/** Receives the data events that Communication dispatches. */
public interface DataCommunicationListener extends EventListener {

    void dataCommunicationEventReceived(DataCommunicationEvent event);
}
