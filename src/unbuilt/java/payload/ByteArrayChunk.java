/*
 * Named payload whose bytes pass through ByteArrays.copy before they are stored.
 */
package payload;

import bytes.ByteArrays;

public final class ByteArrayChunk extends NamedPayload {

    public final byte[] data;

    public ByteArrayChunk(byte[] data, String name) {
        super(name);
        this.data = ByteArrays.copy(data);
    }

}
