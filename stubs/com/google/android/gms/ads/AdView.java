/* Stand-in for the ads library's banner view (not served here; no ad service is rebuilt): a
 * plain grey view the size of a standard 320x50 dp banner; a load serves a blank ad at once and
 * reports it loaded to the listener on the main looper, so a listener set right after the load
 * call is told. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import F0.d_2;
import F0.g_2;

public class AdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private d_2 adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFB0BEC5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(320 * density), widthMeasureSpec),
                resolveSize(Math.round(50 * density), heightMeasureSpec));
    }

    /** Sets the listener; a classic AdListener is one too. */
    public void setAdListener(d_2 listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        serveBlankAd();
    }

    /** Loads an ad for the newer request. */
    public void b(g_2 request) {
        serveBlankAd();
    }

    private void serveBlankAd() {
        mainHandler.post(() -> {
            d_2 listener = adListener;
            if (listener != null) {
                listener.k();
            }
        });
    }
}
