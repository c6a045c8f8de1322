/*
 * Bitmap and image-file helpers: resizing, converting to bytes or Base64, rotating by EXIF
 * orientation, writing JPEG files and placing drawables on a TextView. The file helpers chain
 * together. scaleBitmap decodes a subsampled copy and hands it to saveBitmap2file, which
 * overwrites the given path. getCompressFile reads the orientation with getBDegree, rotates
 * through rotateBitmapByDegree, then lowers JPEG quality until the bytes fit a limit and writes a
 * scale_ copy. Every method is static and shares no state, and most failures surface as a null
 * return rather than an exception.
 */
package com.base.networkmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Base64;
import android.widget.TextView;

import com.base.basetoolutilsmodule.logutils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * bitmap工具类
 */
public class BitmapUtil {

    private static final int SCALE_SUCCESS = 1;
    private static final int SCALE_FAILED = 0;
    private static final int SCALE_BEGIN = 2;

    /**
     * 压缩图片
     *
     * @param source        需要压缩的图片
     * @param targeSizeInPx 压缩的大小(由于是正方形，只需要传长或宽即可)
     * @return 压缩后的图片
     */
    public static Bitmap downSizeBitmap(Bitmap source, int targeSizeInPx) {

        int outWidth = source.getWidth();
        int outHeight = source.getHeight();

        float sX, sY;
        // Each axis gets its own factor, so the result is always a targeSizeInPx square whatever
        // the source shape; e.g. 400x200 with target 100 gives 0.25 and 0.5, squeezing the width
        // twice as hard as the height.
        sX = targeSizeInPx / (float) outWidth;
        sY = targeSizeInPx / (float) outHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(sX, sY);

        // With filter false the pixels are sampled without smoothing while scaling.
        return Bitmap.createBitmap(source, 0, 0, outWidth, outHeight, matrix, false);
    }

