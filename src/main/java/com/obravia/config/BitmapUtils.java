/*
 * Static helpers and constants only; nothing is cached between calls. Most helpers return a new
 * ARGB_8888 bitmap and leave their inputs unchanged, while hasInternet does blocking network I/O.
 * encodeBase64 and decodeBase64 round-trip through PNG, so alpha survives the trip.
 */
package com.obravia.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.obravia.connect.base.store.ImageApiHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Bitmap helpers of the remove-object screen, and the names of its bundle keys and broadcast
 * actions. The screen writes the lower-case names and its object list reads the upper-case ones:
 * each pair is one value.
 */
public class BitmapUtils {
    public static final String transparentBitmapKey = "transparent_bitmap";
    public static final String originalBitmapKey = "original_bitmap";
    public static final String penKey = "pen";
    public static final String eraserKey = "eraser";
    public static final String typeInpaintKey = "type_inpaint";
    public static final String typeSegmentKey = "type_segment";
    public static final String objectFragmentKey = "object_fragment";
    public static final String EMPTY_DRAW_KEY = "com.obravia.tokuda.EMPTY_DRAW";
    /**
     * Same String object as EMPTY_DRAW_KEY, so senders and receivers may use either name; the
     * aliases below work the same way.
     */
    public static final String emptyDrawKey = EMPTY_DRAW_KEY;
    public static final String NONE_EMPTY_DRAW_KEY = "com.obravia.tokuda.NONE_EMPTY_DRAW";
    public static final String noneEmptyDrawKey = NONE_EMPTY_DRAW_KEY;
    public static final String UPDATE_ADAPTER_KEY = "com.obravia.tokuda.UPDATE_ADAPTER";
    public static final String updateAdapterKey = UPDATE_ADAPTER_KEY;
    public static final String UN_SELECT_ALL_KEY = "com.obravia.tokuda.UN_SELECT_ALL";
    public static final String unSelectAllKey = UN_SELECT_ALL_KEY;
    public static final String CLICK_PERSON_TAB_KEY = "com.obravia.tokuda.CLICK_PERSON_TAB";
    public static final String clickPersonTabKey = CLICK_PERSON_TAB_KEY;
    public static final String CLICK_OTHER_TAB_KEY = "com.obravia.tokuda.CLICK_OTHER_TAB";
    public static final String clickOtherTabKey = CLICK_OTHER_TAB_KEY;
    public static final String POSITION_KEY = "position";
    public static final String positionKey = POSITION_KEY;
    public static final String IS_PERSON_KEY = "is_person";
    public static final String isPersonKey = IS_PERSON_KEY;
    public static final String POSITION_PERSON_KEY = "position_person";
    public static final String positionPersonKey = POSITION_PERSON_KEY;
    public static final String POSITION_OTHER_KEY = "position_other";
    public static final String positionOtherKey = POSITION_OTHER_KEY;

    public static Bitmap createSolidBitmap(int color, int width, int height) {
        // A width or height of 0 makes createBitmap throw; eraseColor then sets every pixel to the
        // given ARGB value.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        // Stretches to exactly width × height with filtering, without keeping the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * PNG (lossless, keeps alpha) in Base64.
     */
    public static String encodeBase64(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP gives one line with no newline characters, which the DEFAULT decoding in
        // decodeBase64 also accepts.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap decodeBase64(String base64) {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null for data that is not an image, which then throws here; copy
        // makes the result a mutable ARGB_8888 bitmap that callers can draw on.
        return BitmapFactory.decodeByteArray(data, 0, data.length).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The second bitmap drawn over the first.
     */
    public static Bitmap mixColorChannels(Bitmap base, Bitmap overlay) {
        // Copies first so that base is not changed; overlay is drawn at the top-left at its own
        // size with normal alpha blending.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, 0, 0, null);
        return result;
    }

    /**
     * A transparent bitmap of the photo's size with the mask drawn at x, y.
     */
    public static Bitmap overlayBitmap(Bitmap mask, Bitmap photo, int x, int y) {
        // Any part of the mask outside the photo's bounds is clipped, and the rest of the result
        // stays transparent.
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(mask, x, y, null);
        return result;
    }

    /**
     * The photo's colours with the alpha of the mask (same size).
     */
    public static Bitmap applyAlphaChannel(Bitmap photo, Bitmap mask) {
        // The mask must be at least as large as the photo, because its pixels are read with the
        // photo's size and stride.
        int w = photo.getWidth(), h = photo.getHeight();
        int[] colours = new int[w * h];
        int[] alphas = new int[w * h];
        photo.getPixels(colours, 0, w, 0, 0, w, h);
        mask.getPixels(alphas, 0, w, 0, 0, w, h);
        for (int i = 0; i < colours.length; i++) {
            // Keeps the mask's alpha byte and the photo's RGB: mask alpha 0x80 with photo
            // 0xFF336699 gives 0x80336699.
            colours[i] = (alphas[i] & 0xff000000) | (colours[i] & 0x00ffffff);
        }
        return Bitmap.createBitmap(colours, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * The cut-out (found at x, y in the photo) in the highlight colour where it is not transparent.
     */
    public static Bitmap tintBitmap(Bitmap cutOut, int x, int y, Context context) {
        Bitmap result = Bitmap.createBitmap(cutOut.getWidth(), cutOut.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN swaps each pixel's colour for the highlight colour and scales its alpha by
        // 160/255, so opaque parts come out half-transparent and fully transparent parts stay
        // empty.
        paint.setColorFilter(new android.graphics.PorterDuffColorFilter(Color.argb(160, 255, 64, 129),
                android.graphics.PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(cutOut, 0, 0, paint);
        return result;
    }

    /**
     * Whether the image server answers: a TCP connection to its host and port within 3 s. The hidden
     * default address is no URL, so without the setting this is false.
     */
    public static boolean hasInternet() throws InterruptedException, IOException {
        URL url;
        try {
            // The server base address with an empty path; only its host and port are used.
            url = new URL(ImageApiHelper.buildBearerToken(null, ""));
        } catch (IOException e) {
            return false;
        }
        try (Socket socket = new Socket()) {
            // URL reports -1 when no port is written, so the scheme's default (80 for http, 443
            // for https) is used. The 3000 ms timeout bounds the wait, and the method must not run
            // on the main thread, where Android refuses network I/O.
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), 3000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
