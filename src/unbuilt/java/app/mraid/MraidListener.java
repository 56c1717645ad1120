/*
 * Listener for view lifecycle events: loaded, expanded, closed, load failure and countdown end.
 */
package app.mraid;

public interface MraidListener {
    void onViewLoaded(ListenerRegistry mraidView);
    void onCountdownFinished();
    void onViewExpanded();
    void onLoadFailed();
    void onViewClosed();
}
