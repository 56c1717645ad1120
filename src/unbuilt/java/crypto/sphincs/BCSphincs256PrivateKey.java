/*
 * Holds a SPHINCS-256 private key in three transient fields, which the key factory or
 * deserialization fills in. Java serialization stores only the PKCS#8 encoding and rebuilds the
 * fields from it. Equality and hashing use params plus the bytes taken from keyParams.b.
 */
package crypto.sphincs;

import D8.h_2;

import H5.p_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import p8.m_2;
import p8.u_2;

public final class BCSphincs256PrivateKey
    implements PrivateKey, Key
{
    private static final long serialVersionUID = 1L;

    public transient m_2 params;
    public transient K8.b_2 keyParams;
    public transient u_2 attributes;

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();

        // Must read in the order writeObject wrote: the default fields first, then the encoded
        // byte array.
        byte[] enc = (byte[])in.readObject();
        u8.b_2 info = u8.b_2.n(enc);

        this.attributes = info.d;
        this.params = h_2.n(info.b.b).b.a;
        this.keyParams = (K8.b_2)L8.a_2.a(info);
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.defaultWriteObject();

        out.writeObject(getEncoded());
    }

    public final boolean equals(
        Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof BCSphincs256PrivateKey)
        {
            BCSphincs256PrivateKey other = (BCSphincs256PrivateKey)o;

            // Two keys are equal when their params match by q and the byte arrays taken from
            // keyParams.b are equal element by element.
            return params.q(other.params)
                && Arrays.equals(X8.a_2.a(keyParams.b), X8.a_2.a(other.keyParams.b));
        }

        return false;
    }

    public final int hashCode()
    {
        int code = params.a.hashCode();

        // Combines the hash of params.a with a hash of the keyParams.b bytes multiplied by 37.
        return X8.a_2.e(X8.a_2.a(keyParams.b)) * 37 + code;
    }

    public final String getAlgorithm()
    {
        return "SPHINCS-256";
    }

    /**
     * return the encoding format we produce in getEncoded().
     *
     * @return the string "PKCS#8"
     */
    public final String getFormat()
    {
        return "PKCS#8";
    }

    /**
     * Return a PKCS8 representation of the key.
     *
     * @return a PKCS8 representation of the key, or null if encoding fails.
     */
    public final byte[] getEncoded()
    {
        try
        {
            String digestName = keyParams.a;

            // The encoding is built from both keyParams and attributes, so the attributes set
            // during parsing are carried into it.
            return p_2.b(keyParams, attributes).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
