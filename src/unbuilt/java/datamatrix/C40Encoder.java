/*
 * Encodes text as base-40 values, three values packed into two codewords, on a shared
 * EncoderContext. encode advances pos one character at a time, buffers each character's values
 * from encodeChar and resizes the symbol, stopping at a triplet boundary when the look-ahead picks
 * another mode or, at the input end, after backing off characters that leave a partial triplet;
 * encodeRemaining then flushes the buffer. Static helpers convert and compare codeword arrays.
 */
package datamatrix;

import encoding.Encoder;
import encoding.EncoderContext;
import encoding.SymbolLookup;

public class C40Encoder implements Encoder {

    /**
     * Keeps each value's low 8 bits, so 300 becomes 44 and 255 becomes byte -1.
     */
    public static byte[] toByteArray(short[] codewords) {
        var bytes = new byte[codewords.length];
        for (var i = 0; i < codewords.length; i++) {
            bytes[i] = (byte) codewords[i];
        }
        return bytes;
    }

    public static short[] toShortArray(byte[] codewords) {
        var shorts = new short[codewords.length];
        for (var i = 0; i < codewords.length; i++) {
            // Masking reads the byte as unsigned, so byte -1 becomes 255.
            shorts[i] = (short) (codewords[i] & 0xFF);
        }
        return shorts;
    }

    public static byte[][] toByteArray2D(short[][] codewords) {
        // Every row is sized from the first row; an empty outer array throws, shorter rows throw
        // ArrayIndexOutOfBoundsException and longer rows are cut.
        var bytes = new byte[codewords.length][codewords[0].length];
        for (var i = 0; i < codewords.length; i++) {
            for (var j = 0; j < codewords[0].length; j++) {
                bytes[i][j] = (byte) codewords[i][j];
            }
        }
        return bytes;
    }

    public static short[][] toShortArray2D(byte[][] codewords) {
        var shorts = new short[codewords.length][codewords[0].length];
        for (var i = 0; i < codewords.length; i++) {
            for (var j = 0; j < codewords[0].length; j++) {
                shorts[i][j] = (short) (codewords[i][j] & 0xFF);
            }
        }
        return shorts;
    }

    public static byte[][][] toByteArray3D(short[][][] codewords) {
        var byte3 = new byte[codewords.length][codewords[0].length][codewords[0][0].length];
        for (var k = 0; k < codewords.length; k++) {
            for (var i = 0; i < codewords[0].length; i++) {
                for (var j = 0; j < codewords[0][0].length; j++) {
                    byte3[k][i][j] = (byte) codewords[k][i][j];
                }
            }
        }
        return byte3;
    }

    public static short[][][] toShortArray3D(byte[][][] codewords) {
        var short3 = new short[codewords.length][codewords[0].length][codewords[0][0].length];
        for (var k = 0; k < codewords.length; k++) {
            for (var i = 0; i < codewords[0].length; i++) {
                for (var j = 0; j < codewords[0][0].length; j++) {
                    short3[k][i][j] = (short) (codewords[k][i][j] & 0xFF);
                }
            }
        }
        return short3;
    }

    public static boolean arrayEquals(short[] arr1, short[] arr2) {
        if (arr1.length != arr2.length) {
            return false;
        }
        var equal = true;
        // The non-short-circuit & compares every element even after a mismatch.
        for (var i = arr1.length - 1; i >= 0; i--) {
            equal = equal & arr1[i] == arr2[i];
        }
        return equal;
    }

    public static boolean arrayEquals2D(short[][] arr1, short[][] arr2) {
        if (arr1.length != arr2.length) {
            return false;
        }
        var equal = true;
        for (var i = arr1.length - 1; i >= 0; i--) {
            equal = equal & arrayEquals(arr1[i], arr2[i]);
        }
        return equal;
    }

    // Packs three base-40 values into two codewords
    public static void writeTriplet(EncoderContext context, StringBuilder buffer) {
        // The buffer needs at least three values; with 14, 15, 5 ("AB1") val is 14*1600 + 15*40 +
        // 5 + 1 = 23006, giving cw1 = 89 and cw2 = 222.
        var val = (buffer.charAt(0) * 1600 + buffer.charAt(1) * 40 + buffer.charAt(2) + 1);
        var cw1 = (char) (val / 256);

        var cw2 = (char) (val % 256);
        context.codewords.append(new String(new char[]{cw1, cw2}));

        buffer.delete(0, 3);
    }

    public static int mixHash(int data) {
        return Integer.rotateLeft(data * 0xcc9e2d51, 15) * 0x1b873593;
    }

