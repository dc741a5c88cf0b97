/*
 * Checks that GmaSignalCollector.collectBiddingSignal asks the query-info generator for the format
 * its boolean picks, and hands it the request the factory built. Each check reads what
 * QueryInfo.lastGenerated recorded for the latest call. So every assertion must follow the call it
 * checks, and the second call overwrites the first record.
 */
package app.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import adrequests.AdRequestFactory;

import app.util.ResultHolder;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import dispatch.SignalTaskGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GmaSignalCollector: the format flag picks the query info's format and the signal name; the
 * factory builds the request.
 */
@RunWith(RobolectricTestRunner.class)
public class GmaSignalCollectorTest {

    @Test
    public void biddingSignalsGenerateQueryInfoForTheAskedFormat() {
        // A fixed request instance lets assertSame prove that the collector passes on exactly what
        // the factory returned, not a request of its own.
        AdRequest request = new AdRequest(null);
        GmaSignalCollector collector = new GmaSignalCollector(new AdRequestFactory() {
            @Override
            public AdRequest buildAdRequest() {
                return request;
            }
        });
        SignalTaskGroup group = new SignalTaskGroup();
        ResultHolder result = new ResultHolder();
        collector.collectBiddingSignal(RuntimeEnvironment.getApplication(), true, group, result);
        assertEquals(AdFormat.INTERSTITIAL, QueryInfo.lastGenerated.format);
        assertSame(request, QueryInfo.lastGenerated.request);
        // The callback is for this signal, its result holder and its task group.
        QueryInfoCallback callback = (QueryInfoCallback) QueryInfo.lastGenerated.callback;
        assertEquals("gmaScarBiddingInterstitialSignal", callback.signalName);
        assertSame(result, callback.result);
        assertSame(group, callback.group);

        // false selects the rewarded format. A fresh group and holder are enough here, since only
        // the format is checked.
        collector.collectBiddingSignal(RuntimeEnvironment.getApplication(), false, new SignalTaskGroup(), new ResultHolder());
        assertEquals(AdFormat.REWARDED, QueryInfo.lastGenerated.format);
    }
}
