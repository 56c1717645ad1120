/*
 * Holds a SPHINCS-256 public key in two transient fields, which the key factory or deserialization
 * fills in. Serialization writes only the X.509 encoding, and readObject parses it back into
 * params and keyParams. Equality and hashing work as for the private key: params are compared by
 * q, along with the bytes of keyParams.b.
 */
package crypto.sphincs;

import D8.e_2;
import D8.h_2;

import H7.d;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import p8.l_2;
import p8.m_2;

public final class BCSphincs256PublicKey
    implements PublicKey, Key
{
    private static final long serialVersionUID = 1L;

    public transient m_2 params;
    public transient K8.c_2 keyParams;

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();

        // Reads the byte array after the default fields, matching the order that writeObject uses.
        byte[] enc = (byte[])in.readObject();
        v8.b_2 info = v8.b_2.n(enc);

        this.params = h_2.n(info.a.b).b.a;
        this.keyParams = (K8.c_2)L8.b_2.a(info);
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

        if (o instanceof BCSphincs256PublicKey)
        {
            BCSphincs256PublicKey other = (BCSphincs256PublicKey)o;

            return params.q(other.params)
                && Arrays.equals(X8.a_2.a(keyParams.b), X8.a_2.a(other.keyParams.b));
        }

        return false;
    }

    public final int hashCode()
    {
        int code = params.a.hashCode();

        // The keyParams.b hash is multiplied by 37 before the params.a hash is added.
        return X8.a_2.e(X8.a_2.a(keyParams.b)) * 37 + code;
    }

    public final String getAlgorithm()
    {
        return "SPHINCS-256";
    }

    /**
     * return the encoding format we produce in getEncoded().
     *
     * @return the string "X.509"
     */
    public final String getFormat()
    {
        return "X.509";
    }

    /**
     * Return a X.509 representation of the key.
     *
     * @return a X.509 representation of the key, or null if encoding fails.
     */
    public final byte[] getEncoded()
    {
        try
        {
            l_2 info;
            // There are two ways to get info. When keyParams.a is set, info comes from
            // d.a(keyParams). Otherwise it is assembled here from e_2.d, an h_2 wrapping params,
            // and the bytes of keyParams.b.
            if (keyParams.a != null)
            {
                info = d.a(keyParams);
            }
            else
            {
                info = new v8.b_2(new v8.a_2(e_2.d, new h_2(new v8.a_2(params))), X8.a_2.a(keyParams.b));
            }

            return info.getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
