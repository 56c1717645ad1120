/*
 * Shares one precompiled regex that matches a single whitespace character.
 */
package app.player

object WhitespacePattern {
    val WHITESPACE: Regex = Regex("\\s|\\n")
}
