/*
 * Two-page enquiry form held in one layout, where pageState records which page is showing. Page
 * one takes a message; sending a non-empty message stores it under "IssueTextKEY" in
 * "SHARED_PREFS1". If the intent extra "Supportkey" is 2 or 4, the form switches to page two; for
 * any other mode it opens SendAllDetails with extra "in" set to 1. Page two asks whether the user
 * has purchased: "yes" requires an order ID, "no" stores noAnswerText instead, and the answer is
 * saved as 1 or 2 under "yesNokey" before SendAllDetails opens. onBackPressed uses pageState to
 * step from page two back to page one before it closes the screen.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.example.newuser.multiplelight.ActivityAboutUs;
import com.example.newuser.multiplelight.R;

import ads.AdBannerLoader;

public class Enquiry_message extends Activity {
    /**
     * firstPage and secondPage are toggled as a pair; only one is visible at a time.
     */
    RelativeLayout sendLayout,firstPage,secondPage,submitOrderLayout,orderIdLayout, backLayout,clearLayout,optionLayout;
    EditText issueEditText;
    EditText orderEditText;
    RadioButton yesRadio,noRadio;
    /**
     * yesNoValue is 1 for yes and 2 for no when written; onCreate and onStart overwrite it from
     * preferences with default 0. supportMode comes from the launching intent.
     */
    int yesNoValue=1,supportMode;
    SharedPreferences detailsPrefs,yesNoPrefs;
    SharedPreferences paymentPrefs;
    LinearLayout adView;
    FrameLayout adContainer;
    boolean pay;
    /**
     * 0 on first show, 2 while page two is visible, 1 after stepping back; only the value 2
     * changes what back does.
     */
    int pageState=0;

    String issueText,orderText;
    /**
     * Stored as the order text when the user answers no, so later screens always find some order
     * text.
     */
    String noAnswerText="No, I have not purchased yet.";

    /**
     * Returning false leaves the touch unconsumed, so the scroll view still handles scrolling
     * while focus and the keyboard move to the message field.
     */
    private boolean onIssueTouch(View view, MotionEvent event) {
        Log.d("YourActivity", "onTouch called on NestedScrollView");
        issueEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(issueEditText, InputMethodManager.SHOW_IMPLICIT);
        return false;
    }

    /**
     * Same as onIssueTouch, but for the order-ID field on page two.
     */
    private boolean onOrderTouch(View view, MotionEvent event) {
        Log.d("YourActivity", "onTouch called on NestedScrollView");
        orderEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(orderEditText, InputMethodManager.SHOW_IMPLICIT);
        return false;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openAboutUs(View view) {
        Intent intent = new Intent(this, ActivityAboutUs.class);
        startActivity(intent);
    }

    private void onCancelClicked(View view) {
        onBackPressed();
    }

    /**
     * Empties the order field and hides the keyboard, then goes through onBackPressed, so on page
     * two it returns to page one instead of closing.
     */
    private void onClearClicked(View view) {
        orderEditText.setText("");
        orderEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Enquiry_message.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(orderEditText.getWindowToken(), 0);
        onBackPressed();
    }

    /**
     * The keyboard is hidden before validation so the error dialog or next page is not covered by
     * it.
     */
    private void onSendIssueClicked(View view) {
        issueEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Enquiry_message.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(issueEditText.getWindowToken(), 0);

        // Only an exactly empty string is rejected; a message of spaces passes and is saved as
        // typed.
        if (issueEditText.getText().toString().equals("")) {
            showMessageError();
        } else {
            issueText = issueEditText.getText().toString();

            detailsPrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
            SharedPreferences.Editor issueEditor = detailsPrefs.edit();
            issueEditor.putString("IssueTextKEY", issueText);
            issueEditor.apply();

            // Modes 2 and 4 need order details, so the second page is shown; e.g. mode 0 (extra
            // absent) goes straight to SendAllDetails.
            if (supportMode == 2 || supportMode == 4) {
                pageState = 2;
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.VISIBLE);
            } else {
                Intent gotoAppreciate = new Intent(Enquiry_message.this, SendAllDetails.class);
                gotoAppreciate.putExtra("in", 1);
                startActivity(gotoAppreciate);
            }
        }
    }

    private void onSubmitOrderClicked(View view) {
        // The order ID is required only when yes is checked; with neither radio checked, the else
        // path treats the answer as no.
        if (yesRadio.isChecked() && orderEditText.getText().toString().equals("")) {
            showOrderIdError();
        } else {

            if (yesRadio.isChecked()) {
                yesNoValue = 1;
                orderText = orderEditText.getText().toString();
            } else {
                yesNoValue = 2;
                orderText = noAnswerText;
            }

            yesNoPrefs = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
            SharedPreferences.Editor yesNoEditor = yesNoPrefs.edit();
            yesNoEditor.putInt("yesNokey", yesNoValue);
            yesNoEditor.apply();

            // Stays 2, so returning from SendAllDetails and pressing back lands on page one rather
            // than finishing.
            pageState = 2;
            detailsPrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
            SharedPreferences.Editor orderEditor = detailsPrefs.edit();
            orderEditor.putString("OrderTextKEY", orderText);
            orderEditor.apply();

            Intent gotoAppreciate = new Intent(Enquiry_message.this, SendAllDetails.class);
            startActivity(gotoAppreciate);
        }
    }

    /**
     * Checking yes reveals the order-ID row; selectNo hides it, and onSubmitOrderClicked reads the
     * radio state, not this visibility.
     */
    private void selectYes(View view) {
        yesRadio.setChecked(true);
        orderIdLayout.setVisibility(View.VISIBLE);
    }

    private void selectNo(View view) {
        noRadio.setChecked(true);
        orderIdLayout.setVisibility(View.GONE);
    }

    private void onOrderIdDialogOk(DialogInterface dialog, int which) {
        issueEditText.getText();
    }

    private void onMessageDialogOk(DialogInterface dialog, int which) {
        issueEditText.getText();
    }

    /**
     * Shown when yes is checked but the order field is empty; nothing is saved in that case.
     */
    private void showOrderIdError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill your Details");
        builder.setMessage("Please enter your Order ID");
        builder.setPositiveButton("OK", this::onOrderIdDialogOk);
        builder.create().show();
    }

    /**
     * Shown when the message is empty; the user stays on page one.
     */
    private void showMessageError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill your Details");
        builder.setMessage("Please enter your message");
        builder.setPositiveButton("OK", this::onMessageDialogOk);
        builder.create().show();
    }

    // Returns from the order page to the message page before leaving the screen
    @Override
    public void onBackPressed() {
        // pageState 0 and 1 both finish the activity; only 2 is intercepted.
        if (pageState == 2) {
            pageState = 1;
            firstPage.setVisibility(View.VISIBLE);
            secondPage.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both pages live in this layout, so page switching is visibility only and keeps typed
        // text.
        setContentView(R.layout.yes_no_mesage);
        firstPage = findViewById(R.id.first_page);
        secondPage = findViewById(R.id.second_page);

        sendLayout = (RelativeLayout) findViewById(R.id.sendLayout);
        submitOrderLayout = (RelativeLayout) findViewById(R.id.subOrderLayout);
        issueEditText = (EditText) findViewById(R.id.edFeedback);
        orderEditText = (EditText) findViewById(R.id.edOrder);
        orderIdLayout = (RelativeLayout) findViewById(R.id.orderIdLayout);
        clearLayout = (RelativeLayout) findViewById(R.id.clearLayout);
        yesRadio = (RadioButton) findViewById(R.id.yesRadio);
        noRadio = (RadioButton) findViewById(R.id.noRadio);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        optionLayout = (RelativeLayout) findViewById(R.id.optionLayout);

        // Restores previously saved texts into fields only; the edit fields are not filled from
        // them here.
        detailsPrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        issueText = detailsPrefs.getString("IssueTextKEY", "");
        orderText = detailsPrefs.getString("OrderTextKEY", "");

        yesNoPrefs = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
        yesNoValue = yesNoPrefs.getInt("yesNokey", 0);

        // The mode arrives as an intent extra, not from the "Support" preferences; it is 0 when
        // the extra is missing.
        supportMode=getIntent().getIntExtra("Supportkey",0);

       ((NestedScrollView) findViewById(R.id.ids_feedback)).setOnTouchListener(this::onIssueTouch);

       ((NestedScrollView) findViewById(R.id.idsFb_feedback)).setOnTouchListener(this::onOrderTouch);

       ((ImageView) findViewById(R.id.back)).setOnClickListener(this::onBackClicked);

       ((ImageView) findViewById(R.id.menu)).setOnClickListener(this::openAboutUs);

       backLayout.setOnClickListener(this::onCancelClicked);

       optionLayout.setOnClickListener(this::onClearClicked);

       sendLayout.setOnClickListener(this::onSendIssueClicked);

       submitOrderLayout.setOnClickListener(this::onSubmitOrderClicked);

       // Sets the order row from the radio's state in the layout before any click, so the page
       // matches the initial selection.
       if (yesRadio.isChecked())
        {
            orderIdLayout.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.VISIBLE);
        } else
        {
            orderIdLayout.setVisibility(View.GONE);
        }
       yesRadio.setOnClickListener(this::selectYes);
       noRadio.setOnClickListener(this::selectNo);
            //Ads Implementation
               adView = (LinearLayout) findViewById(R.id.adViewNew);
               adView.setVisibility(View.GONE);
            adContainer = (FrameLayout) findViewById(R.id.adIdBanner);
            paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
            // Defaults to true, so the banner loads unless "check" was stored false.
            pay = paymentPrefs.getBoolean("check", true);
            if (pay) {
                AdBannerLoader.loadBanner(this, adContainer, adView);
            }


    }
        /**
         * Rereads saved texts and the yes/no answer each time the screen returns to view, before
         * super.onStart.
         */
        @Override
        protected void onStart() {
            detailsPrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
            issueText = detailsPrefs.getString("IssueTextKEY", "");
            orderText = detailsPrefs.getString("OrderTextKEY", "");
            yesNoPrefs = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
            yesNoValue = yesNoPrefs.getInt("yesNokey", 0);


            super.onStart();


        }



    }