    /**
     * Packs characters into triplets until the look-ahead picks another mode or the input ends.
     */
    @Override
    public void encode(EncoderContext context) {
        var buffer = new StringBuilder();
        while (context.hasMore()) {
            var c = context.currentChar();
            // pos moves past c first, so hasMore and the look-ahead see the next character.
            context.pos++;

            var lastCharSize = encodeChar(c, buffer);

            // Division binds before the shift, so this is complete triplets times two: 7 buffered
            // values give 2 * 2 = 4 codewords.
            var uncodedSize = buffer.length() / 3 << 1;
            var currentSize = context.codewords.length() + uncodedSize;
            context.updateSymbolInfo(currentSize);
            var remainingCapacity = context.symbolInfo.dataCapacity - currentSize;

            if (!context.hasMore()) {
                // Step back over characters that would leave an incomplete last triplet
                var removed = new StringBuilder();
                // At input end with two leftover values and room other than exactly two codewords,
                // the last character's values are removed and pos stepped back; re-encoding into
                // the scratch builder only refreshes lastCharSize, and symbolInfo is cleared so
                // encodeRemaining sizes the symbol afresh.
                if ((buffer.length() % 3 == 2) && (remainingCapacity < 2 || remainingCapacity > 2)) {
                    var segmentLength = buffer.length();
                    buffer.delete(segmentLength - lastCharSize, segmentLength);
                    context.pos--;
                    c = context.currentChar();
                    lastCharSize = encodeChar(c, removed);
                    context.symbolInfo = null;
                }
                // Keeps backing off while one value is left over, stopping only when exactly one
                // codeword of room remains and the last character took at most three values.
                while ((buffer.length() % 3 == 1) && ((lastCharSize <= 3 && remainingCapacity != 1) || lastCharSize > 3)) {
                    var segmentLength = buffer.length();
                    buffer.delete(segmentLength - lastCharSize, segmentLength);
                    context.pos--;
                    c = context.currentChar();
                    lastCharSize = encodeChar(c, removed);
                    context.symbolInfo = null;
                }
                break;
            }

            // Mode changes are checked only at a triplet boundary, so no value is left half-packed
            // when handing over.
            if (buffer.length() % 3 == 0
                    && SymbolLookup.lookup(context.msg, context.pos, getEncodingMode()) != getEncodingMode()) {
                context.newEncoding = 0;
                break;
            }
        }
        encodeRemaining(context, buffer);
    }

    /**
     * Appends the character's base-40 values and returns how many: space gives 3, '0'..'9' give
     * 4..13, 'A'..'Z' give 14..39; others take a set prefix plus an offset, such as '[' giving 1
     * then 22.
     */
    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\3');
            return 1;
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - 44));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 51));
            return 1;
        } else if (c < ' ') {
            sb.append('\0'); //Shift 1 Set
            sb.append(c);
            return 2;
        } else if (c >= '!' && c <= '/') {
            sb.append('\1'); // Shift 2 Set
            sb.append((char) (c - 33));
            return 2;
        } else if (c >= ':' && c <= '@') {
            sb.append('\1');  // Shift 2 Set
            sb.append((char) (c - 43));
            return 2;
        } else if (c >= '[' && c <= '_') {
            sb.append('\1');  // Shift 2 Set
            sb.append((char) (c - 69));
            return 2;
        } else if (c >= '`' && c <= '\177') {
            sb.append('\2');  // Shift 3 Set
            sb.append((char) (c - 96));
            return 2;
        } else {
            // Characters above 127 prefix 1 and 30 and then encode c - 128, so U+00C1 gives 1, 30,
            // 14 with a count of 3.
            sb.append("\1\u001E"); // Shift 2, Upper Shift
            var len = 2;
            len += encodeChar((char) (c - 128), sb);
            return len;
        }
    }

    public int getEncodingMode() {
        return 1;
    }

    public void encodeRemaining(EncoderContext context, StringBuilder buffer) {
        var uncodedSize = buffer.length() / 3 << 1;
        var triplet = buffer.length() % 3;
        var currentSize = context.codewords.length() + uncodedSize;
        context.updateSymbolInfo(currentSize);
        var remainingCapacity = context.symbolInfo.dataCapacity - currentSize;
        // Encode remaining candidates
        if (triplet == 2) {
            // The padding value completes the last triplet, so two leftovers pack into one more
            // codeword pair.
            buffer.append('\0'); // Shift 1
            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }
            if (context.hasMore()) {
                context.writeCodeword('\376');
            }
        } else if (remainingCapacity == 1 && triplet == 1) {
            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }
            if (context.hasMore()) {
                context.writeCodeword('\376');
            }
            // The lone leftover value is not written; pos steps back one character so it is read
            // again by whatever encodes next.
            context.pos--;
        } else if (triplet == 0) {
            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }

            // Codeword 254 is written when room is left or input remains, so a symbol filled
            // exactly at input end gets none.
            if (remainingCapacity > 0 || context.hasMore()) {
                context.writeCodeword('\376');
            }
        } else {
            // Reached with one leftover value and room other than exactly one codeword.
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        context.newEncoding = 0;
    }
}
