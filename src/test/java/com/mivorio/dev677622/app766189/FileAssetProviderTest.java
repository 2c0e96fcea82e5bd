/*
 * Checks the content provider that serves bundled assets at content URIs whose path after the
 * authority is the asset path. The found case compares the provider's MIME type, typed descriptor
 * and query row with the same asset opened straight from AssetManager. The missing case checks the
 * exact open failure message, and that the query row drops SIZE but still gives the display name.
 */
package com.mivorio.dev677622.app766189;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * A path inside the app's assets; appended to AUTHORITY it forms the content URI under test.
     */
    private static final String ASSET = "Gallery134850/gallery_766189_677622_134850/red_circle.jpg";
    private static final String AUTHORITY = "content://com.mivorio.dev677622.app766189.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAnAssetWithItsTypeSizeAndName() throws Exception {
        Uri uri = Uri.parse(AUTHORITY + ASSET);
        assertEquals("image/jpeg", resolver.getType(uri));
        long size;
        try (AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd(ASSET);
             AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            size = asset.getLength();
            // Length and bytes must equal the raw asset, so the provider serves the file unchanged
            // rather than a re-encoded image.
            assertEquals(size, typed.getLength());
            assertArrayEquals(asset.createInputStream().readAllBytes(), typed.createInputStream().readAllBytes());
        }
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("red_circle.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(size, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // DATA holds the bare file name, not a filesystem path.
            assertEquals("red_circle.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
    }

    @Test
    public void anUnknownAssetCannotBeOpenedAndIsListedWithoutASize() {
        Uri uri = Uri.parse(AUTHORITY + "Gallery134850/missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message embeds the full URI and is matched exactly, so rewording it breaks this
            // test.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            // SIZE is absent from the projection rather than null, hence getColumnIndex returns
            // -1.
            assertEquals(-1, row.getColumnIndex(MediaStore.MediaColumns.SIZE));
            assertTrue(row.moveToFirst());
            assertEquals("missing.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        }
    }
}
