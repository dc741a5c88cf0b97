package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.widget.r_2;

import app.collection.KeyedArrayMap;
import app.collection.LruMap;
import app.provider.FontProviderHelper;
import app.text.FamilyResult;
import app.typeface.TypefaceFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {

    public static final LruMap typefaceCache = new LruMap(16);

    public static final ThreadPoolExecutor executor;    // non-UI thread processing font-loading.

    public static final Object lock;

    public static final KeyedArrayMap pendingRequests;

    static
    {
        FontThreadFactory factory = new FontThreadFactory();
        // At most one worker thread and an unbounded queue, so font loads run one at a time in
        // submission order. With no core threads, the worker exits after 10000 ms idle.
        executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), factory);
        executor.allowCoreThreadTimeOut(true);

        lock = new Object();

        pendingRequests = new KeyedArrayMap();
    }

    /**
     * Returns a typeface or a code. -1 means the package name was not found, -2 means provider
     * status 1, -3 means any other failure, and 1 means no fonts came back. Otherwise the code is
     * the first positive per-font code.
     */
    public static FontResult loadFont(final String name, Context context, r_2 request, int style)
    {
        LruMap cache = FontLoader.typefaceCache;
        // The cache key is the name alone, so a hit returns the stored typeface whatever style is
        // asked for.
        Typeface typeface = (Typeface) cache.get(name);

        if (typeface != null) return new FontResult(typeface);

        int resCode;
        FamilyResult familyResult;

        try
        {
            familyResult = FontProviderHelper.getFontFamily(context, request);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return new FontResult(-1);
        }

        int statusCode = familyResult.status;
        resCode = 0;

        if (statusCode != 0)
        {
            if (statusCode == 1) resCode = -2;
            else resCode = -3;
        }
        else
        {
            FontEntry[] fonts = (FontEntry[]) familyResult.fonts;

            if (fonts == null || fonts.length == 0) resCode = 1;
            else
                for (FontEntry font : fonts)
                {
                    int resultCode = font.resultCode;

                    if (resultCode != 0)
                    {
                        if (resultCode < 0) resCode = -3;
                        else resCode = resultCode;

                        break;
                    }
                }
        }

        if (resCode != 0) return new FontResult(resCode);

        Typeface typedFace;
        FontEntry[] fonts = (FontEntry[]) familyResult.fonts;

        typedFace = TypefaceFactory.impl.createFromFontInfo(context, fonts, style);

        // Only successful typefaces are cached. A null result leaves the cache unchanged and
        // reports -3.
        if (typedFace != null)
        {
            cache.put(name, typedFace);

            return new FontResult(typedFace);
        }

        return new FontResult(-3);
    }
}
