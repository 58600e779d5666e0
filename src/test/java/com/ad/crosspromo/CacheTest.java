/*
 * Runs the promo download against the stub server and expects the banner init, availability and
 * standard type messages. Then it checks the cache: the 320x50 banner is stored byte for byte, the
 * video file exists, and the 728x90 banner is not there.
 */
package com.ad.crosspromo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.WrapperActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class CacheTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void storesTheBannersOfTheBannerSizeAndTheVideosUnderTheirHashes() throws Exception {
        PromoServer promo = new PromoServer();
        WrapperActivity game = app.start();
        assertNotNull(app.waitFor("promo_video_available"));
        assertEquals(true, app.value("promo_banner_init"));
        assertNotNull(app.last("promo_banner_available"));
        assertEquals(true, app.value("is_standard_banner_type"));
        // PromoServer records each path, so this shows the list came from the local server.
        assertTrue(promo.paths.contains("/crosspromo/list.json"));

        File cache = game.getExternalCacheDir() != null ? game.getExternalCacheDir() : game.getCacheDir();
        // Comparing all bytes with the stub file shows the cached banner is the full served body.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/crosspromo/banner_320x50.png").toPath()),
                Files.readAllBytes(new File(cache, "3f9a0c21.png").toPath()));
        assertTrue(new File(cache, "c52d8e07.mp4").isFile());
        // The 728x90 banner is for the other banner type.
        assertFalse(new File(cache, "b7e41d58.png").exists());
        promo.server.shutdown();
    }
}
