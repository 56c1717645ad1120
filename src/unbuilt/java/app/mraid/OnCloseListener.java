package app.mraid;

/**
 * Close notification with no arguments or return value.
 */
public interface OnCloseListener {
    void onClose();
}
