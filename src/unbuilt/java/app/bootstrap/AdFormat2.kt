package app.bootstrap

/**
 * Ad formats.
 */
enum class AdFormat2 {
    /**
     * Declaration order sets ordinal() values; reordering changes them.
     */
    NATIVE,
    MRECT,
    INTER,
}
