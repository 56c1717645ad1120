/*
 * Decodes one backslash-octal escape at index, reading one to three octal digits, and returns the
 * count of input characters consumed, or 0 when index does not start such an escape.
 */
package text.unescape;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Translates octal escapes such as '\45' back to the character they encode.
 */
public final class OctalUnescaper extends CharSequenceTranslator {

    @Override
    public int translate(final CharSequence input, final int index, final StringWriter writer)
            throws IOException {
        int result = 0;

        final int remaining = input.length() - index - 1; // how many characters left, ignoring the first \
        final StringBuilder builder = new StringBuilder();
        if (input.charAt(index) == '\\' && remaining > 0 && input.charAt(index + 1) >= '0' && input.charAt(index + 1) <= '7') {
            builder.append(input.charAt(index + 1));
            if (remaining > 1 && input.charAt(index + 2) >= '0' && input.charAt(index + 2) <= '7') {
                builder.append(input.charAt(index + 2));
                // A third digit is taken only when the first is 0-3, capping the value at octal
                // 377: "\101" writes 'A' and returns 4, while "\477" reads only 47, writing 39 and
                // returning 3.
                if (remaining > 2 && input.charAt(index + 1) >= '0' && input.charAt(index + 1) <= '3' && input.charAt(index + 3) >= '0' && input.charAt(index + 3) <= '7') {
                    builder.append(input.charAt(index + 3));
                }
            }
            writer.write(Integer.parseInt(builder.toString(), 8));
            result = builder.length() + 1;
        }

        return result;
    }
}
