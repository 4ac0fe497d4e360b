package com.obravia.photoeditor.collage.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapFileUtils {
    public enum ImageQuality {
        NORMAL, HIGH_QUALITY, JPEG
    }

    /**
     * Lưu Bitmap và trả về tệp File của nó.
     */
    public static File saveBitmapToFile(Bitmap bitmap, ImageQuality imageQuality) {

        Bitmap.CompressFormat format;
        String extension;
        // The format follows the sampled transparency test. Images it flags keep their alpha as
        // PNG. All others are written as JPEG, which has no alpha channel.
        if (!ImageTransparencyUtils.isMostlyTransparent(bitmap)) {
            format = Bitmap.CompressFormat.JPEG;
            extension = ".jpg";
        } else {
            format = Bitmap.CompressFormat.PNG;
            extension = ".png";

        }

        // Quality 80 applies to both NORMAL and JPEG; only HIGH_QUALITY raises it to 100. PNG is
        // lossless and ignores this value.
        int quality = 80;
        if (imageQuality == ImageQuality.HIGH_QUALITY) quality = 100;

        // Tạo thư mục lưu tệp
        File dir = new File(AppPreferences.getSavePath());
        if (!dir.exists()) dir.mkdirs(); // Tạo thư mục nếu chưa tồn tại

        FileOutputStream out = null;
        try {
            // Tạo tên cho tệp
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                    .format(new Date());
            // Names have one-second resolution. A second save within the same second gets the same
            // name, createNewFile returns false, and the stream overwrites that file.
            File file = new File(dir, name + extension);
            file.createNewFile(); // Tạo tệp mới

            out = new FileOutputStream(file);

            // Lưu Bitmap vào tệp
            bitmap.compress(format, quality, out);
            out.flush();
            return file; // Trả về tệp đã lưu

        } catch (Exception e) {
            e.printStackTrace();
            return null; // Trả về null nếu lỗi
        } finally {
            try {
                // Đóng luồng ghi
                if (null != out) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Chụp lại View và tạo Bitmap từ nó.
     */
    public static Bitmap captureView(PuzzleView view, int size) {
        view.prepareForCapture(); // Chuẩn bị view trước khi chụp
        view.invalidate();

        // Tính toán tỷ lệ khung hình để tạo Bitmap
        float ratio = (float) view.getWidth() / view.getHeight();
        // The height keeps the view's aspect ratio. For example, a 1080x1920 view with size 720
        // gives ratio 0.5625 and a 720x1280 bitmap. The view must already be laid out with a
        // non-zero width and height.
        Bitmap bitmap = Bitmap.createBitmap(size, (int) (size / ratio), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap)); // Vẽ view lên Bitmap



        return bitmap;
    }

    /**
     * Thay đổi kích thước Bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int toWidth, int toHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(toWidth, toHeight, Bitmap.Config.ARGB_8888); // Tạo Bitmap mới với kích thước định trước

        // X and Y scale independently, so the aspect ratio is not kept. Scaling 200x100 to 400x400
        // uses factors 2 and 4.
        float scaleX = (float) toWidth / width;
        float scaleY = (float) toHeight / height;

        Matrix m = new Matrix();
        m.setScale(scaleX, scaleY, 0, 0); // Đặt tỷ lệ

        Canvas canvas = new Canvas(result);
        canvas.setMatrix(m);
        canvas.drawBitmap(bitmap, 0f, 0f, new Paint(Paint.FILTER_BITMAP_FLAG)); // Vẽ Bitmap mới
        // The input bitmap is recycled, so callers must not read or draw it after this call.
        bitmap.recycle(); // Giải phóng bộ nhớ
        return result;
    }


}
