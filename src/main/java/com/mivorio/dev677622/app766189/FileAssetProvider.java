/*
 * Content provider that exposes files from the app's assets, where the URI path minus its leading
 * slash names the asset. Opening returns the asset's descriptor, and query returns a one-row
 * cursor of name, size when known, type and data. Every entry is typed as a JPEG. Inserts, updates
 * and deletes change nothing. onCreate caches the AssetManager that the open and query methods
 * read.
 */
package com.mivorio.dev677622.app766189;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    /**
     * The message comes from a string resource with the URI formatted into it, and both open
     * methods use it for every failure.
     */
    private static String buildOpenFileError(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, whatever its extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so a URI path "/photos/a.jpg" names the asset "photos/a.jpg"; a
        // URI with no path names none.
        String path = uri.getPath();
        String assetFileName = path == null || path.isEmpty() ? null : path.substring(1);
        if (assetFileName == null) {
            // We didn't get an asset file name.
            throw new FileNotFoundException(buildOpenFileError(uri));
        }

        try {
            // openFd works only on assets stored uncompressed, so a compressed or missing asset
            // lands in the catch and becomes a FileNotFoundException.
            return assetManager.openFd(assetFileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenFileError(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns null for every URI, and file content is served by the asset-file methods
        // instead.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath();
        // Same name rule as openAssetFile. The MIME filter and options are ignored, so any type
        // request gets the asset.
        String assetFileName = path == null || path.isEmpty() ? null : path.substring(1);
        if (assetFileName == null) {
            // We didn't get an asset file name.
            throw new FileNotFoundException(buildOpenFileError(uri));
        }

        try {
            return assetManager.openFd(assetFileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenFileError(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero stands for an unknown size. No path, an asset openFd cannot open, or an empty asset
        // all leave it at 0 and drop the SIZE column.
        long fileSize = 0L;

        String path = uri.getPath();
        String assetFileName = path == null || path.isEmpty() ? null : path.substring(1);
        if (assetFileName != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(assetFileName);
                if (afd != null) {
                    fileSize = afd.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    afd.close();
                }
            } catch (IOException e) {
                // no-op - fileSize = 0;
            }
        }

        String[] columns;
        // Projection, selection and sort order are ignored, and the columns depend only on whether
        // a size was found.
        if (fileSize == 0L) {
            columns = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME,

                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        } else {
            columns = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME,

                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        }
        MatrixCursor retVal = new MatrixCursor(columns);

        if (fileSize == 0L) {
            retVal.addRow(new Object[] {
                    uri.getLastPathSegment(),

                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        } else {
            // For /photos/a.jpg of 2048 bytes the row is ("a.jpg", 2048, "image/jpeg", "a.jpg").
            // DATA holds the last path segment, not a file path.
            retVal.addRow(new Object[] {
                    uri.getLastPathSegment(),

                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        }

        return retVal;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String selection, String[] selectionArgs) {
        return 0;
    }
}