    /**
     * bitmap转字节
     *
     * @param bitmap bitmap
     * @return
     */
    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        // The two branches return different data: raw pixels of exactly getByteCount bytes on API
        // 14 and up, and JPEG-encoded bytes at quality 100 below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Api Level>=14,可以使用getByteCount方法，计算图像所占字节数
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            return buffer.array();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();
        }
    }

    /**
     * 根据图片路径把拍出来的大图片给压缩成合适大小的图片
     *
     * @param imgFile     要压缩的图片
     * @param imgFilePath 图片路径
     * @param bitmapSize  合适的大小
     * @return
     */
    public static File scaleBitmap(File imgFile, String imgFilePath,
                                   int bitmapSize) {
        //第一次解析将inJustDecodeBounds设置为true,来获取图片大小
        BitmapFactory.Options
                options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated; an unreadable file leaves them at -1, so the size check below fails and the
        // file comes back unchanged.
        BitmapFactory.decodeFile(imgFilePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        LogUtil.d("通过Options获取到的图片大小", "width:" + width + "height" + height);
        int bitmapScale = width > height ? width : height;

        // Only images whose longer side exceeds bitmapSize are touched, and the factor rounds up;
        // e.g. a longer side of 3000 with bitmapSize 1024 gives 3000/1024 = 2 with remainder 952,
        // so s becomes 3.
        if (bitmapScale > bitmapSize) {
            //计算压缩比例
            int s = bitmapScale / bitmapSize;
            //因为使用整数计算出的压缩比例有可能是小数s%bitmapSize > 0则压缩比例需要＋1
            if (bitmapScale % bitmapSize > 0) {
                s += 1;
            }
            if (s == 1) {
                s = 2;
            }
            options.inSampleSize = s;
            options.inJustDecodeBounds = false;
            // The second pass decodes real pixels, taking every s-th pixel in each dimension.
            Bitmap bitmap = BitmapFactory.decodeFile(imgFilePath, options);
            // The result overwrites the original path as JPEG; if decoding failed, the bitmap is
            // null and null is returned instead of a file.
            imgFile = saveBitmap2file(bitmap, imgFilePath);
        }
        return imgFile;
    }

    /**
     * 将bitmap保存为文件
     *
     * @param bmp      要保存的bitmap
     * @param filePath 文件路径
     * @return
     */
    public static File saveBitmap2file(Bitmap bmp, String filePath) {
        // Null is returned for a null bitmap and when the file can't be written.
        if (bmp == null) {
            return null;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        File file = new File(filePath);

        try {
            // Creates or truncates the file; a missing parent directory throws
            // FileNotFoundException and the method returns null.
            FileOutputStream stream = new FileOutputStream(file);
            // Always JPEG at quality 95, whatever extension filePath has.
            bmp.compress(format, 95, stream);
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            return null;
        }

        return file;
    }

    /**
     * 多级压缩图片 source : 需压缩的图片路径 dirPath : 图片缓存路径 maxCompressBitmapSize：压缩后图片的最大字节数
     */
    public static File getCompressFile(String source, String dirPath,
                                       int maxCompressBitmapSize) {
        try {
            File file = new File(source);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            String[] strs = source.split("/");
            // dirPath is joined without a separator, so it must end with one; e.g. source
            // /sdcard/DCIM/a.jpg with dirPath /cache/ gives /cache/scale_a.jpg.
            String dest = dirPath + "scale_" + strs[strs.length - 1];
            // The orientation is read from the file's EXIF data before decoding, because a decoded
            // Bitmap carries no EXIF tags.
            int degree = getBDegree(source);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
            BitmapFactory.decodeFile(source, opts);
            opts.inJustDecodeBounds = false;
            // This is a full-resolution decode: inSampleSize 1 keeps every pixel.
            opts.inSampleSize = 1;
            Bitmap bm = BitmapFactory.decodeFile(source, opts);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 95;
            // Rotates the image upright. rotateBitmapByDegree recycles the unrotated bitmap when
            // it returns a new one, so bm must be reassigned here.
            bm = rotateBitmapByDegree(bm, degree);
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            LogUtil.d("FileSize", baos.toByteArray().length + "");
            // Quality steps down by 5 until the bytes fit. The loop first re-encodes at 95, then
            // at 90, 85 and so on, and it stops after encoding at 5 even if the output is still
            // over maxCompressBitmapSize.
            while (baos.toByteArray().length > maxCompressBitmapSize) {
                baos.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (quality > 5) {
                    quality -= 5;
                } else {
                    break;
                }
                LogUtil.d("FileSize", baos.toByteArray().length + "");
            }
            FileOutputStream out = new FileOutputStream(dest);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
            baos.close();
            return new File(dest);
        } catch (Exception e) {
            // Any failure, including a null decode reaching compress, yields null.
            return null;
        }
    }

    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled with one read; length is what read
            // actually returned, and it is the count that gets encoded.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // Base64.DEFAULT inserts line breaks into the output.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the file cannot be opened or read.
        return base64;
    }

    public static int getBDegree(String source) {
        try {
            ExifInterface exif = new ExifInterface(source);
            int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; normal, mirrored or missing
            // orientation and read errors all give 0.
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap result = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // With filter true the rotated pixels are smoothed; if memory runs out, result stays
            // null and the original bitmap is returned unrotated.
            result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (result == null) {
            result = bm;
        }
        // createBitmap may hand back the source itself, e.g. for degree 0, so the source is
        // recycled only when a distinct bitmap came back; callers must drop their reference to bm
        // afterward.
        if (bm != result) {
            bm.recycle();
        }
        return result;
    }

    public static void addDrawableToTextView(Context context,
                                             TextView tv, int rDrawable, int position) {
        // -1 is the sentinel for removing all compound drawables.
        if (rDrawable == -1) {
            tv.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources()
                .getDrawable(rDrawable);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable
                .setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
        // 1 to 4 place the drawable left, top, right and bottom; 5 clears all four, and any other
        // value leaves the TextView unchanged.
        switch (position) {
            case 1:
                tv.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                tv.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                tv.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                tv.setCompoundDrawables(null, null, null, drawable);
                break;
            case 5:
                tv.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap skips encoding and returns null.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Encoded as JPEG at quality 100, then as Base64 with the line breaks that DEFAULT
                // inserts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data, and the second flush and close in finally change nothing.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
