/*
 * One message screen serves both business enquiries and general feedback, choosing its wording
 * from the stored "Choosekey" and "Businesskey" values. When Choosekey is 1 and Businesskey is 1,
 * 2 or 3, it titles itself "Business Enquiry " with one of three descriptions; any other
 * combination shows "Feedback or suggestion". Send saves a non-empty message under "TextKEY" in
 * "SHARED_PREFS" and opens SendAllDetails, or shows a dialog for an empty one. The stored values
 * are read in onCreate and reread in onStart, and a banner ad appears only while the "payment"
 * flag allows it.
 */
package com.example.newuser.multiplelight.contactus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.example.newuser.multiplelight.ActivityAboutUs;
import com.example.newuser.multiplelight.R;

import ads.AdBannerLoader;

public class FeedBack extends Activity {
    RelativeLayout sendLayout, backLayout,footerLayout;
    EditText feedbackEditText;
    TextView descriptionText,titleText;
    /**
     * Separate preference files: "SHARED_PREFS" holds this screen's message, while "Choose",
     * "Support" and "Business" hold the choices made on earlier screens.
     */
    SharedPreferences feedbackPrefs, choosePrefs, supportPrefs,businessPrefs;
    SharedPreferences detailsPrefs;
    SharedPreferences paymentPrefs;
    LinearLayout adView;
    FrameLayout adContainer;
    /**
     * Cached copies of stored choices; chooseValue 1 marks a business enquiry, and businessValue 1
     * to 3 picks its description.
     */
    int chooseValue, supportValue, businessValue;
    /**
     * feedbackText mirrors "TextKEY"; issueText and orderText are loaded from "SHARED_PREFS1",
     * which Enquiry_message writes.
     */
    String feedbackText,issueText,orderText;
    boolean pay;


    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openAboutUs(View view) {
        Intent intent = new Intent(this, ActivityAboutUs.class);
        startActivity(intent);
    }

    private void onSendClicked(View view) {
        // Only an exactly empty string is rejected; whitespace-only text is saved and sent on.
        if (feedbackEditText.getText().toString().equals("")) {

            showFeedbackError();
        } else {
            feedbackText = feedbackEditText.getText().toString();

            feedbackPrefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor myEditor = feedbackPrefs.edit();
            myEditor.putString("TextKEY", feedbackText);
            // apply updates the in-memory store before SendAllDetails starts, so that screen can
            // read the new text at once.
            myEditor.apply();

            Intent gotoAppreciate = new Intent(this, SendAllDetails.class);
            startActivity(gotoAppreciate);

        }
    }

    private void onFooterBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Returning false leaves the touch to the scroll view for scrolling while still focusing the
     * field and asking for the keyboard.
     */
    private boolean onFeedbackTouch(View view, MotionEvent event) {
        Log.d("YourActivity", "onTouch called on NestedScrollView");
        feedbackEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(FeedBack.this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(feedbackEditText, InputMethodManager.SHOW_IMPLICIT);
        return false;
    }



    private void onFeedbackDialogOk(DialogInterface dialog, int which) {
        feedbackEditText.getText();
    }

    /**
     * Each branch sets the same message, so the dialog reads the same for every Choosekey and
     * Businesskey combination.
     */
    private void showFeedbackError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill your Details");
        if (businessValue == 1 && chooseValue == 1) {
            builder.setMessage("Please type your message");
        } else if (businessValue == 2 && chooseValue == 1) {
            builder.setMessage("Please type your message");
        }else if (businessValue == 3 && chooseValue == 1) {
            builder.setMessage("Please type your message");
        }  else {
            builder.setMessage("Please type your message");
        }
        builder.setPositiveButton("OK", this::onFeedbackDialogOk);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        sendLayout = (RelativeLayout) findViewById(R.id.sendFeedback);
        feedbackEditText = (EditText) findViewById(R.id.edFeedback);
        descriptionText = (TextView) findViewById(R.id.appreciateDescription);
        titleText = (TextView) findViewById(R.id.feedbackSupport);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        footerLayout = (RelativeLayout) findViewById(R.id.footerLayout);

        choosePrefs = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseValue = choosePrefs.getInt("Choosekey", 0);
        supportPrefs = getSharedPreferences("Support", Context.MODE_PRIVATE);
        supportValue = supportPrefs.getInt("Supportkey", 0);
        businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessValue = businessPrefs.getInt("Businesskey", 0);
        feedbackPrefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        feedbackText = feedbackPrefs.getString("TextKEY", "");

        detailsPrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        issueText = detailsPrefs.getString("IssueTextKEY", "");
        orderText = detailsPrefs.getString("OrderTextKEY", "");


        ((ImageView) findViewById(R.id.back)).setOnClickListener(this::onBackClicked);
        ((ImageView) findViewById(R.id.menu)).setOnClickListener(this::openAboutUs);


        // CONDITION BASIS OF BUSINESS
         if (businessValue == 1 && chooseValue == 1) {
            titleText.setText("Business Enquiry ");
            descriptionText.setText("I want to sell your products and want to earn commission");
        } else if (businessValue == 2 && chooseValue == 1) {
            titleText.setText("Business Enquiry ");
            descriptionText.setText("I am interested in Reseller partnership opportunities");
        }else if (businessValue == 3 && chooseValue == 1) {
            titleText.setText("Business Enquiry ");
            descriptionText.setText("Enquiry details");

        } else {
            titleText.setText("Feedback or suggestion");
            descriptionText.setText("Feedback or suggestion");
        }
        // Both the send and the footer-back listeners are attached after the heading is chosen.
        sendLayout.setOnClickListener(this::onSendClicked);
        backLayout.setOnClickListener(this::onFooterBackClicked);
        //ads

        adView=(LinearLayout) findViewById(R.id.adViewNew);
        adView.setVisibility(View.GONE);
        adContainer=(FrameLayout) findViewById(R.id.adIdBanner);
        paymentPrefs=getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Defaults to true, so ads show until "check" is stored false.
        pay=paymentPrefs.getBoolean("check",true);
        if(pay){
            AdBannerLoader.loadBanner(this,adContainer,adView);
        }

        ((NestedScrollView) findViewById(R.id.ids_feedback)).setOnTouchListener(this::onFeedbackTouch);

    }

    /**
     * Refreshes the cached values before super.onStart; the heading is set only in onCreate, so
     * these refreshed values reach only showFeedbackError's checks.
     */
    @Override
    protected void onStart() {
        choosePrefs = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseValue = choosePrefs.getInt("Choosekey", 0);
        supportPrefs = getSharedPreferences("Support", Context.MODE_PRIVATE);
        supportValue = supportPrefs.getInt("Supportkey", 0);
        businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessValue = businessPrefs.getInt("Businesskey", 0);
        // FeedBack Prefs
        feedbackPrefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        feedbackText = feedbackPrefs.getString("TextKEY", "");
        detailsPrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        issueText = detailsPrefs.getString("IssueTextKEY", "");
        orderText = detailsPrefs.getString("OrderTextKEY", "");


        super.onStart();


    }
}
