/*
 * Shows a summary of the contact request the user built on earlier screens and hands it to an
 * email app. onCreate reads several SharedPreferences files: the section choice, the support or
 * business sub-choice, the entered texts, the order id and the purchased yes/no flag. It fills the
 * labels from these values and wires the back, about and send buttons. onStart reads the same keys
 * again into the fields. sendEmail composes its body from those fields plus the title text shown
 * on screen. A banner ad is loaded unless the payment preference turns it off.
 */
package com.example.newuser.multiplelight.contactus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.newuser.multiplelight.ActivityAboutUs;
import com.example.newuser.multiplelight.R;

import ads.AdBannerLoader;

public class SendAllDetails extends Activity {
    /**
     * Selection codes read from preferences. A missing key reads as 0, which matches no branch
     * below, so the views then keep their layout text.
     */
    int chooseValue,supportValue,businessValue,yesNoValue;
    String enquiryText,issueText,orderId;
    SharedPreferences chooseTextPrefs,supportTextPrefs,businessTextPrefs,textPrefs,issueTextPrefs,
            yesNoPrefs,paymentPrefs;
    TextView enquiryForLabel,requestTitle,detailLabel,detailValue,orderIdLabel,orderIdValue;
    RelativeLayout backLayout,sendEmailLayout;
    boolean checkPayment;
    FrameLayout frameBanner;
    LinearLayout linearBanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry_all_details);

        backLayout=findViewById(R.id.back_Layout);
        requestTitle=findViewById(R.id.request_id_enquiry);

        orderIdValue=findViewById(R.id.order_id_txt);

        detailValue=findViewById(R.id.detail_txt);


        enquiryForLabel=findViewById(R.id.enquiryFor);

        orderIdLabel=findViewById(R.id.order_id_label);

        detailLabel=findViewById(R.id.detail_label);


        ImageView icon = findViewById(R.id.img3_tab);
        icon.setOnClickListener(
                this::openAbout);






        /*All view setup*/
        sendEmailLayout=findViewById(R.id.email_layout);



        /*data retrieval from shared preference for choosing particular menu from main
         body*/
        chooseTextPrefs=getSharedPreferences("Choose",MODE_PRIVATE);
        // chooseValue picks the section as the branches below use it: 1 is a business enquiry, 2
        // is support and 3 is feedback.
        chooseValue=chooseTextPrefs.getInt("Choosekey",0);
        supportTextPrefs=getSharedPreferences("Support",MODE_PRIVATE);
        supportValue=supportTextPrefs.getInt("Supportkey",0);
        businessTextPrefs=getSharedPreferences("Business",MODE_PRIVATE);
        businessValue=businessTextPrefs.getInt("Businesskey",0);


        /*Retrieving enquiry data from shared preference*/
        textPrefs=getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
        enquiryText=textPrefs.getString("TextKEY","");

        /*Retrieving support data from shared preference*/
        issueTextPrefs=getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        // Support screens store the issue text and order id in a different file from the enquiry
        // text, so both are read and the branch picks one.
        issueText=issueTextPrefs.getString("IssueTextKEY","");
        orderId=issueTextPrefs.getString("OrderTextKEY","");
        yesNoPrefs=getSharedPreferences("yesNo",MODE_PRIVATE);
        // yesNoValue 1 shows the saved order id; any other value, including a missing key (0),
        // shows the not-purchased sentence instead.
        yesNoValue=yesNoPrefs.getInt("yesNokey",0);


        /*Show the saved enquiry details*/
        if (chooseValue==1){
            if (businessValue==1){
                enquiryForLabel.setText("Enquiry " +
                        " For :");
                requestTitle.setText(" Affiliated sign up Request");
            }else if (businessValue==2){
                enquiryForLabel.setText("Enquiry " +
                        " For :");
                requestTitle.setText(" Reseller Partner Request");

            }else if (businessValue==3){
                enquiryForLabel.setVisibility(View.GONE);
                requestTitle.setVisibility(View.GONE);
                enquiryForLabel.setText("Other enquiry :");
                requestTitle.setText(" Other enquiry");

            }
            detailLabel.setText("Enquiry details: ");
            detailValue.setText(enquiryText);
            // Business enquiries carry no order id, so both order rows are hidden.
            orderIdLabel.setVisibility(View.GONE);
            orderIdValue.setVisibility(View.GONE);
        }else if (chooseValue==2){
            // Support values 1 and 3 never touch the order id row, so it stays visible with its
            // layout text; only 2 and 4 fill it.
            if (supportValue==1){
                enquiryForLabel.setText("Enquiry " +
                        " For :");
                requestTitle.setText("Unable to use a Feature");
            }else if (supportValue==2){
                enquiryForLabel.setText("Enquiry " +
                        " For :");
                requestTitle.setText(" Query related to Purchase");
                if (yesNoValue==1){
                    orderIdLabel.setText("Order ID: ");
                    orderIdValue.setText(orderId);
                }else{
                    orderIdLabel.setText("Order ID: ");
                    orderIdValue.setText("No, I have not purchased yet.");

                }
            }else if (supportValue==3){
                enquiryForLabel.setText("Enquiry " +
                        " For :");
                requestTitle.setText("Reporting a Bug");
            }else if (supportValue==4){
                enquiryForLabel.setText("Enquiry " +
                        " For :");
                requestTitle.setText("Technical Support");
                if (yesNoValue==1){
                    orderIdLabel.setText("Order ID: ");
                    orderIdValue.setText(orderId);
                }else{
                    orderIdLabel.setText("Order ID: ");
                    orderIdValue.setText("No, I have not purchased yet.");

                }
            }
            detailLabel.setText("Issue Details: ");
            detailValue.setText(issueText);

        }else if (chooseValue==3){
            // Feedback hides the title row but leaves the order id row as the layout defines it.
            enquiryForLabel.setVisibility(View.GONE);
            requestTitle.setVisibility(View.GONE);
            detailLabel.setText("Feedback or Suggestion: ");
            detailValue.setText(enquiryText);
        }



        /*back arrow*/
        ImageView arrow=findViewById(R.id.img_tab);
        arrow.setOnClickListener(
                this::goBack);

        backLayout.setOnClickListener(
                this::goBackFromHeader
        );

        sendEmailLayout.setOnClickListener(
                this::sendEmail
        );

        linearBanner=findViewById(R.id.LLAdView);
        linearBanner.setVisibility(View.GONE);
        frameBanner=findViewById(R.id.framead);
        paymentPrefs=getSharedPreferences("payment", MODE_PRIVATE);
        // The default is true, so ads load when the payment file has never been written.
        checkPayment=paymentPrefs.getBoolean("check",true);
        if (checkPayment){
            AdBannerLoader.loadBanner(SendAllDetails.this,frameBanner,linearBanner);
        }
    }

    private void openAbout(View view){
        Intent intent = new Intent(this, ActivityAboutUs.class);
        startActivity(intent);
    }


    private void goBack(View view){
        onBackPressed();
    }

    private void goBackFromHeader(View view){
       onBackPressed();
    }

    /**
     * Builds an ACTION_SENDTO intent with a bare mailto: URI, a fixed recipient and a subject
     * carrying the app name. It then adds a body chosen by section and sub-choice and opens a
     * chooser.
     */
    private void sendEmail(View view){

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@examplesoftware.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App:"+"" + getString(R.string.app_name));

        //Check if customer has selected any option from front screen
        if(chooseValue==1 && businessValue==1){

            // requestTitle holds the text set in onCreate, so the body repeats the title the
            // screen shows rather than rebuilding it from the codes.
            String enquireMessage="Dear Example Software Support Team, " +
                    "I downloaded your App "+
                    getString(R.string.app_name)+
                    " and I have following query:\n"+
                    "\nSupport Request for:"+requestTitle.getText().toString()+
                    "\n"+
                    "\nEnquiry details:\n"+enquiryText;
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,enquireMessage );

         }else if (chooseValue==1 && businessValue==2){

            String enquireMessage="Dear Example Software Support Team, " +
                    "I downloaded your App "+
                    getString(R.string.app_name)+
                    " and I have following query:\n"+
                    "\nSupport Request for:"+requestTitle.getText().toString()+
                    "\n"+
                    "\nEnquiry details:\n"+enquiryText;
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,enquireMessage );


        }else if (chooseValue==2 && (supportValue==1 ||
                 supportValue==3)){

            String technicalSupportMessage="Dear Example Software Support Team, " +
                    "I downloaded your App "+
                    getString(R.string.app_name)+
                    " and I have following query:\n"+"\nSupport Request for:"+requestTitle.getText().toString()+
                    "\n\n Issue Details:\n"+issueText+"\n";
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,technicalSupportMessage );


        }else if (chooseValue==2 ){
            String technicalSupportMessage="Dear Example Software Support Team, " +
                    "I downloaded your App "+
                    getString(R.string.app_name)+
                    " and I have following query:\n"+"\nSupport Request for:"+requestTitle.getText().toString()+
                    "\n\n Issue Details:\n"+issueText+"\n" +
                    "Order Id:"+orderId;
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,technicalSupportMessage );


        } else if (chooseValue==3){

            // Feedback uses enquiryText, the same key the business enquiry reads, not the support
            // issue text.
            String feedbackMessage="Dear Example Software Support Team, " +
                    "I downloaded your App "+
                    getString(R.string.app_name)+
                    " and I have following query:\n"+"\nFeedback or suggestion:\n"+enquiryText;
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,feedbackMessage );

        }
        else if (chooseValue==1 && businessValue==3){
            String otherEnquiryMessage="Dear Example Software Support Team, " +
                    "I downloaded your App "+
                    getString(R.string.app_name)+
                    " and I have following query:\n"+"\n Enquiry details:\n"+enquiryText;
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,otherEnquiryMessage );

        }



        try {
            // The chooser lists the installed apps that accept the mailto intent. If startActivity
            // throws ActivityNotFoundException, a short toast is shown instead of the screen
            // crashing.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }


        Log.e("Abc", "Choose" + chooseValue
                + "Yes No:-" + yesNoValue +
                "intentNo" + supportValue + "businessIntentNo" + businessValue);


    }


    @Override
    protected void onStart() {
        // onStart runs after onCreate and on every return to this screen. It re-reads the same
        // preferences so sendEmail uses the latest saved values; the labels filled in onCreate are
        // not rebuilt here.
        super.onStart();

        chooseTextPrefs=getSharedPreferences("Choose",MODE_PRIVATE);

        chooseValue=chooseTextPrefs.getInt("Choosekey",0);
        supportTextPrefs=getSharedPreferences("Support",MODE_PRIVATE);
        supportValue=supportTextPrefs.getInt("Supportkey",0);
        businessTextPrefs=getSharedPreferences("Business",MODE_PRIVATE);
        businessValue=businessTextPrefs.getInt("Businesskey",0);

        /*Retrieving enquiry data from shared preference*/
        textPrefs=getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
        enquiryText=textPrefs.getString("TextKEY","");

        /*Retrieving support data from shared preference*/
        issueTextPrefs=getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        issueText=issueTextPrefs.getString("IssueTextKEY","");
        orderId=issueTextPrefs.getString("OrderTextKEY","");
        yesNoPrefs=getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNoValue=yesNoPrefs.getInt("yesNokey",0);


        Log.e("Abc", "Choose" + chooseValue + "yes no:-" + yesNoValue + "intentNo" + supportValue + "businessIntentNo" + businessValue);



    }
}
