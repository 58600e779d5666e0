/*
 * Serves every PNG with status 500 and checks three things: the promo video still becomes
 * available, no banner is announced, and no banner file is left in the cache.
 */
package com.ad.crosspromo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.WrapperActivity;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class CacheFailureTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void aBannerThatFailsToDownloadIsLeftOutAndNotAnnounced() throws Exception {
        // Only .png paths get the 500; every other path, including the list and the video, goes
        // through PromoServer's normal file lookup.
        PromoServer promo = new PromoServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith(".png") ? new MockResponse().setResponseCode(500) : super.dispatch(request);
            }
        };
        WrapperActivity game = app.start();
        assertNotNull(app.waitFor("promo_video_available"));
        assertNull(app.last("promo_banner_init"));
        assertNull(app.last("promo_banner_available"));
        // Looks in the external cache directory, and in the internal one when there is no external
        // one.
        File cache = game.getExternalCacheDir() != null ? game.getExternalCacheDir() : game.getCacheDir();
        assertFalse(new File(cache, "3f9a0c21.png").exists());
        promo.server.shutdown();
    }
}
