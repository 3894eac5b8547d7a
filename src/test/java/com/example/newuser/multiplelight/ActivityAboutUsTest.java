/*
 * Opens the about screen once and clicks four views in turn, each time taking the next intent the
 * screen started. nextStarted consumes each intent, so the checks must follow the click order.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.newuser.multiplelight.contactus.Choose_Bussiness_support;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 8: about us. */
public class ActivityAboutUsTest extends AppTestCase {

    @Test
    public void websiteMailSubscribeAndSupportEachLeadOn() {
        ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();

        click(about.findViewById(R.id.website));
        Intent site = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.appmaker.example/", site.getDataString());

        click(about.findViewById(R.id.mail));
        // The mail click starts a chooser, so the actual message is read from its EXTRA_INTENT.
        Intent mail = nextStarted(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));

        click(about.findViewById(R.id.youtube));
        assertTrue(nextStarted(about).getDataString().contains("sub_confirmation=1"));
        // The subscribe click also stores 1 under "yTube", the same value AlarmReceiverTest uses
        // to silence the reminder.
        assertEquals(1, app.getSharedPreferences("Youtube", 0).getInt("yTube", 0));

        click(about.findViewById(R.id.technic_support));
        assertEquals(Choose_Bussiness_support.class.getName(), startedClass(about));
        // The support click opens the contact screen and finishes the about screen.
        assertTrue(about.isFinishing());
    }
}
