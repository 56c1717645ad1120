/*
 * Three constants, SCANNER, GOOGLE_DNS and BACKEND, with no fields or behaviour of their own.
 */
package app.bootstrap

/**
 * Declaration order fixes each constant's ordinal; reordering changes them.
 */
enum class ApiTarget {
    SCANNER,
    GOOGLE_DNS,
    BACKEND,
}
