/*
 * Converts between encoded key specs and the SPHINCS-256 key classes of this package, acting as a
 * KeyFactorySpi. Private keys are parsed from PKCS#8 bytes and public keys from X.509 bytes. Each
 * parse fills the new key's public fields directly, because both key classes have only default
 * constructors. Any exception during parsing is rethrown as InvalidKeySpecException carrying the
 * cause's toString. getKeySpec goes the other way, through each key's getEncoded.
 */
package crypto.sphincs;

import D8.h_2;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import p8.q_2;

public final class BCSphincs256KeyFactory
    extends KeyFactorySpi
    implements B8.b_2
{
    public BCSphincs256KeyFactory()
    {
    }

    /**
     * Performs no conversion. Either key class is returned as the same object, and any other key,
     * including null, fails with InvalidKeyException.
     */
    public final Key engineTranslateKey(
        Key key)
        throws InvalidKeyException
    {
        if (key instanceof BCSphincs256PrivateKey)
        {
            return (BCSphincs256PrivateKey)key;
        }
        else if (key instanceof BCSphincs256PublicKey)
        {
            return (BCSphincs256PublicKey)key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }

    @Override
    public final PrivateKey engineGeneratePrivate(
        KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            byte[] enc = ((PKCS8EncodedKeySpec)keySpec).getEncoded();
            try
            {
                // The raw bytes pass through q_2.r before u8.b_2.n parses them. The public path
                // differs: it hands the bytes straight to v8.b_2.n.
                u8.b_2 pInfo = u8.b_2.n(q_2.r(enc));

                BCSphincs256PrivateKey key = new BCSphincs256PrivateKey();
                key.attributes = pInfo.d;
                key.params = h_2.n(pInfo.b.b).b.a;
                // A ClassCastException from this cast is caught below and reported as
                // InvalidKeySpecException, the same as any parse error.
                key.keyParams = (K8.b_2)L8.a_2.a(pInfo);

                return key;
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException("Unsupported key specification: "
            + keySpec.getClass() + ".");
    }

    @Override
    public final PublicKey engineGeneratePublic(
        KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof X509EncodedKeySpec)
        {
            byte[] enc = ((X509EncodedKeySpec)keySpec).getEncoded();

            try
            {
                v8.b_2 kInfo = v8.b_2.n(enc);

                BCSphincs256PublicKey key = new BCSphincs256PublicKey();
                key.params = h_2.n(kInfo.a.b).b.a;
                key.keyParams = (K8.c_2)L8.b_2.a(kInfo);

                return key;
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(
        Key key,
        Class keySpec)
        throws InvalidKeySpecException
    {
        // A key of a supported class paired with the wrong spec class falls through to the final
        // throw. Keys of any other class fail at once with a key type message.
        if (key instanceof BCSphincs256PrivateKey)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new PKCS8EncodedKeySpec(((BCSphincs256PrivateKey)key).getEncoded());
            }
        }
        else if (key instanceof BCSphincs256PublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new X509EncodedKeySpec(((BCSphincs256PublicKey)key).getEncoded());
            }
        }
        else
        {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }
}
