/*
 * Gathers what the image requests share: path, header and form-key strings, ready-made JSON
 * bodies, and helpers that turn a base64 string into a Bitmap, test whether mobile or Wi-Fi is
 * connected, scale a photo so its longer side is maxImageSize, and assemble a bearer token from
 * two remote-config values. All state is public static fields that callers read directly. The
 * upper-case names are copies taken once at class load, so later writes to the lower-case fields
 * do not reach them.
 */
package com.obravia.connect.base.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.obravia.connect.base.security.GosEncrypt;

public class ImageApiHelper {
    /**
     * Passed with AdRemoteKeys.aiDomain in buildBearerToken; whichever value comes back goes through
     * GosEncrypt.decode.
     */
    public static String apiKey = "Ad1DymE1XPhnEpkMQVb85tpHLQQ5k5dgv6SXv0ApBH8=";
    /**
     * Passed with AdRemoteKeys.aiPort; that value is appended undecoded after the decoded first
     * part.
     */
    public static String prefixCode = String.valueOf(new char[]{'5', '0', '0', '1'});
    public static String authorizationHeader = String.valueOf(new char[]{'A', 'u', 't', 'h', 'o', 'r', 'i', 'z', 'a',
            't', 'i', 'o', 'n'});
    /**
     * Ends with a space so a token can be appended straight after it to form the header value.
     */
    public static String bearerPrefix = String.valueOf(new char[]{'B', 'e', 'a', 'r', 'e', 'r', ' '});
    public static String notAuthenticatedMessage = String.valueOf(new char[]{'N', 'o', 't', ' ', 'a', 'u', 't', 'h',
            'e', 'n', 't', 'i', 'c', 'a', 't', 'e', 'd'});
    /**
     * Target length in pixels for the longer side in resizeBitmap.
     */
    public static int maxImageSize = 1500;
    public static String photoToCartoonPath = String.valueOf(new char[]{'/', 'p', 'h', 'o', 't', 'o', '_', 't', 'o',
            '_', 'c', 'a', 'r', 't', 'o', 'o', 'n', '/'});
    public static String imageKey = "image";
    public static String loginPath = String.valueOf(new char[]{'/', 'l', 'o', 'g', 'i', 'n'});
    public static String usernameKey = String.valueOf(new char[]{'u', 's', 'e', 'r', 'n', 'a', 'm', 'e'});
    public static String passwordKey = String.valueOf(new char[]{'p', 'a', 's', 's', 'w', 'o', 'r', 'd'});
    public static String configKey = String.valueOf(new char[]{'c', 'o', 'n', 'f', 'i', 'g'});
    public static String instanceSegmentationPath = String.valueOf(new char[]{'/', 'i', 'n', 's', 't', 'a', 'n', 'c',
            'e', '_', 's', 'e', 'g', 'm', 'e', 'n', 't', 'a', 't', 'i', 'o', 'n', '/'});
    public static String inpaintPath = String.valueOf(new char[]{'/', 'i', 'n', 'p', 'a', 'i', 'n', 't', '/'});
    public static String imageUploadPath = String.valueOf(new char[]{'/', 'i', 'm', 'a', 'g', 'e', '/', 'u', 'p', 'l',
            'o', 'a', 'd', '/'});
    public static String base64ImageKey = "base64_image";
    public static String imageTypeKey = "image_type";
    public static String jpegMimeType = "image/jpeg";
    public static String expireTimeKey = "expire_time";
    public static String maskKey = "mask";
    /**
     * These bodies are kept as literal JSON text, ready to send as they are.
     */
    public static String removeTextFalseJson = "{\"remove_text\": false}";
    public static String removeTextTrueJson = "{\"remove_text\": true}";
    public static String configFalseJson = "{\"config\": false}";
    public static String encryptedSecretOne = "o+6BjPgaR8fKDnUgD4FH7h==";
    public static String encryptedSecretTwo = "qVOKOXnCv/LW3lfdsIDzXh==";
    /**
     * Each alias takes its value once, during class initialization. Static fields initialize in
     * textual order, so the source field above is already set. Assigning a lower-case field later
     * leaves its alias unchanged.
     */
    public static String SEGMENTATION_PATH = instanceSegmentationPath;
    public static String INPAINT_PATH = inpaintPath;
    public static String IMAGE_KEY = imageKey;
    public static String MASK_KEY = maskKey;
    public static String CONFIG_KEY = configKey;
    public static String CONFIG_FALSE_JSON = configFalseJson;
    public static String REMOVE_TEXT_TRUE_JSON = removeTextTrueJson;
    public static String REMOVE_TEXT_FALSE_JSON = removeTextFalseJson;
    public static String AUTHORIZATION_HEADER = authorizationHeader;
    public static String BEARER_PREFIX = bearerPrefix;

    // Values computed here are not kept.
    static {
        String.valueOf(new char[]{'/', 's', 'a', 'l', 'i', 'e', 'n', 't', '_', 's', 'e', 'g', 'm', 'e', 'n', 't'});
        String.valueOf(new char[]{'i', 'm', 'a', 'g', 'e'});
        String.valueOf(new char[]{'c', 'r', 'o', 'p', '_', 'i', 'm', 'a', 'g', 'e'});
        // This lookup runs at class load, before any static method here can return.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
    }

    /**
     * Helper method to decode base64 encoded image to a Bitmap.
     *
     * @param base64String The base64 string.
     * @return Bitmap image.
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        // Base64.DEFAULT tolerates line breaks and padding. Malformed input makes decode throw
        // IllegalArgumentException, and bytes that are not a supported image make decodeByteArray
        // return null.
        byte[] data = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Silences the lint check only; the calls below still need the network-state permission at
     * runtime.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Mobile is checked first and is enough on its own. getNetworkInfo returns null when the
        // device has no network of that type, hence the null checks. Only the CONNECTED state
        // counts, so a network still connecting gives false.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Keeps the aspect ratio and makes the longer side maxImageSize, enlarging small images as
     * well as shrinking large ones. Float arithmetic keeps the ratio from collapsing to zero, as
     * int division would.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        float newHeight = maxImageSize, newWidth = maxImageSize;
        float width = bitmap.getWidth(), height = bitmap.getHeight();

        // Landscape and square images take this branch: 3000x2000 gives height
        // 2000*(1500/3000)=1000, so 1500x1000. Portrait 1000x4000 goes to the else branch: width
        // 1000*(1500/4000)=375, so 375x1500.
        if (width >= height) {
            newHeight = height * (newWidth / width);
        } else {
            newWidth = width * (newHeight / height);
        }

        // The int casts truncate, so 499.83 becomes 499. A side that truncates to 0, such as width
        // 0.75 from a 1x2000 image, makes createScaledBitmap throw IllegalArgumentException.
        // Passing true asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }

    /**
     * The photo as it goes to the server: resized with resizeBitmap.
     */
    public static Bitmap prepareForUpload(Bitmap bitmap) {
        return resizeBitmap(bitmap);
    }

    public static String buildBearerToken(Context context, String bearerToken) {
        // Joins the decoded first remote value, the second remote value and the given suffix.
        try {
            String secretOne = ConfigStore.getInstance().getString(AdRemoteKeys.aiDomain, apiKey);
            String secretTwo = ConfigStore.getInstance().getString(AdRemoteKeys.aiPort, prefixCode);
            // Decoding needs the Context, and the second value is appended exactly as fetched. Any
            // exception from the lookups or the decode is printed, and the method then returns an
            // empty string, so callers never see a throw.
            String secret = GosEncrypt.decode(context, secretOne) + secretTwo;
            return secret + bearerToken;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
