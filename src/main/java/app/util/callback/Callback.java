/*
 * A hook with one method, called when some work has finished.
 */
package app.util.callback;

public interface Callback {
    void onFinished();
}
