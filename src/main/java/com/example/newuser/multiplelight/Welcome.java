/*
 * Shows the entry screen: an HTML text with clickable links, an exit button behind a confirmation
 * dialog, and a start button. The start button checks CAMERA and WRITE_EXTERNAL_STORAGE through
 * checkAndRequestPermissions. If both are held, WelcomeScreen opens after splashDelayMillis.
 * Otherwise the system permission request runs, and onRequestPermissionsResult decides whether to
 * continue, ask again or send the user to the app settings.
 */
package com.example.newuser.multiplelight;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prodatadoctor.PartyLightsMusicFlashLEDEffectsMaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Welcome extends Activity {


    boolean permissionDenied = false;
    Button startButton;
    SharedPreferences prefs;
    ImageView exitButton;
    TextView messageView;
    private static String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int splashDelayMillis = 1000;
    private String logTag = "tag";

    /**
     * Returns true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; otherwise it
     * requests only the missing ones under code 1 and returns false. For example, with camera
     * granted and storage missing, it requests just WRITE_EXTERNAL_STORAGE.
     */
    private boolean checkAndRequestPermissions() {

        int perm1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int perm2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (perm1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (perm2 != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // Returning false here hands navigation to onRequestPermissionsResult, so the caller must
        // not start WelcomeScreen itself.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomes);


        messageView = (TextView) findViewById(R.id.text1);
        messageView.setText(Html.fromHtml(getResources().getString(R.string.text1)));
        // Html.fromHtml turns the string into styled text, and LinkMovementMethod makes any links
        // in it respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        permissionDenied = prefs.getBoolean("deny", false);


        exitButton = (ImageView) findViewById(R.id.exit);
        // Exit goes through a confirmation dialog; "yes" finishes this activity, and "No" only
        // closes the dialog, which AlertDialog buttons do by default.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(Welcome.this);
                alertDialogBuilder.setMessage("Do you really want to Exit?");
                alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                        finish();
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                    }
                });

                android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });


        startButton = (Button) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Opens WelcomeScreen when permissions are already held; this path leaves Welcome
                // on the back stack, while the permission-callback path finishes it.
                if (checkAndRequestPermissions()) {
                    // The Handler is created on the UI thread, so the delayed Runnable runs there
                    // after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Welcome.this, WelcomeScreen.class);
                            startActivity(i);
                        }
                    }, splashDelayMillis);
                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        Log.d(logTag, "Permission callback called-------");
        switch (requestCode) {
            case 1: {

                Map<String, Integer> perms = new HashMap<>();


                // Both entries start as granted, so a permission left out of this request because
                // it was already held still counts as granted. For example, a request for storage
                // alone that is granted lets the user proceed.
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);


                // An empty result array, which a cancelled request can produce, leaves the user on
                // this screen with no action.
                if (grantResults.length > 0) {
                    // Results overwrite the defaults by name, in the same order the system
                    // returned permissions and grantResults.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Once both are granted, it moves straight to WelcomeScreen and finishes this
                    // screen, with no splash delay.
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(logTag, "sms & location services permission granted");
                        startActivity(new Intent(this, WelcomeScreen.class));
                        finish();
                    } else {
                        // A rationale is offered only after a plain denial without "don't ask
                        // again", so the request is repeated at once; otherwise the settings
                        // dialog below is shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            checkAndRequestPermissions();

                        } else {
                            // Permissions permanently denied: point the user to the app settings
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // The dialog cannot be cancelled, so its only exit is the button that
                            // opens this app's details page in system settings.
                            builder.setMessage(Html.fromHtml(getResources().getString(R.string.msg)));
                            builder.setCancelable(false);
                            builder.setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package" scheme with getPackageName() points the
                                    // settings screen at this app.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        }
    }

}
