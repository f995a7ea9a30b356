/* Stand-in for androidx.exifinterface (library not served), which Glide reads a picture's orientation with
   (from Android 8.1 on): the framework's android.media.ExifInterface, of which it is the backport, answers. */
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream in) throws IOException { exif = new android.media.ExifInterface(in); }

    public int getAttributeInt(String tag, int defaultValue) { return exif.getAttributeInt(tag, defaultValue); }
}
