/*
 * Turns bytes into hex text, writing two output bytes per input byte looked up from a shared
 * table. Any failure during encoding is rethrown as a Bouncy Castle EncoderException that carries
 * the original exception.
 */
package hex;

import lookup.ChannelLookup;

import androidx.concurrent.futures.c_2;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.util.encoders.EncoderException;

public final class HexEncoder
{
    /**
     * Its value is used as a byte array indexed by a 4-bit number, so it needs at least 16
     * entries.
     */
    public static final ChannelLookup hexTable = new ChannelLookup(1);
    
    // Writes the first length bytes of data as two hex characters each.
    public static byte[] encode(int length, byte[] data) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] table = (byte[])hexTable.value;
            for (int index = 0; index < length; ++index) {
                byte value = data[index];
                // The high nibble comes first. Masking with 255 before the shift keeps negative
                // bytes in range: for -85 the indexes are 10, then 11.
                byteArrayOutputStream.write(table[(value & 255) >>> 4]);
                byteArrayOutputStream.write(table[value & 15]);
            }
        }
        catch (Exception exception) {
            EncoderException encoderException = new EncoderException(c_2.d(exception, new StringBuilder("exception encoding Hex string: ")));
            encoderException.a = exception;
            throw encoderException;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
