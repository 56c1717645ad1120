/*
 * Decodes one Unicode escape at index and returns how many input characters it consumed, or 0 when
 * index is not a backslash followed by 'u'. Once that prefix matches, a malformed escape throws
 * IllegalArgumentException instead of returning 0.
 */
package text.unescape;

import common.FailureHooks;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Translates escaped Unicode values (a backslash, one or more 'u', an optional '+' and four hex
 * digits) back to the character they encode.
 */
public final class UnicodeUnescaper extends CharSequenceTranslator {

    @Override
    public int translate(final CharSequence input, final int index, final StringWriter writer)
            throws IOException {
        int result = 0;

        if (input.charAt(index) == '\\' && index + 1 < input.length() && input.charAt(index + 1) == 'u') {
            // consume optional additional uu chars
            int i = 2;
            while (index + i < input.length() && input.charAt(index + i) == 'u') {
                i++;
            }

            if (index + i < input.length() && input.charAt(index + i) == '+') {
                i++;
            }

            // Fewer than four characters after the 'u' run and optional '+' is an error rather
            // than a non-match.
            if (index + i + 4 <= input.length()) {
                // Get 4 hex digits
                final CharSequence unicode = input.subSequence(index + i, index + i + 4);

                try {
                    final int value = Integer.parseInt(unicode.toString(), 16);
                    writer.write((char) value);
                } catch (final NumberFormatException nfe) {
                    FailureHooks.onFailure();
                    throw new IllegalArgumentException("Unable to parse unicode value: " + unicode, nfe);
                }
                result = 4 + i;
            } else {
                throw new IllegalArgumentException(
                        "Less than 4 hex digits in unicode value: '" + input.subSequence(index, input.length())
                                + "' due to end of CharSequence");
            }
        }
        return result;
    }
}
