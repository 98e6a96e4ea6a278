/* Stand-in for the platform's class cif.baseutil.taskprogress.TaskWorker, written from its callers in src/main/java. */
package cif.baseutil.taskprogress;

import javax.swing.SwingWorker;

/**
 * A background task that reports to whoever runs it (a progress dialog) through property change
 * events: "progress" (0 to 100, from setProgress), "message" (each printMessage text) and
 * "state" (SwingWorker's own, DONE at the end). The subclass does its work in doInBackground and
 * returns a status code. done() marks the work complete by setting the progress to 100; the
 * subclass may call it itself, and SwingWorker calls it again once doInBackground returns.
 */
public abstract class TaskWorker extends SwingWorker<Integer, String> {

    private volatile String message = "";

    /** Reports a line of text about the work in progress. */
    protected void printMessage(String message) {
        String old = this.message;
        this.message = message;
        firePropertyChange("message", old, message);
    }

    @Override
    protected void done() {
        setProgress(100);
    }
}
