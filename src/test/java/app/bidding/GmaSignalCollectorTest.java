package app.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adrequests.AdRequestFactory;

import androidx.appcompat.widget.a0_2;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import dispatch.SignalTaskGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GmaSignalCollector: the format flag picks the query info's format; the factory builds the request. */
@RunWith(RobolectricTestRunner.class)
public class GmaSignalCollectorTest {

    @Test
    public void biddingSignalsGenerateQueryInfoForTheAskedFormat() {
        AdRequest request = new AdRequest(null);
        GmaSignalCollector collector = new GmaSignalCollector(new AdRequestFactory() {
            @Override
            public AdRequest buildAdRequest() {
                return request;
            }
        });
        collector.collectBiddingSignal(RuntimeEnvironment.getApplication(), true, new SignalTaskGroup(), new a0_2());
        assertEquals(AdFormat.INTERSTITIAL, QueryInfo.lastGenerated.format);
        assertSame(request, QueryInfo.lastGenerated.request);
        assertTrue(QueryInfo.lastGenerated.callback instanceof QueryInfoCallback);

        collector.collectBiddingSignal(RuntimeEnvironment.getApplication(), false, new SignalTaskGroup(), new a0_2());
        assertEquals(AdFormat.REWARDED, QueryInfo.lastGenerated.format);
    }
}
