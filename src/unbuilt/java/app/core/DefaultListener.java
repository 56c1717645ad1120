/*
 * Implements Callbacks.Listener without declaring any members of its own.
 */
package app.core;

import callbacks.Callbacks;

public final class DefaultListener implements Callbacks.Listener {
}
