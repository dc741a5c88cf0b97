package com.google.android.gms.fonts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;

import androidx.core.provider.FontsContractCompat.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play-services downloadable-fonts provider: a ContentProvider that answers a
 * font query ("query = ?" with a font name) from the font files on its class path under downloadable-fonts/
 * (name + ".ttf"), and opens them by file id.
 */
public class FontsProvider extends ContentProvider {
    private final List<String> names = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The whole query string is used as the font file's name in this stub, whereas the
        // Play-services provider reads it as a query with keys such as name and weight.
        String name = selectionArgs[0];
        boolean found = getClass().getClassLoader().getResource("downloadable-fonts/" + name + ".ttf") != null;
        long id;
        synchronized (names) {
            if (!names.contains(name)) names.add(name);
            id = names.indexOf(name);
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {BaseColumns._ID, Columns.FILE_ID, Columns.TTC_INDEX,
                Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
        // Weight 400 and not italic are fixed here, whatever the query asks, unlike the
        // Play-services provider, which reports the style of the font it matched.
        cursor.addRow(new Object[] {id, id, 0, null, 400, 0, found ? Columns.RESULT_CODE_OK : Columns.RESULT_CODE_FONT_NOT_FOUND});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String name;
        synchronized (names) {
            name = names.get((int) ContentUris.parseId(uri));
        }
        File file = new File(getContext().getCacheDir(), "fonts-provider-" + name + ".ttf");
        InputStream font = getClass().getClassLoader().getResourceAsStream("downloadable-fonts/" + name + ".ttf");
        if (font == null) throw new FileNotFoundException(name);
        try (InputStream in = font; FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (IOException e) {
            throw new FileNotFoundException(name + ": " + e);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
