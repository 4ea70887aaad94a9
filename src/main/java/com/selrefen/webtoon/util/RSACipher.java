/*
 * Generates a fresh RSA key pair for each instance and wraps RSA/PKCS#1 operations around it. The
 * public key is handed out as a hex string of its X.509 encoding, and decrypt(String) opens Base64
 * ciphertext with the instance's private key, so a peer encrypts with the hex key and sends Base64
 * back. The two public *RSAToString methods instead parse a hex public key that the caller
 * supplies. Failures are logged under TAG and come back as null or empty results rather than
 * exceptions.
 */
package com.selrefen.webtoon.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSACipher {

    private static final String TAG = "RSACryptor";

    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Only the constructor sets this; if key generation fails it stays null, and getPublicKey and
     * decrypt then throw NullPointerException.
     */
    KeyPair kp;

    public RSACipher() {
        try {
            SecureRandom sr = new SecureRandom();
            try {
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                // The SecureRandom seeds generation, and 1024 is the modulus size in bits, so one
                // PKCS#1 v1.5 block is 128 bytes with 11 bytes of padding, and encrypt can take at
                // most 117 plaintext bytes.
                kpg.initialize(1024, sr);
                kp = kpg.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, ""+ e);
            }
        } catch (Exception e) {
            Log.e(TAG, ""+ e);
        }
    }

    /**
     * public key 반환
     */
    public String getPublicKey() {
        // Hex, two lowercase digits per byte, of the X.509 SubjectPublicKeyInfo encoding;
        // convertPublicKey turns this format back into a key.
        return byteArrayToHex(kp.getPublic().getEncoded());
    }

    /**
     * private key를 이용하여 Base64 암호문을 decrypt 한다.
     */
    public String decrypt(String c) {
        String decryptedValue = null;
        PrivateKey privatekey = kp.getPrivate();
        if (privatekey != null) {
            try {
                Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                // The ciphertext must be unwrapped Base64 that decodes to one 128-byte block for
                // this key size; padding or block-size errors are logged and null is returned.
                byte[] encryptedValue = Base64.decode(c.getBytes(), Base64.NO_WRAP);
                cipher.init(Cipher.DECRYPT_MODE, privatekey);

                // The recovered bytes are read as UTF-8, so the sender must encode its text that
                // way.
                decryptedValue = new String(cipher.doFinal(encryptedValue), "utf-8");

            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, ""+ e);
            } catch (NoSuchPaddingException e) {
                Log.e(TAG, ""+ e);
            } catch (InvalidKeyException e) {
                Log.e(TAG, ""+ e);
            } catch (IllegalBlockSizeException e) {
                Log.e(TAG, ""+ e);
            } catch (BadPaddingException e) {
                Log.e(TAG, ""+ e);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, ""+ e);
            }
        }

        return decryptedValue;
    }

    /**
     * byte 를 16진수로 변경
     */
    private String byteArrayToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into 0–255 so it prints as two digits, e.g.
            // -1 becomes "ff" and not a sign-extended "ffffffff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 16진수를 byte 로 변경
     */
    private byte[] hexToByteArray(String hexStr) {
        // Null or empty input yields null, which makes the key spec constructors throw, so the
        // convert methods log the error and return null.
        if (hexStr == null || hexStr.length() == 0) {
            return null;
        }
        // Two hex digits make one byte, e.g. "0aff" gives {0x0a, (byte) 0xff}; with an odd length
        // the integer division drops the last digit.
        byte[] byteArray = new byte[hexStr.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }
        return byteArray;
    }

    /**
     * 넘어온 public key 문자열을 public key 객체로 변경
     */
    private PublicKey convertPublicKey(String pubKey) {
        PublicKey publickey = null;
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(hexToByteArray(pubKey));
            publickey = KeyFactory.getInstance("RSA").generatePublic(keySpec);

        } catch (Exception e) {
            Log.e(TAG, ""+ e);
        }
        return publickey;
    }

    /**
     * 넘어온 private key 문자열을 private key 객체로 변경
     */
    private PrivateKey convertPrivate(String priKey) {
        PrivateKey privateKey = null;
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(hexToByteArray(priKey));
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);

        } catch (Exception e) {
            Log.e(TAG, ""+ e);
        }
        return privateKey;
    }

    /**
     * 문자열을 RSA로 암호화하여 Base64 로 반환한다.
     */
    private String encrypt(PublicKey publicKey, String z) {
        Cipher cipher = null;
        String encryptedValue = null;
        if (publicKey != null) {
            try {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // z.getBytes() uses the platform default charset; a null key skips the cipher, and
                // null is returned.
                encryptedValue = Base64.encodeToString(cipher.doFinal(z.getBytes()), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, ""+ e);
            } catch (NoSuchPaddingException e) {
                Log.e(TAG, ""+ e);
            } catch (InvalidKeyException e) {
                Log.e(TAG, ""+ e);
            } catch (IllegalBlockSizeException e) {
                Log.e(TAG, ""+ e);
            } catch (BadPaddingException e) {
                Log.e(TAG, ""+ e);
            }
        }
        return encryptedValue;
    }

    /**
     * public key 로 복호화한 결과를 Base64 로 반환한다.
     */
    private String decrypt(PublicKey publicKey, String z) {
        Cipher cipher = null;
        String decryptedValue = null;
        if (publicKey != null) {
            try {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                // Runs the cipher in decrypt mode with the public key and returns the raw output
                // bytes Base64-encoded, not decoded as text.
                decryptedValue = Base64.encodeToString(cipher.doFinal(Base64.decode(z, Base64.NO_WRAP)), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, ""+ e);
            } catch (NoSuchPaddingException e) {
                Log.e(TAG, ""+ e);
            } catch (InvalidKeyException e) {
                Log.e(TAG, ""+ e);
            } catch (IllegalBlockSizeException e) {
                Log.e(TAG, ""+ e);
            } catch (BadPaddingException e) {
                Log.e(TAG, ""+ e);
            }
        }
        return decryptedValue;
    }

    /**
     * RSA 키로 name을 암호화 한다.
     */
    public String encryptRSAToString(String name, String PublicKey) {
        String encrypted = "";
        try {
            // A hex key that fails to parse becomes null, so encrypt returns null; the empty
            // default survives only when an exception escapes encrypt.
            encrypted = encrypt(convertPublicKey(PublicKey), name);
        } catch (Exception e) {
            Log.e(TAG, ""+ e);
        }

        return encrypted;
    }

    /**
     * RSA 키로 암호화 된 데이터를 복호화 한다.
     */
    public String decriptyRSAToString(String encrytedName, String PublicKey) {
        String decription = "";

        try {
            // Same pattern as encryptRSAToString but with the public-key decrypt, so the result is
            // Base64 of the recovered bytes, not a readable string.
            decription = decrypt(convertPublicKey(PublicKey), encrytedName);
        } catch (Exception e) {
            Log.e(TAG, ""+ e);
        }
        return decription;
    }
}
