/*
 * Named payload that stores the result of ByteArrays.copy on the given bytes.
 */
package payload;

import bytes.ByteArrays;

public final class ByteArrayPayload extends NamedPayload {

    public final byte[] data;

    public ByteArrayPayload(byte[] data, String name) {
        super(name);
        this.data = ByteArrays.copy(data);
    }

}
