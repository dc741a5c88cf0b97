/*
 * Exercises FontLoader.loadFont against a font provider installed in Robolectric's package manager
 * with a known signing certificate, then ResultDispatcher and the first three SwitchRunnable
 * kinds. loadFont's result code depends on which check fails: an unknown authority, a certificate
 * that does not match, or a query the provider cannot answer. The static typefaceCache and
 * pendingRequests maps outlive a single test. The tests therefore use distinct names so that they
 * do not see one another's entries.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontRequest;

import app.text.TypefaceCallbackHolder;
import app.util.Callback;
import app.util.ResultHolder;

import com.google.android.gms.fonts.FontsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FontLoader against a font provider registered as the host would, ResultDispatcher, SwitchRunnable 0 to 2. */
@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {
    static final String AUTHORITY = "fonts.provider.test";
    static final String PROVIDER_PACKAGE = "com.example.fonts";
    static final byte[] PROVIDER_CERT = {1, 2, 3, 4};

    /** Installs the provider's package with its certificate and starts the provider. */
    static Context installProvider() {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = PROVIDER_PACKAGE;
        provider.name = FontsProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = PROVIDER_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PROVIDER_PACKAGE;
        provider.applicationInfo = info.applicationInfo;
        info.providers = new ProviderInfo[] {provider};
        // This signature must match the bytes in the FontRequest's certificate list. A different
        // list gives result code -2.
        info.signatures = new Signature[] {new Signature(PROVIDER_CERT)};
        shadowOf(context.getPackageManager()).installPackage(info);
        // The provider is created after its package is installed, so the authority resolves to it.
        Robolectric.buildContentProvider(FontsProvider.class).create(provider);
        return context;
    }

    static FontRequest request(String authority, byte[] cert, String query) {
        // The certificate is wrapped twice because FontRequest takes a list of certificate sets;
        // here there is one set holding one certificate.
        return new FontRequest(authority, PROVIDER_PACKAGE, query, Collections.singletonList(Collections.singletonList(cert)));
    }

    @Test
    public void loadsFromTheProviderAndCachesByName() {
        Context context = installProvider();
        FontResult loaded = FontLoader.loadFont("mono", context, request(AUTHORITY, PROVIDER_CERT, "DejaVuSansMono"), Typeface.NORMAL);
        assertNotNull(loaded.typeface);
        assertSame(loaded.typeface, FontLoader.typefaceCache.get("mono"));
        // A cached name answers from the cache whatever the style or request.
        FontResult cached = FontLoader.loadFont("mono", context, request("nowhere", PROVIDER_CERT, "x"), Typeface.BOLD);
        assertSame(loaded.typeface, cached.typeface);
    }

    @Test
    public void failuresGiveTheirCodes() {
        Context context = installProvider();
        // -1 comes from an authority that is not found, and -2 from a certificate that does not
        // match. 1 means the provider answered but has no such font, and such a failure is not
        // cached.
        assertEquals(-1, FontLoader.loadFont("a", context, request("no.such.authority", PROVIDER_CERT, "DejaVuSansMono"), 0).resultCode);
        assertEquals(-2, FontLoader.loadFont("b", context, request(AUTHORITY, new byte[] {9, 9}, "DejaVuSansMono"), 0).resultCode);
        FontResult missing = FontLoader.loadFont("c", context, request(AUTHORITY, PROVIDER_CERT, "NoSuchFont"), 0);
        assertEquals(1, missing.resultCode);
        assertNull(missing.typeface);
        assertNull(FontLoader.typefaceCache.get("c"));
    }

    @Test
    public void dispatcherHandsResultsToTheHolderOrToEveryWaitingCallback() {
        ResultHolder holder = new ResultHolder();
        // Kind 0 writes into a ResultHolder. A null result becomes a FontResult with code -3
        // rather than a null value.
        new ResultDispatcher(holder, 0).onResult(null);
        assertEquals(-3, ((FontResult) holder.value).resultCode);
        FontResult result = new FontResult(Typeface.DEFAULT);
        new ResultDispatcher(holder, 0).onResult(result);
        assertSame(result, holder.value);

        List<Object> got = new ArrayList<>();
        Callback callback = got::add;
        // Kind 1 looks up the callbacks waiting under a name. Registering the same callback twice
        // shows that each waiting entry is called. The first delivery removes the entry, so the
        // second call and an unknown name reach nobody.
        FontLoader.pendingRequests.put("waiting", new ArrayList<>(Arrays.asList(callback, callback)));
        ResultDispatcher fanOut = new ResultDispatcher("waiting", 1);
        fanOut.onResult(result);
        fanOut.onResult(result);
        new ResultDispatcher("nobody", 1).onResult(result);
        assertEquals(Arrays.asList(result, result), got);
        assertNull(FontLoader.pendingRequests.get("waiting"));
    }

    @Test
    public void switchRunnableDeliversTypefacesPayloadsAndCallableResults() {
        List<Object> got = new ArrayList<>();
        // Kind 0 passes a typeface to the holder's target and skips a holder whose target is null
        // without failing. Kind 1 hands any payload to a Callback.
        new SwitchRunnable(null, new TypefaceCallbackHolder(got::add), Typeface.MONOSPACE, 0).run();
        new SwitchRunnable(null, new TypefaceCallbackHolder(null), Typeface.SERIF, 0).run();
        new SwitchRunnable(null, (Callback) got::add, "payload", 1).run();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, "payload"), got);

        Handler main = new Handler(Looper.getMainLooper());
        // Kind 2 posts the callable's outcome through the handler, so nothing arrives until the
        // main looper idles. A callable that throws delivers null.
        new SwitchRunnable(main, (java.util.concurrent.Callable<Object>) () -> "called", (Callback) got::add, 2).run();
        new SwitchRunnable(main, (java.util.concurrent.Callable<Object>) () -> {
            throw new IllegalStateException();
        }, (Callback) got::add, 2).run();
        assertEquals(2, got.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, "payload", "called", null), got);
    }
}
