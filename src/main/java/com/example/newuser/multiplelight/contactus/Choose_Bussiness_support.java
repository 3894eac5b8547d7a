/*
 * Entry screen of the contact flow: tapping business, support or feedback stores 1, 2 or 3 under
 * "Choosekey" in the "Choose" preferences and opens Business_Enquiry, Support_Enquiry or FeedBack.
 * Later screens read that stored number; FeedBack treats only 1 as a business enquiry and shows
 * its generic feedback text for anything else. The back icon closes the screen and the menu icon
 * opens ActivityAboutUs. A banner ad is shown only while the "payment" flag allows it.
 */
package com.example.newuser.multiplelight.contactus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.newuser.multiplelight.ActivityAboutUs;
import com.example.newuser.multiplelight.R;

import ads.AdBannerLoader;

public class Choose_Bussiness_support extends Activity {
    /**
     * The three choice rows; each click handler writes its own Choosekey value before starting the
     * next screen.
     */
    LinearLayout businessLayout,supportLayout,feedbackLayout;
    LinearLayout adView;
    FrameLayout adContainer;
    SharedPreferences choosePrefs,supportPrefs,businessPrefs,paymentPrefs;
    /**
     * Cached copies of the stored ints, reread in onCreate and onStart; 0 is the default when a
     * key was never written.
     */
    int chooseValue,supportValue,businessValue;
    boolean pay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_business_support);
        businessLayout=findViewById(R.id.businessLayout);
        supportLayout=findViewById(R.id.supportLayout);
        feedbackLayout=findViewById(R.id.feedbackLayout);
        choosePrefs=getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseValue=choosePrefs.getInt("Choosekey",0);
        supportPrefs=getSharedPreferences("Support", Context.MODE_PRIVATE);
        supportValue=supportPrefs.getInt("Supportkey",0);
        businessPrefs=getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessValue=businessPrefs.getInt("Businesskey",0);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this::onBackClicked);
        ((ImageView) findViewById(R.id.menu)).setOnClickListener(this::openAboutUs);


        // Listeners are attached only after all three rows are looked up, so each handler can rely
        // on the prefs fields being set.
        supportLayout.setOnClickListener(this::selectSupport);
        businessLayout.setOnClickListener(this::selectBusiness);
        feedbackLayout.setOnClickListener(this::selectFeedback);


        //Ads Implementation

        adView=(LinearLayout) findViewById(R.id.adViewNew);
        adView.setVisibility(View.GONE);
        adContainer=(FrameLayout) findViewById(R.id.adIdBanner);
        paymentPrefs=getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install shows ads until "check" is stored as false.
        pay=paymentPrefs.getBoolean("check",true);
        if (pay) {
            AdBannerLoader.loadBanner(this, adContainer, adView);
        }


    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openAboutUs(View view) {
        Intent intent = new Intent(this, ActivityAboutUs.class);
        startActivity(intent);
    }

                    private void selectSupport(View view) {
                        // Support path stores 2; FeedBack's business test needs 1, so this value
                        // never selects a business heading there.
                        chooseValue = 2;

                        choosePrefs = getSharedPreferences("Choose", Context.MODE_PRIVATE);
                        SharedPreferences.Editor chooseEditor = choosePrefs.edit();
                        chooseEditor.putInt("Choosekey", chooseValue);
                        // apply makes the value visible in memory before startActivity, so the
                        // next screen reads it in its own onCreate.
                        chooseEditor.apply();

                        Intent gotoAppreciate = new Intent(this, Support_Enquiry.class);
                        startActivity(gotoAppreciate);
                    }
                       private void selectBusiness(View view) {
        // Business path stores 1, the only Choosekey value under which FeedBack checks Businesskey
        // for its three business descriptions.
        chooseValue = 1;

        choosePrefs = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        SharedPreferences.Editor chooseEditor = choosePrefs.edit();
        chooseEditor.putInt("Choosekey", chooseValue);
        chooseEditor.apply();

        Intent gotoAppreciate = new Intent(this, Business_Enquiry.class);
        startActivity(gotoAppreciate);
    }


    private void selectFeedback(View view) {
        // Feedback path stores 3; FeedBack then takes its else branch and shows "Feedback or
        // suggestion" whatever Businesskey holds, e.g. Businesskey 2 is ignored.
        chooseValue = 3;

        choosePrefs = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        SharedPreferences.Editor chooseEditor = choosePrefs.edit();
        chooseEditor.putInt("Choosekey", chooseValue);
        chooseEditor.apply();

        Intent gotoAppreciate = new Intent(this, FeedBack.class);
        startActivity(gotoAppreciate);
    }



                /**
                 * Refreshes all three cached ints each time the screen returns to view, before
                 * super.onStart.
                 */
                @Override
                protected void onStart() {
                    choosePrefs=getSharedPreferences("Choose", Context.MODE_PRIVATE);
                    chooseValue=choosePrefs.getInt("Choosekey",0);
                    supportPrefs=getSharedPreferences("Support", Context.MODE_PRIVATE);
                    supportValue=supportPrefs.getInt("Supportkey",0);
                    businessPrefs=getSharedPreferences("Business", Context.MODE_PRIVATE);
                    businessValue=businessPrefs.getInt("Businesskey",0);

                    super.onStart();



                }
            }
