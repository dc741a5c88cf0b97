/*
 * Resolves a named downloadable font to a Typeface, answering from a shared LRU cache when it can
 * and otherwise querying the font provider through FontsContractCompat and caching what it builds.
 * Failures it detects come back as a FontResult holding a FontRequestCallback reason code rather
 * than as an exception. The class also holds static state that other font code shares: a
 * single-thread executor, a lock object, and the map of callbacks waiting on each key, which
 * ResultDispatcher drains under that lock.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import app.util.Callback;

import java.util.ArrayList;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {

    /**
     * Keyed by font name alone, so style plays no part in the lookup; holds at most 16 typefaces,
     * evicting the least recently used.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    public static final ThreadPoolExecutor executor;    // non-UI thread processing font-loading.

    public static final Object lock;

    public static final SimpleArrayMap<String, ArrayList<Callback>> pendingRequests;

    static
    {
        FontThreadFactory factory = new FontThreadFactory();
        // No core threads and a maximum of one, so queued work runs one task at a time and the
        // thread ends after 10 seconds idle; the unbounded deque means submissions are queued
        // rather than rejected.
        executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), factory);
        executor.allowCoreThreadTimeOut(true);

        lock = new Object();

        pendingRequests = new SimpleArrayMap<>();
    }

    public static FontResult loadFont(final String name, Context context, FontRequest request, int style)
    {
        LruCache<String, Typeface> cache = FontLoader.typefaceCache;
        Typeface typeface = cache.get(name);

        if (typeface != null) return new FontResult(typeface);

        int resCode;
        FontFamilyResult familyResult;

        try
        {
            // Queries the provider synchronously, with no cancellation signal.
            familyResult = FontsContractCompat.fetchFonts(context, null, request);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return new FontResult(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }

        int statusCode = familyResult.getStatusCode();
        resCode = FontRequestCallback.RESULT_OK;

        if (statusCode != FontFamilyResult.STATUS_OK)
        {
            if (statusCode == FontFamilyResult.STATUS_WRONG_CERTIFICATES) resCode = FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
            else resCode = FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        }
        else
        {
            FontInfo[] fonts = familyResult.getFonts();

            if (fonts == null || fonts.length == 0) resCode = FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
            else
                for (FontInfo font : fonts)
                {
                    int resultCode = font.getResultCode();

                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK)
                    {
                        if (resultCode < 0) resCode = FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
                        else resCode = resultCode;

                        break;
                    }
                }
        }

        if (resCode != FontRequestCallback.RESULT_OK) return new FontResult(resCode);

        Typeface typedFace;
        FontInfo[] fonts = familyResult.getFonts();

        typedFace = TypefaceCompat.createFromFontInfo(context, null, fonts, style);

        // Only a successfully built typeface is cached, so a failed name is fetched again on the
        // next call.
        if (typedFace != null)
        {
            cache.put(name, typedFace);

            return new FontResult(typedFace);
        }

        return new FontResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
    }
}
