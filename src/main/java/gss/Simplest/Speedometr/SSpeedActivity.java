/*
 * Shows the GPS speed in km/h or mph, and taps start or stop tracking, switch units or cycle the
 * text colour. onCreate binds the views and builds one LocationListener, whose onLocationChanged
 * writes the converted speed into tv1. onClick requests or removes updates on that listener.
 * onPause and onResume remove and re-request them without touching the tracking flag. The flags
 * tracking, metrix_value and col_n are shared by the click handler, the lifecycle methods and the
 * listener. The keep-screen-on window flag is added wherever updates are requested and cleared
 * wherever they are removed.
 */
package gss.Simplest.Speedometr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SSpeedActivity extends Activity implements View.OnClickListener {
    /**
     * tracking is 1 while on and 0 otherwise. col_n records which colour in the cycle was
     * last applied, from 0 to 5.
     */
    int tracking, col_n;
    TextView tv, tv1, tvr, tvs;
    LinearLayout ll_change_color;
    String locP;
    /**
     * True means km/h and false means mph. It is set in onCreate before any click or location
     * callback can unbox it, and flipped only by taps on tvs.
     */
    Boolean metrix_value;
    LocationManager gps;
    LocationProvider gpsProvider;
    LocationListener locLis;
    /**
     * speed holds the last fix's speed as Location.getSpeed reports it, in metres per second.
     */
    float speed, y;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        tracking = 0;
        metrix_value = true;
        // Starting at 1 means the first colour tap moves to 2 and applies rgb(33, 225, 235). Taps
        // then go through 3, 4, 5, 0 and back to 1.
        col_n = 1;

        tv = (TextView) findViewById(R.id.tv);
        tv.setOnClickListener(this);
        tv1 = (TextView) findViewById(R.id.tv1);
        ll_change_color = (LinearLayout) findViewById(R.id.ll_change_color);
        ll_change_color.setOnClickListener(this);
        tvr = (TextView) findViewById(R.id.tvr);
        tvs = (TextView) findViewById(R.id.tvs);
        tvs.setOnClickListener(this);

        gps = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The same provider string is used both for requesting updates and for the
        // isProviderEnabled check in onClick.
        locP = LocationManager.GPS_PROVIDER;
        locLis = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                speed = location.getSpeed();
                if (metrix_value) {
                    // Converts m/s to km/h by multiplying by 3600/1000, and the int cast
                    // truncates. For example, 12.5 m/s gives 45000/1000 = 45.
                    tv1.setText("" + (int) ((speed * 3600) / 1000));
                } else {
                    // Divides by 1609 metres per mile. For example, 10 m/s gives 36000/1609 =
                    // 22.37, which shows as 22.
                    tv1.setText("" + (int) ((speed * 3600) / 1609));
                }
            }

            @Override
            public void onProviderDisabled(String provider) {

                // Mirrors the stop branch of onClick, so GPS being switched off mid-tracking
                // leaves tracking at 0. A later onResume then will not re-request updates.
                if (tracking == 1) {
                    tracking = 0;
                    tv.setText(getResources().getString(R.string.start));
                    tv1.setText(getResources().getString(R.string.min));
                    gps.removeUpdates(locLis);
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
    }

    public void onResume() {
        super.onResume();
        // onPause removes updates but keeps tracking, so what ran before the pause
        // restarts here.
        if (tracking == 1) {
            tv.setText(getResources().getString(R.string.stop));
            // The arguments are a minimum of 50 ms between updates and a minimum of 0.3 m of
            // movement.
            gps.requestLocationUpdates(locP, 50, 0.3f, locLis);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void onPause() {
        super.onPause();
        // The button always shows start while paused; onResume puts stop back if still tracking.
        tv.setText(getResources().getString(R.string.start));
        gps.removeUpdates(locLis);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                // With GPS off, a tap shows a toast and leaves tracking and the listener unchanged.
                if (gps.isProviderEnabled(locP)) {
                    // The same view both starts and stops tracking, chosen by the tracking flag.
                    // Stopping resets tv1 to the min placeholder text, so no stale speed is left
                    // on screen.
                    if (tracking == 1) {
                        tracking = 0;
                        tv.setText(getResources().getString(R.string.start));
                        tv1.setText(getResources().getString(R.string.min));
                        gps.removeUpdates(locLis);
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    } else {
                        tracking = 1;
                        tv.setText(getResources().getString(R.string.stop));
                        gps.requestLocationUpdates(locP, 50, 0.3f, locLis);
                        getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.stringEn),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvs:
                // Only the flag and the unit label change here. The number in tv1 stays in the old
                // unit until the next location fix recomputes it.
                if (metrix_value) {
                    metrix_value = false;
                    tvs.setText(getResources().getString(R.string.mlh));
                } else {
                    metrix_value = true;
                    tvs.setText(getResources().getString(R.string.kmh));
                }
                break;

            case R.id.ll_change_color:
                // col_n is only ever set to a value from 0 to 5, so exactly one branch runs per
                // tap. Each branch advances col_n and gives tv1 and tvs the same colour. State 0
                // leads to blue, 1 to rgb(33, 225, 235), 2 to green, 3 to magenta, 4 to orange and
                // 5 to red.
                if (col_n == 0) {
                    col_n = 1;
                    tv1.setTextColor(Color.rgb(51, 181, 229)); // BLUE
                    tvs.setTextColor(Color.rgb(51, 181, 229)); // BLUE
                } else {
                    if (col_n == 1) {
                        col_n = 2;
                        tv1.setTextColor(Color.rgb(33, 225, 235));

                        tvs.setTextColor(Color.rgb(33, 225, 235));

                    } else {
                        if (col_n == 2) {
                            col_n = 3;
                            tv1.setTextColor(Color.rgb(153, 204, 0)); // GREEN
                            tvs.setTextColor(Color.rgb(153, 204, 0)); // GREEN
                        } else {
                            if (col_n == 3) {
                                col_n = 4;
                                tv1.setTextColor(Color.rgb(170, 102, 204)); // MAGENTA
                                tvs.setTextColor(Color.rgb(170, 102, 204)); // MAGENTA
                            } else {
                                if (col_n == 4) {
                                    col_n = 5;
                                    tv1.setTextColor(Color.rgb(255, 187, 51)); // ORANGE
                                    tvs.setTextColor(Color.rgb(255, 187, 51)); // ORANGE
                                } else {
                                    if (col_n == 5) {
                                        col_n = 0;
                                        tv1.setTextColor(Color.rgb(255, 68, 68)); // RED
                                        tvs.setTextColor(Color.rgb(255, 68, 68)); // RED
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }

    }
}
