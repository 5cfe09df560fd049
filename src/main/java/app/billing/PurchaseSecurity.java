/*
 * Verifies a purchase signature in two steps: generatePublicKey decodes the base64 key into an RSA
 * PublicKey, then verify checks the base64 signature over the signed JSON's bytes. A bad key
 * throws, while a bad signature only returns false, so callers can tell broken config from a
 * rejected purchase.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's JSON was signed by Google Play with the app's licence key
 * (SHA1withRSA over the original JSON, signature in base64).
 */
public final class PurchaseSecurity {
    public static final String KEY_FACTORY_ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    private PurchaseSecurity() {
    }

    /**
     * False for any missing part or a signature that does not match. A key that cannot be read
     * throws IOException.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
            throws IOException {
        // TextUtils.isEmpty is true for null as well as "", so each null part also returns false
        // here.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            BillingManager.LOG.warn("Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Malformed base64 throws IllegalArgumentException, which becomes the IOException
            // below.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            // X509EncodedKeySpec expects the DER-encoded SubjectPublicKeyInfo form of the key.
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // RSA is part of every Java platform
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Unlike the key, bad base64 in the signature returns false rather than throwing.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            BillingManager.LOG.warn("Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // getBytes uses the platform default charset, UTF-8 on Android; the bytes must equal
            // what Play signed, so the JSON must not be reformatted.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                BillingManager.LOG.warn("Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            BillingManager.LOG.warn("Invalid key specification.");
        } catch (SignatureException e) {
            BillingManager.LOG.warn("Signature exception.");
        }
        // Reached after an invalid key or a signature error, both logged above.
        return false;
    }
}
