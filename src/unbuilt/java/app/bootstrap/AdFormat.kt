/*
 * Three constants with no fields or methods of their own.
 */
package app.bootstrap

/**
 * Ad formats.
 */
enum class AdFormat {
    /**
     * Declaration order sets ordinal() values; reordering changes them.
     */
    NATIVE,
    MRECT,
    INTER,
}
