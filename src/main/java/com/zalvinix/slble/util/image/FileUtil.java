/*
 * Static helpers that convert between Bitmaps, Files, streams, strings, Base64 text and MediaStore
 * image Uris. file2InputStream and str2InputStream return open streams that the caller must close.
 * inputStream2File and inputStream2Str close the stream they are given, so it cannot be read again
 * afterwards. The two Uri helpers map between a file path and an image row by matching the
 * MediaStore DATA column against that path.
 */
package com.zalvinix.slble.util.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Bitmap 转 base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap. The image is JPEG-compressed at quality 50 and
        // Base64-encoded without line breaks. Each '+' is then replaced by "%2B" so it survives
        // URL form encoding, where a plain '+' would be read as a space; '/' and '=' are left as
        // they are.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray() still returns
                // the written bytes.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP).replace("+", "%2B");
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

    /**
     * 将文件转换成InputStream
     */
    public static InputStream file2InputStream(final File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /**
     * 将InputStream写入文件
     */
    public static void inputStream2File(final InputStream ins, final File file) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead = 0;
            // Copies 8192 bytes at a time until read() returns -1. FileOutputStream first creates
            // the file or truncates an existing one.
            byte[] buffer = new byte[8192];
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } finally {
                ins.close();
            }
        }
    }

    /**
     * 将String转换成InputStream
     */
    public static InputStream str2InputStream(String sInputString) {
        // getBytes() uses the platform default charset.
        return new ByteArrayInputStream(sInputString.getBytes());
    }

    public static String inputStream2Str(InputStream sInputStream) throws IOException {
        String tResult = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(sInputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // readLine() strips line terminators and the lines are appended with nothing between
            // them, so "a\nb" comes back as "ab". An empty stream gives "".
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            tResult = buffer.toString();
        } finally {
            reader.close();
        }
        return tResult;
    }

    /**
     * 把对应的File转换对应的ContentUri路径
     */
    public static Uri getImageContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // 如果图片不在手机的共享图片数据库，就先把它插入。
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 把对应的Uri转换成对应的File对象。
     */
    public static File uriToFile(Uri uri, Context mContext) {
        String imagePath = null;
        // For a file Uri, the decoded path is looked up in MediaStore. When rows match, the DATA
        // of the last row replaces the path; otherwise the decoded path is used unchanged. The
        // File is built without checking that it exists.
        if ("file".equals(uri.getScheme())) {
            imagePath = uri.getEncodedPath();
            if (imagePath != null) {
                imagePath = Uri.decode(imagePath);
                ContentResolver cr = mContext.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{imagePath}, null);
                int index = 0;
                int dataIdx = 0;
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        // index first holds the _ID column position and is then overwritten with
                        // the _ID value itself.
                        index = cur.getInt(index);
                        dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        imagePath = cur.getString(dataIdx);
                    }
                    cur.close();
                }
                // The content Uri built here is only printed, never returned.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (imagePath != null) {
                return new File(imagePath);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For a content Uri, the DATA column is read from the provider, and
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks that
            // column. Any other scheme gives null.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            if (imagePath != null) {
                return new File(imagePath);
            }
        }
        return null;
    }

    /**
     * 加载File文件，将其转化成Base64编码
     */
    @Deprecated
    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // available() sizes the buffer, and only the bytes returned by one read() call are
            // encoded. Base64.DEFAULT breaks lines every 76 characters, unlike bitmapToBase64. A
            // missing file prints the stack trace and returns null.
            byte[] bytes = new byte[in.available()];
            base64 = Base64.encodeToString(bytes, 0, in.read(bytes), Base64.DEFAULT);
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
        return base64;
    }
}
