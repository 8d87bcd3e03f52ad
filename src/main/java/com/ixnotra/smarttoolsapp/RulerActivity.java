/*
 * Draws an inch ruler along the left edge of the screen, with ticks every sixteenth of an inch
 * rising from baselineY, and measures how high a touch lies above that baseline. The scale is
 * painted once into a full-screen bitmap in onCreate. A second bitmap in markerView is cleared and
 * redrawn on each touch down or move. showMeasurement then turns the touch y into inches using the
 * display density, and an info dialog describes the tool.
 */
package com.ixnotra.smarttoolsapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class RulerActivity extends AppCompatActivity {
    public ImageView markerView;
    public TextView valueText;
    public ImageView infoButton;
    /**
     * Y pixel of the zero tick, 20 px above the bottom of the display; both the tick drawing and
     * showMeasurement measure from it.
     */
    public int baselineY;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        baselineY = metrics.heightPixels - 20;
        // get screen pixel density
        int densityDpi = metrics.densityDpi;

        // screen height in inches
        float screenHeightInInches = metrics.heightPixels / densityDpi;

        // screen width in inches
        float screenWidthInInches = metrics.widthPixels / densityDpi;

        // calculate diagonal screen size
        double screenDiagonal = Math.sqrt(Math.pow(screenHeightInInches, 2) + Math.pow(screenWidthInInches, 2));

        // calculate number of ticks
        int numTicks = (int) (screenDiagonal * 16);

        ImageView scaleView = findViewById(R.id.imageView);
        markerView = findViewById(R.id.imageView2);
        valueText = findViewById(R.id.rulerValue);

        // Each bitmap sits in a one-element final array so the anonymous touch listener can reach
        // it; both cover the whole display.
        final Bitmap[] scaleBitmap = {Bitmap.createBitmap(getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight(), Bitmap.Config.ARGB_8888)};

        final Bitmap[] markerBitmap = {Bitmap.createBitmap(getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight(), Bitmap.Config.ARGB_8888)};

        final Canvas scaleCanvas = new Canvas(scaleBitmap[0]);

        final Canvas markerCanvas = new Canvas(markerBitmap[0]);

        scaleView.setImageBitmap(scaleBitmap[0]);
        markerView.setImageBitmap(markerBitmap[0]);

        final Paint markerPaint = new Paint();
        markerPaint.setColor(Color.parseColor("#4fc3f7"));
        markerPaint.setStrokeWidth(3f);

        final Paint scalePaint = new Paint();
        scalePaint.setColor(Color.GRAY);
        scalePaint.setStrokeWidth(3f);

        // one tick per sixteenth of an inch, densityDpi / 16 px apart, from the bottom up
        float y = baselineY;
        // Ticks run from 0 to numTicks inclusive. At 480 dpi they are 30 px apart, so tick 16 lies
        // 480 px above the baseline and is labelled 1.
        for (int i = 0; i <= numTicks; i++) {
            int length = 40;
            if (i % 16 == 0) {
                scalePaint.setTextSize(30f);
                // save and restore confine the -90 degree rotation to this label, so tick lines
                // stay horizontal.
                scaleCanvas.save();
                scaleCanvas.rotate(-90, 170, y + 10);
                scaleCanvas.drawText(String.valueOf(i / 16), 172, y + 40, scalePaint);
                scaleCanvas.restore();
                length = 160;
            } else if (i % 8 == 0) {
                length = 120;
            } else if (i % 2 == 0) {
                length = 80;
            }
            scaleCanvas.drawLine(0, y, length, y, scalePaint);
            y -= densityDpi / 16f;
        }

        scaleView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Other actions such as ACTION_UP leave the last marker and value in place.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Clearing first leaves a single marker instead of a trail.
                        markerBitmap[0].eraseColor(Color.TRANSPARENT);
                        markerCanvas.drawCircle(x, y, 60, markerPaint);
                        // Horizontal line from the left edge to 10 px short of the touch point,
                        // marking the measured height.
                        markerCanvas.drawLine(0, y, x - 10, y, markerPaint);
                        markerView.invalidate();
                        showMeasurement(RulerActivity.this, y);
                        break;
                }

                // Returning true claims the gesture, so ACTION_MOVE events keep arriving after
                // ACTION_DOWN.
                return true;
            }
        });

        infoButton = findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RulerActivity.this);
                builder.setCancelable(false);
                View root = getLayoutInflater().inflate(R.layout.info_dialog, null, false);
                builder.setView(root);
                final AlertDialog dialogInfo = builder.create();
                dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogInfo.show();
                ((ImageView) root.findViewById(R.id.img_info)).setImageResource(R.drawable.ruler_info);
                ((TextView) root.findViewById(R.id.txt_info)).setText(getResources().getString(R.string.ruler_info));
                Button button = root.findViewById(R.id.gotIt);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialogInfo.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Called on every touch down or move with the touch y in scaleView coordinates.
     */
    public static void showMeasurement(RulerActivity activity, int y) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Distance above the baseline in pixels, divided by dots per inch. For example, baselineY
        // 1900, y 1420 and 480 dpi give 480 / 480 = 1 inch.
        float inch = (float) (activity.baselineY - y) / metrics.densityDpi;

        // At most two decimals, e.g. 1.256 shows as 1.26; a touch below the baseline gives a
        // negative value.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        activity.valueText.setText(df.format(inch) + " inch");
    }


}
