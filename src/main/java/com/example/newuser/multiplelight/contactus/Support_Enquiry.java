/*
 * Lets the user pick one of four support topics and records the choice for the next screen. Each
 * topic row stores its number under Supportkey in the Support preferences and passes the same
 * number as an extra when starting Enquiry_message: 1 is a feature issue, 2 a purchase query, 3 a
 * bug report and 4 technical support. On creation any stored business selection is reset to 0.
 * This stops the summary screen, which reads both files, from picking up an earlier business
 * choice. Back and about buttons and an optional banner ad complete the screen.
 */
package com.example.newuser.multiplelight.contactus;

import android.app.Activity;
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

public class Support_Enquiry extends Activity {
    LinearLayout featureIssue,purchaseQuery,bugReport,technicalSupport;
    SharedPreferences intentPrefs,chooseTextPrefs,businessTextPrefs;

    /**
     * These fields mirror the stored selection codes and are read again in onStart each time the
     * screen becomes visible.
     */
    int chooseValue;
    int intentNo,businessIntentNo;
    boolean checkPayment;
    FrameLayout frameBanner;
    LinearLayout linearBanner;
    SharedPreferences paymentPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry);

        /*All view setup*/
        featureIssue=findViewById(R.id.firstVisit);
        purchaseQuery =findViewById(R.id.purchaseQuery);
        bugReport =findViewById(R.id.bugReport);
        technicalSupport =findViewById(R.id.technicalSupport);


        chooseTextPrefs=getSharedPreferences("Choose",MODE_PRIVATE);
        chooseValue=chooseTextPrefs.getInt("Choosekey",0);
        intentPrefs=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo=intentPrefs.getInt("Supportkey",0);
        businessTextPrefs=getSharedPreferences("Business",MODE_PRIVATE);
        businessIntentNo=businessTextPrefs.getInt("Businesskey",0);

        ImageView icon = findViewById(R.id.img3_tab);
        icon.setOnClickListener(
                this::openAbout);

        /*Clear any saved business enquiry selection*/
        if (businessIntentNo != 0) {
            businessIntentNo = 0;
            SharedPreferences businessIntent = getSharedPreferences("Business", MODE_PRIVATE);
            SharedPreferences.Editor businessEditor = businessIntent.edit();
            businessEditor.putInt("Businesskey", businessIntentNo);
            businessEditor.apply();

        }

        /*Feature issue*/
        featureIssue.setOnClickListener(
                this::openFeatureIssue
        );
        /*Purchase query*/
        purchaseQuery.setOnClickListener(
                this::openPurchaseIssue
        );
        /*Bug report*/
        bugReport.setOnClickListener(
                this::openBugReport
        );
        /*Technical support*/
        technicalSupport.setOnClickListener(
                this::openTechnicalSupport
        );

   /*Banner Ad*/
        linearBanner=findViewById(R.id.LLAdView);
        linearBanner.setVisibility(View.GONE);
        frameBanner=findViewById(R.id.framead);
        paymentPrefs=getSharedPreferences("payment", MODE_PRIVATE);
        // The default is true, so the banner loads unless the payment file explicitly stores
        // false.
        checkPayment=paymentPrefs.getBoolean("check",true);

       /* back arrow*/
        ImageView arrow=findViewById(R.id.img_tab);
        arrow.setOnClickListener(
                this::goBack
        );

        if (checkPayment){
            AdBannerLoader.loadBanner(Support_Enquiry.this,frameBanner,linearBanner);

        }

    }

    private void openAbout(View view){
        Intent intent = new Intent(this, ActivityAboutUs.class);
        startActivity(intent);
    }


    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the next activity that reads Support in this process already sees 1. The number also travels
     * as an Intent extra.
     */
    private void openFeatureIssue(View view){

        //Write setup shared preference

        intentNo=1;

        SharedPreferences intent=getSharedPreferences("Support",MODE_PRIVATE);
        SharedPreferences.Editor intentEditor=intent.edit();
        intentEditor.putInt("Supportkey",intentNo);
        intentEditor.apply();

        Intent intentSettle=new Intent(this,Enquiry_message.class);
        intentSettle.putExtra("Supportkey",intentNo);
        startActivity(intentSettle);


    }

    /**
     * Same pattern with 2. The summary screen shows the order id row for this value and for 4.
     */
    private void openPurchaseIssue(View view){
        //Write setup shared preference
        intentNo=2;

        SharedPreferences intent=getSharedPreferences("Support",MODE_PRIVATE);
        SharedPreferences.Editor intentEditor=intent.edit();
        intentEditor.putInt("Supportkey",intentNo);
        intentEditor.apply();

        Intent intentSettle=new Intent(this,Enquiry_message.class);
        intentSettle.putExtra("Supportkey",intentNo);
        startActivity(intentSettle);



    }
    /**
     * Same pattern with 3. The summary screen leaves the order id row untouched for this value.
     */
    private void openBugReport(View view){
        //Write setup shared preference

        intentNo=3;
        SharedPreferences intent=getSharedPreferences("Support",MODE_PRIVATE);
        SharedPreferences.Editor intentEditor=intent.edit();
        intentEditor.putInt("Supportkey",intentNo);
        intentEditor.apply();

        Intent intentSettle=new Intent(this,Enquiry_message.class);
        intentSettle.putExtra("Supportkey",intentNo);
        startActivity(intentSettle);

    }
    private void openTechnicalSupport(View view){
        //Write setup shared preference

        intentNo=4;
        SharedPreferences intent=getSharedPreferences("Support",MODE_PRIVATE);
        SharedPreferences.Editor intentEditor=intent.edit();
        intentEditor.putInt("Supportkey",intentNo);
        intentEditor.apply();

        Intent intentSettle=new Intent(this,Enquiry_message.class);
        intentSettle.putExtra("Supportkey",intentNo);
        startActivity(intentSettle);


    }

    private void goBack(View view){
        onBackPressed();
    }

    @Override
    protected void onStart() {
        // The fields are refreshed before super.onStart is called. businessIntentNo reads 0 here
        // after the reset in onCreate, unless another screen has written Businesskey since.
        chooseTextPrefs=getSharedPreferences("Choose",MODE_PRIVATE);
        chooseValue=chooseTextPrefs.getInt("Choosekey",0);
        intentPrefs=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo=intentPrefs.getInt("Supportkey",0);
        businessTextPrefs=getSharedPreferences("Business",MODE_PRIVATE);
        businessIntentNo=businessTextPrefs.getInt("Businesskey",0);
        super.onStart();

    }
}
