package com.obravia.photoeditor.collage.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obravia.appglobal.R;

public class ImageTransparencyUtils {

    /**
     * DST_IN keeps the source only where the mask has alpha, scaled by that alpha. The result has
     * the mask's size with the source drawn at the origin. A larger source is clipped, and a
     * smaller one leaves transparent margins.
     */
    public static final Bitmap maskWithBitmap(Bitmap source, Bitmap mask) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        // Đặt chế độ PorterDuffMode để xóa các vùng không trùng khớp
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Tạo bitmap mới với kích thước của mặt nạ
        Bitmap bitmapResult = Bitmap.createBitmap(
                mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888
        );

        Canvas c = new Canvas(bitmapResult);

        // Vẽ ảnh nguồn lên bitmap mới
        c.drawBitmap(source, 0, 0, null);

        // Vẽ mặt nạ lên ảnh nguồn
        c.drawBitmap(mask, 0, 0, paint);

        paint.setXfermode(null);

        // Trả về kết quả là ảnh đã được che bằng mặt nạ
        return bitmapResult;
    }

    /**
     * Returns the smallest rectangle that holds every pixel with alpha above 0. A null input, a
     * fully transparent image or any exception returns the input itself.
     */
    public static Bitmap cropTransparentEdges(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }

        try {

            Log.e("PhotoEditerUtils", "cropBitmapTransparency: ");


            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // The bounds start inverted so the first opaque pixel sets all four. If no opaque
            // pixel is found they stay inverted. The crop uses inclusive bounds, so opaque columns
            // 10 through 19 give a width of 10.
            int left = width, top = height, right = -1, bottom = -1;

            // Duyệt từng pixel để xác định các cạnh
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[y * width + x];
                    int alpha = Color.alpha(pixel);

                    // Nếu pixel không trong suốt
                    if (alpha > 0) {
                        if (x < left) left = x;
                        if (x > right) right = x;
                        if (y < top) top = y;
                        if (y > bottom) bottom = y;
                    }
                }
            }

            // Kiểm tra nếu toàn bộ ảnh là trong suốt
            if (right < left || bottom < top) {
                return bitmap; // Trả về ảnh gốc nếu không tìm thấy pixel không trong suốt
            }

            // Cắt ảnh theo các cạnh đã xác định
            return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        } catch (Exception ex) {
            Log.e("PhotoEditerUtils", "cropBitmapTransparency: " + ex.getMessage());
            ex.printStackTrace();
            return bitmap;
        }


    }

    /**
     * Returns the index of the lowest row with any alpha above 0. Null gives 0. A fully
     * transparent image or an exception gives height, one past the last row index. For height 100,
     * a hit in the last row gives 99 and no hit gives 100.
     */
    public static int getOpaqueBottom(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Log.e("statusGetSkySizeAfter2", "bitmapHeight" + height);
        int left = width, top = height, right = -1, bottom = -1;

        try {


            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // Duyệt từng pixel để xác định các cạnh
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[y * width + x];
                    int alpha = Color.alpha(pixel);

                    // Nếu pixel không trong suốt
                    if (alpha > 0) {
                        if (x < left) left = x;
                        if (x > right) right = x;
                        if (y < top) top = y;
                        if (y > bottom) bottom = y;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("PhotoEditerUtils", "cropBitmapTransparency: " + ex.getMessage());
            ex.printStackTrace();


            return height;

        }


        // Kiểm tra nếu toàn bộ ảnh là trong suốt
        if (right < left || bottom < top) {
            return height; // Trả về chiều cao ảnh nếu không tìm thấy pixel không trong suốt
        }

        // Trả về hàng dưới cùng có pixel không trong suốt
        return bottom;
    }

    /**
     * Samples every second pixel in both directions and counts those that are neither transparent
     * nor pure white. Returns true once the count reaches 0.2 percent of half the pixel count,
     * which is pixelCount / 1000. A null bitmap also returns true. An all-white or all-transparent
     * image returns false.
     */
    public static boolean hasColorfulContent(Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        }

        float currentTransparentPixel = 0;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int pixelCount = width * height;
        float resizePixel = pixelCount / 2;
        int[] pixels = new int[pixelCount];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);


        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                int pixel = pixels[y * width + x];
                int alpha = Color.alpha(pixel);

                if (alpha != 0) {  // Pixel không trong suốt
                    int blue = Color.blue(pixel);
                    int red = Color.red(pixel);
                    int green = Color.green(pixel);

                    if ((blue != 255 || red != 255 || green != 255) ) {  // Pixel không trắng

                        currentTransparentPixel++;


                        if ((currentTransparentPixel * 100 / resizePixel) >= 0.2) {

                            return true;
                        }


                    }
                }
            }
        }

        Log.d("PhotoEditerUtils", "FALSE");

        return false;
    }

    /**
     * Shows a dialog that the tv_ok button closes, while touches outside it are ignored. The
     * window background is cleared so only the layout's own background shows.
     */
    public static void showCheckDialog(Context context) {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_check_people);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Requires a non-null bitmap. It uses the same sampling and threshold as hasColorfulContent
     * but counts fully transparent samples. For 1000x1000, resizePixel is 500000, and 1000
     * transparent samples return true. A 1x1 bitmap has resizePixel 0, so one transparent sample
     * gives Infinity and returns true.
     */
    public static boolean isMostlyTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float transparentPixelCount = 0;

        int pixelCount = width * height;
        float resizePixel = pixelCount / 2;

        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                int pixel = pixels[y * width + x];
                int alpha = Color.alpha(pixel);
                if (alpha == 0) {  // Pixel trong suốt
                    transparentPixelCount++;


                    if ((transparentPixelCount * 100 / resizePixel) >= 0.2) {

                        return true;
                    }


                }
            }
        }

        Log.d("PhotoEditerUtils", "FALSE");
        return false;

    }
}
