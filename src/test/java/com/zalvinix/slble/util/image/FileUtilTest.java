/*
 * Checks FileUtil.uriToFile and inputStream2File under Robolectric. A provider registered under
 * the MediaStore authority returns no rows but records the selection and arguments of its last
 * query, so a test can see how uriToFile asks the media store. The second test points
 * inputStream2File at a path whose folders do not exist. It checks that the error surfaces and
 * that the input stream is still closed.
 */
package com.zalvinix.slble.util.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /** A media store with no rows that keeps the last query it was asked. */
    public static class NoRows extends ContentProvider {
        /**
         * Static, so the test can read what the provider instance Robolectric created was asked.
         * Each query overwrites these fields and nothing clears them.
         */
        static String selection;
        static String[] selectionArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            NoRows.selection = selection;
            NoRows.selectionArgs = selectionArgs;
            // An empty cursor with the requested columns, so every lookup misses whatever the
            // selection.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void uriToFileAsksForAFilePathAsAParameterAndGivesNullForAContentUriWithoutAPath() {
        Application app = RuntimeEnvironment.getApplication();
        // From here on, media-store queries made by FileUtil reach NoRows.
        Robolectric.setupContentProvider(NoRows.class, MediaStore.AUTHORITY);
        File photo = new File("/sdcard/DCIM/Bob's bed.jpg");
        // A file URI still yields its File although the store has no row for it; the query it made
        // is checked next.
        assertEquals(photo, FileUtil.uriToFile(Uri.fromFile(photo), app));
        // The path, apostrophe included, arrives only as the argument bound to the single ?
        // placeholder, not inside the selection text.
        assertEquals("(" + MediaStore.Images.ImageColumns.DATA + "=?)", NoRows.selection);
        assertArrayEquals(new String[]{photo.getPath()}, NoRows.selectionArgs);

        // A content URI from another authority, and a media-store URI with no row to give a path,
        // both map to null.
        assertNull(FileUtil.uriToFile(Uri.parse("content://com.example.files/shared/1"), app));
        assertNull(FileUtil.uriToFile(Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/9"), app));
    }

    @Test
    public void aTargetThatCannotBeWrittenGivesItsOwnErrorAndTheInputIsClosed() throws IOException {
        // A one-element array lets the anonymous stream set a flag the test can read afterwards.
        boolean[] closed = {false};
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[]{1, 2, 3}) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing/dir/out.bin");
        try {
            FileUtil.inputStream2File(in, target);
            fail("wrote into a folder that does not exist");
        } catch (FileNotFoundException e) {
            assertTrue(closed[0]);
        }
        // The failed write must leave no file behind.
        assertFalse(target.exists());
    }
}
