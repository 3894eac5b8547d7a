/*
 * Lists three business-enquiry options; a tap stores 1, 2 or 3 under "Businesskey" in the
 * "Business" preferences file and opens FeedBack. FeedBack reads that number together with
 * "Choosekey" to pick its heading and description. When this screen is created, a nonzero
 * "Supportkey" is reset to 0. A banner ad loads only while the "payment" flag "check" is true, and
 * onStart rereads the three stored ints into fields before the activity becomes visible.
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

public class Business_Enquiry extends Activity {
    /**
     * Tappable rows; each one maps to a fixed businessValue: one to 1, two to 2, three to 3.
     */
    LinearLayout optionOneLayout,optionTwoLayout,optionThreeLayout;


    LinearLayout adView;
    FrameLayout adContainer;
    /**
     * Handles to the shared preference files that all the contact screens use to hand choices to
     * each other.
     */
    SharedPreferences choosePrefs,supportPrefs,businessPrefs,paymentPrefs;
    /**
     * In-memory copies of the stored ints, filled in onCreate and again in every onStart; 0 means
     * nothing has been stored yet.
     */
    int chooseValue,supportValue,businessValue;
    boolean pay;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showwords_support_business);
        optionOneLayout=findViewById(R.id.optionOneLayout);
        optionTwoLayout=findViewById(R.id.optionTwoLayout);
        optionThreeLayout=findViewById(R.id.optionThreeLayout);
        choosePrefs=getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseValue=choosePrefs.getInt("Choosekey",0);
        supportPrefs=getSharedPreferences("Support", Context.MODE_PRIVATE);
        supportValue=supportPrefs.getInt("Supportkey",0);
        businessPrefs=getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessValue=businessPrefs.getInt("Businesskey",0);


        ((ImageView) findViewById(R.id.back)).setOnClickListener(this::onBackClicked);
        ((ImageView) findViewById(R.id.menu)).setOnClickListener(this::openAboutUs);

        // Writes only when a nonzero value was found, so an already-cleared "Supportkey" costs no
        // editor commit.
        if(supportValue!=0){
            supportValue=0;

            supportPrefs=getSharedPreferences("Support", Context.MODE_PRIVATE);
            SharedPreferences.Editor supportEditor=supportPrefs.edit();
            supportEditor.putInt("Supportkey",supportValue);
            supportEditor.apply();
        }

        optionOneLayout.setOnClickListener(this::selectOptionOne);
        optionTwoLayout.setOnClickListener(this::selectOptionTwo);
        optionThreeLayout.setOnClickListener(this::selectOptionThree);

        //Ads Implementation

        adView=(LinearLayout) findViewById(R.id.adViewNew);
        // Starts hidden; it is handed to AdBannerLoader only when pay is true, so with pay false
        // it stays gone.
        adView.setVisibility(View.GONE);
        adContainer=(FrameLayout) findViewById(R.id.adIdBanner);
        paymentPrefs=getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A missing key defaults to true, so ads load until "check" has been stored as false.
        pay=paymentPrefs.getBoolean("check",true);

        adView=(LinearLayout) findViewById(R.id.adViewNew);
        adView.setVisibility(View.GONE);
        adContainer=(FrameLayout) findViewById(R.id.adIdBanner);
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


    /**
     * FeedBack shows its commission-selling description for value 1, but only if "Choosekey" is
     * also 1.
     */
    private void selectOptionOne(View view) {
        businessValue = 1;

        businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
        SharedPreferences.Editor businessEditor = businessPrefs.edit();
        businessEditor.putInt("Businesskey", businessValue);
        // apply updates the in-memory preferences at once, so FeedBack's onCreate already sees the
        // new value even though the disk write finishes later.
        businessEditor.apply();

        Intent gotoAppreciate = new Intent(this, FeedBack.class);
        startActivity(gotoAppreciate);
    }

    /**
     * Value 2 makes FeedBack show the reseller-partnership description when "Choosekey" is 1.
     */
    private void selectOptionTwo(View view) {
        businessValue = 2;
        businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
        SharedPreferences.Editor businessEditor = businessPrefs.edit();
        businessEditor.putInt("Businesskey", businessValue);
        businessEditor.apply();

        Intent gotoAppreciate = new Intent(this, FeedBack.class);
        startActivity(gotoAppreciate);
    }


    /**
     * Value 3 makes FeedBack show its plain "Enquiry details" description when "Choosekey" is 1.
     */
    private void selectOptionThree(View view) {
        businessValue = 3;
        businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
        SharedPreferences.Editor businessEditor = businessPrefs.edit();
        businessEditor.putInt("Businesskey", businessValue);
        businessEditor.apply();

        Intent gotoAppreciate = new Intent(this, FeedBack.class);
        startActivity(gotoAppreciate);
    }


    /**
     * Rereads every stored choice before super.onStart, so the fields reflect what FeedBack or
     * other screens wrote while this one was stopped.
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
