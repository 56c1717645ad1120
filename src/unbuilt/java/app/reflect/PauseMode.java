/*
 * Enum of three pause modes: paused, unpaused and constant idle.
 */
package app.reflect;

public enum PauseMode {
    PAUSED,
    UNPAUSED,
    CONSTANT_IDLE
}
