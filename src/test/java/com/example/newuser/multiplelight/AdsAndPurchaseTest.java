/*
 * Checks that banner areas show or hide according to the "check" flag in the "payment"
 * preferences. It also checks that the stop-ads button on each of three screens leaves that flag
 * unpaid unless the "stop.ads" product has been marked owned. Every check builds its screen fresh,
 * so each screen reads the stored flag when it is created.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.example.newuser.multiplelight.contactus.Choose_Bussiness_support;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 12: banners while unpaid, and "stop ads", which the billing stand-in answers unpaid. */
public class AdsAndPurchaseTest extends AppTestCase {
    private static final List<Class<? extends Activity>> STOP_ADS_SCREENS =
            List.of(Main4Activity.class, QFlashlightActivity.class, ActivityAboutUs.class);

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The default of true means a missing key counts as unpaid; only a stored false reads as paid.
     */
    private boolean paid() {
        return !app.getSharedPreferences("payment", 0).getBoolean("check", true);
    }

    /** A player's banner is a standard 50 dp high, so its controls stay clear of the icon row. */
    private static void assertBannerLeavesRoom(Activity player) {
        // Lets 100 ms of main-looper time pass so the banner can load and lay out before it is
        // measured.
        wait(100);
        View banner = player.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Expects 50 dp converted to pixels, e.g. 100 px at a density of 2.0.
        assertEquals(Math.round(50 * player.getResources().getDisplayMetrics().density), banner.getHeight());
        View icons = (View) player.findViewById(R.id.stop).getParent();
        // The row holding the stop button must end at or above the top of the banner's
        // grandparent, so the two never overlap.
        assertTrue(icons.getBottom() <= ((View) banner.getParent().getParent()).getTop());
    }

    @Test
    public void bannersLoadWhileUnpaid() {
        for (Class<? extends Activity> screen : STOP_ADS_SCREENS) {
            assertEquals(screen.getName(), View.VISIBLE, open(screen).findViewById(R.id.linearadds1).getVisibility());
        }
        Main4Activity partyPlayer = open(Main4Activity.class);
        assertBannerLeavesRoom(partyPlayer);
        // A positive height shows the stop-ads button is laid out, not just present.
        assertTrue(partyPlayer.findViewById(R.id.stopads1).getHeight() > 0);
        Choose_Bussiness_support contact = open(Choose_Bussiness_support.class);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.adViewNew).getVisibility());
        assertTrue(((ViewGroup) contact.findViewById(R.id.adIdBanner)).getChildAt(0) instanceof AdView);
        // The multi-song player needs a song list in its intent; one path from the shared songs is
        // enough.
        Intent songList = new Intent().putStringArrayListExtra("music_list", new ArrayList<>(List.of(songs.get(0).getPath())));
        Multiplay_Music_Activity player = Robolectric.buildActivity(Multiplay_Music_Activity.class, songList).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ad_view_container).getVisibility());
        assertBannerLeavesRoom(player);
    }

    @Test
    public void paidUsersGetNoBanners() {
        // commit writes the flag before the screens are built, so they see it as paid.
        app.getSharedPreferences("payment", 0).edit().putBoolean("check", false).commit();
        assertEquals(View.GONE, open(Main4Activity.class).findViewById(R.id.linearadds1).getVisibility());
        assertEquals(View.GONE, open(Choose_Bussiness_support.class).findViewById(R.id.adViewNew).getVisibility());
    }

    @Test
    public void stopAdsRunsThePurchaseFlowWhichStaysUnpaid() {
        for (Class<? extends Activity> screen : STOP_ADS_SCREENS) {
            click(open(screen).findViewById(R.id.stopads1));
            assertFalse(screen.getName(), paid());
        }
    }

    @Test
    public void anOwnedPurchaseTurnsAdsOff() {
        for (Class<? extends Activity> screen : STOP_ADS_SCREENS) {
            // Clearing each round makes every screen start unpaid, so each screen's click must
            // store the paid flag itself.
            app.getSharedPreferences("payment", 0).edit().clear().commit();
            BillingClient.ownForTest("stop.ads");
            click(open(screen).findViewById(R.id.stopads1));
            assertTrue(screen.getName(), paid());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ads are disabled."));
        }
        // The last round left the flag paid, so a new party player hides its banner.
        assertEquals(View.GONE, open(Main4Activity.class).findViewById(R.id.linearadds1).getVisibility());
    }
}
