/*
 * Wraps one AES/CBC/NoPadding cipher: callers call init with a mode, key and IV, then doFinal.
 * Without padding, each input must be a whole number of 16-byte blocks, or doFinal throws
 * IllegalBlockSizeException.
 */
package app.monitor;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode without padding, so whole blocks go in and come out.
 */
public final class BlockCipher {
    public final Cipher cipher;

    public BlockCipher() {
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (GeneralSecurityException e) {
            // A missing algorithm becomes an unchecked exception, so the constructor declares no
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    // mode is Cipher.ENCRYPT_MODE (1) or Cipher.DECRYPT_MODE (2)
    public void init(int mode, byte[] key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // init must come before doFinal; the key must be 16, 24 or 32 bytes and the IV 16 bytes,
        // or init throws.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    }

    public byte[] doFinal(byte[] data) throws BadPaddingException, IllegalBlockSizeException {
        return cipher.doFinal(data);
    }
}
