/*
 * Runs the settings screen: a theme switch, a switch that copies status media into a "Status
 * Saver" folder, and a points scheme where a rewarded ad earns a point that starts a 48-hour
 * ad-removal countdown. State is shared through SharedPreferences: "Score"/"ScorePoints" holds
 * points, "MyPrefsFile"/"switchkey" the theme, "MyPrefsFile1"/"switchSaveData" the saver switch,
 * "Future"/"DateTime" the end-date text, and "prefs" the countdown (millisLeft, timerRunning,
 * endTime). onCreate wires views and listeners, loads the ad and takes a point back once the
 * stored end date has passed. onStart restores the countdown that onStop saved. The reward
 * callback M0 adds a point and clicks the timer button, which starts the countdown.
 */
package com.cytazo.savestatusforwa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.overlay.AdsLog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import e.d.b.a.e.a.ab;
import e.d.b.a.e.a.ih;
import e.d.b.a.e.a.io2;
import e.d.b.a.e.a.kl2;
import e.d.b.a.e.a.ph;
import e.d.b.a.e.a.rl2;
import e.d.b.a.e.a.sl2;
import e.d.b.a.e.a.th;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * C0, u0, N, L, M0, D0, E0 and L0 below override methods of the implemented interface; only M0
 * changes points.
 */
public class SettingsActivity extends AppCompatActivity implements e.d.b.a.a.c0.b
{
    public Switch themeSwitch;
    public Switch dataSaverSwitch;

    /**
     * Static, so all instances share one reference, and each onCreate replaces it with its own
     * view.
     */
    public static TextView adsTimerDisplay;
    public TextView pointsText;
    public TextView currentPointsText;
    public TextView hideAdsMainText;
    public TextView hideAdsSubText;
    public View hideAdsDivider;
    public th rewardAd;
    /**
     * In-memory copy of "ScorePoints"; every change below is committed back at once.
     */
    public int points = 0;

    /**
     * Wall-clock milliseconds at which the countdown ends; set by startAdsTimer and saved in
     * onStop so onStart can recompute what is left.
     */
    public long endTime;
    /**
     * Remaining countdown; 172800000 ms is 48 hours, the default and the reset value.
     */
    public long timeLeftInMillis;
    /**
     * True while a countdown runs; cleared by onFinish or when onStart finds endTime already past.
     */
    public boolean timerOn_Off;

    public Button adsTimerButton;
    public Button earnPointsButton;

    public Toolbar toolbar;

    /**
     * Order matters here: theme and permission request, inflate, load the ad, restore switches,
     * attach listeners, sync the night mode, run the saver, then check the stored end date.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //Change Whole App's Theme
        int Mode = AppCompatDelegate.getDefaultNightMode();
        // setTheme has to come before super.onCreate and setContentView, otherwise the views are
        // inflated with the manifest theme. MODE_NIGHT_YES selects DarkTheme, anything else AppTheme.
        if (Mode == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        //Runtime Permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both in one request: a second request while this one is pending would be dropped.
            ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        themeSwitch = findViewById(R.id.mySwitch);
        dataSaverSwitch = findViewById(R.id.mySwitchData);
        adsTimerButton = findViewById(R.id.button_timer_of_ads);
        earnPointsButton = findViewById(R.id.earn_points);
        currentPointsText = findViewById(R.id.current_points);
        hideAdsMainText = findViewById(R.id.hide_ads_main_text);
        hideAdsSubText = findViewById(R.id.hide_ads_sub_text);
        hideAdsDivider = findViewById(R.id.hide_ads_divider);
        pointsText = findViewById(R.id.points_text);
        adsTimerDisplay = findViewById(R.id.ads_removal_timer_display);

        // Must come before the listeners and the expiry check, which read rewardAd without a null
        // check.
        loadRewardedAd();
        points = getSharedPreferences("Score", MODE_PRIVATE).getInt("ScorePoints", 0);

        boolean checkSwitchTheme = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("switchkey", false);
        // Restored before the listener at the switch is attached, so setting it here neither
        // restarts the activity nor rewrites the preference.
        themeSwitch.setChecked(checkSwitchTheme);

        boolean checkSwitch = getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE).getBoolean("switchSaveData", false);
        // Likewise set before its listener exists; the copy on start is done explicitly further
        // down instead.
        dataSaverSwitch.setChecked(checkSwitch);

        toolbar = findViewById(R.id.settings_page_toolbar);

        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Settings");
        // Three cases: a running countdown only disables clicks, zero points shows a toast,
        // otherwise the countdown starts and an end date two days ahead is stored. Points are not
        // spent here; onCreate deducts one after that date passes.
        adsTimerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (timerOn_Off)
                {
                    adsTimerButton.setClickable(false);
                } else if (points == 0 && points <= 0) {
                    Toast.makeText(SettingsActivity.this, "Earn 1 Point First", Toast.LENGTH_SHORT).show();
                } else
                {
                    startAdsTimer();
                    adsTimerButton.setClickable(true);

                    // Only the two-day add changes the time. The pattern is day first and uses
                    // 12-hour time with an AM/PM marker, so a click at 22:15 stores the
                    // two-day-later date with "10:15:00 PM".
                    final Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 2);
                    c.add(Calendar.MONTH, 0);
                    c.add(Calendar.YEAR, 0);
                    Date date = c.getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    adsTimerDisplay.setVisibility(View.VISIBLE);
                    adsTimerDisplay.setText("Ads Removed Until: " +dateFormat.format(date.getTime()));

                    // onCreate reads this text back for the expiry check and onStart shows it;
                    // commit writes it before returning.
                    SharedPreferences preferences = getSharedPreferences("Future", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("DateTime",dateFormat.format(date.getTime()));
                    editor.commit();

                }
            }
        });

        // With no network the click does nothing. Otherwise a0() is called under lock b and its
        // result taken as isLoaded; when false, or when the call throws and is only logged, a
        // toast appears.
        earnPointsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isNetworkAvailable()) {
                    th rewardAdTemp = rewardAd;
                    boolean isLoaded = false;
                    synchronized (rewardAdTemp.b) {
                        if (rewardAdTemp.a != null) {
                            try {
                                isLoaded = rewardAdTemp.a.a0();
                            } catch (RemoteException e) {
                                AdsLog.warn("#007 Could not call remote method.", e);
                            }
                        }
                    }
                    if (!isLoaded) {
                        Toast.makeText(SettingsActivity.this, "This feature is not available yet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The toolbar arrow only finishes this activity, without the MainActivity relaunch that
        // onBackPressed does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // MODE_NIGHT_YES forces the switch on even when "switchkey" holds false.
        if(Mode == AppCompatDelegate.MODE_NIGHT_YES)
        {
            themeSwitch.setChecked(true);
        }

        // finish() inside restartActivity does not stop this method, so the preference is still
        // written after the restart is requested.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    restartActivity(SettingsActivity.this);
                }
                else
                {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    restartActivity(SettingsActivity.this);
                }
                SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("switchkey", isChecked);
                editor.commit();
            }
        });

        // Makes the global night mode match the switch, which is the saved key or forced on above.
        if (themeSwitch.isChecked())
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Turning the switch on copies immediately; turning it off only stores false.
        dataSaverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                {
                    saveStatuses();
                }
                SharedPreferences prefs = getSharedPreferences("MyPrefsFile1", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("switchSaveData", isChecked);
                editor.commit();
            }
        });

        // With the saver on, every onCreate copies again; FileOutputStream overwrites earlier
        // copies of the same name.
        if (dataSaverSwitch.isChecked())
        {
            saveStatuses();
        }

        if(getSharedPreferences("Future", MODE_PRIVATE).getString("DateTime",null)!=null){
            String startDate = getSharedPreferences("Future", MODE_PRIVATE).getString("DateTime",null);

            final Calendar c = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
            String Finaldate = dateFormat.format(c.getTime());

            // Compare as dates; the text form is day-first and cannot be ordered as a string
            Date savedDate = dateFormat.parse(startDate, new ParsePosition(0));
            // parse returns null when the text does not match the pattern; only then does the
            // plain string comparison decide.
            boolean expired = savedDate != null ? !savedDate.after(c.getTime()) : (startDate.compareTo(Finaldate)) <= 0;

            // The date text is not removed, so every later onCreate also deducts. From 1 point one
            // run leaves 0; from 0 it goes to -1, is clamped to 0 and the timer button stops
            // taking clicks.
            if(expired){
                points-=1;
                if(points<0){
                    points = 0;
                    adsTimerButton.setClickable(false);
                }
                SharedPreferences preferences = getSharedPreferences("Score",MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("ScorePoints", points);
                editor.commit();
                pointsText.setText("Your Points: " + points);
            }else{
                rewardAd.a(null);
            }
        }
    }

    /**
     * onResume and onPause each pass a wrapper of this activity to a method of rewardAd.a, under
     * lock b and only when a is set; a RemoteException is logged and swallowed.
     */
    @Override
    public void onResume() {
        th rewardAdTemp = rewardAd;
        synchronized (rewardAdTemp.b) {
            if (rewardAdTemp.a != null) {
                try {
                    rewardAdTemp.a.e2(new e.d.b.a.c.b<>(this));
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        th rewardAdTemp = rewardAd;
        synchronized (rewardAdTemp.b) {
            if (rewardAdTemp.a != null) {
                try {
                    rewardAdTemp.a.U3(new e.d.b.a.c.b<>(this));
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardAd.a(this);
        super.onDestroy();
    }

    /**
     * io2.a() gives a shared holder whose field b caches the instance under lock a, so only the
     * first call builds one and later activities reuse it. Each instance then puts itself into c.b
     * and, when a is set, passes c to U0.
     */
    private void loadRewardedAd() {
        io2 adsInstance = io2.a();
        th rewardAdTemp;
        // Reuse the shared rewarded ad instance or create it once
        synchronized (adsInstance.a) {
            if (adsInstance.b != null) {
                rewardAdTemp = adsInstance.b;
            } else {
                ab adapterCreator = new ab();
                kl2 clientFactory = sl2.j.b;
                ih rewardedAdDelegate = new rl2(clientFactory, this, adapterCreator).b(this, false);
                rewardAdTemp = adsInstance.b = new th(this, rewardedAdDelegate);
            }
        }
        rewardAd = rewardAdTemp;
        synchronized (rewardAdTemp.b) {
            rewardAdTemp.c.b = this;
            if (rewardAdTemp.a != null) {
                try {
                    rewardAdTemp.a.U0(rewardAdTemp.c);
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void C0() {
        Toast.makeText(this, "Failed to Reward", Toast.LENGTH_LONG).show();
        Toast.makeText(this, "Watch Complete Video", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts a fresh instance from the application context, which needs FLAG_ACTIVITY_NEW_TASK,
     * and finishes this one; the new onCreate picks its theme from the night mode just set.
     */
    public static void restartActivity(SettingsActivity act){
        Intent intent = new Intent(act.getApplicationContext(), SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
        act.finish();
    }

    /**
     * Every error code gives the same toast; the value is not used.
     */
    @Override
    public void u0(int errorCode) {
        Toast.makeText(this, "Error Loading Ads", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void N() {
        Toast.makeText(this, "Points Rewarded", Toast.LENGTH_SHORT).show();

        rewardAd.a(null);
    }

    @Override
    public void L() {

    }

    /**
     * Takes points from 0 to 1 and saves it, so performClick passes the zero check and starts the
     * countdown if none is running. While one runs, the click only disables the button.
     */
    @Override
    public void M0(ph rewardItem) {
        points += 1;
        SharedPreferences preferences = getSharedPreferences("Score",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ScorePoints", points);
        editor.commit();
        pointsText.setText("Your Points: " + points);

        adsTimerButton.performClick();
        adsTimerButton.setVisibility(View.VISIBLE);
        earnPointsButton.setVisibility(View.GONE);
    }

    @Override
    public void D0() {
    }

    @Override
    public void E0() {
    }

    @Override
    public void L0() {
    }

    //Save Status
    public final void saveStatuses()
    {
        File[] files=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses").listFiles(new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String name)
            {
                // The match ignores case, so ".JPG" is taken, but ".jpeg" and ".png" are not.
                if (name.toLowerCase().endsWith(".jpg"))
                {
                    return true;
                }else if(name.toLowerCase().endsWith(".mp4"))
                {
                    return true;
                }

                else {
                    return false;
                }
            }
        });

        System.out.println("List of the text files in the specified directory:");

        if(files!=null)
        for(File f:files)
        {
            // bareName is the bare file name. name keeps its leading "/", and File(parent,
            // child) still resolves it inside the target folder.
            String bareName = String.valueOf(f).substring(String.valueOf(f).lastIndexOf("/")+1);

            // Rebuilds the same path as f from its bare name.
            String Path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp/Media/.Statuses/"+bareName;
            String name = String.valueOf(f).substring(String.valueOf(f).lastIndexOf("/"));

            try
            {

                InputStream in = null;
                OutputStream out = null;

                File source = new File(Path);

                File saverFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/");

                // mkdir makes only this last folder and returns false, ignored here, when it
                // already exists.
                saverFolder.mkdir();

                File outFile = new File(saverFolder, String.format(name + ""));

                if(source.exists())
                {
                    in = new FileInputStream(source);
                    out = new FileOutputStream(outFile);

                    byte[] buffer = new byte[1024];

                    int read;

                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the bytes actually read.
                    while ((read = in.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, read);
                    }

                    // Asks the media scanner to index the copy so gallery apps list it; the
                    // callback only logs the path.
                    MediaScannerConnection.scanFile(
                            this,
                            new String[]{outFile.toString()},

                            null,
                            new MediaScannerConnection.OnScanCompletedListener()
                            {
                                public void onScanCompleted(String path, Uri uri)
                                {
                                    Log.i("path", path);
                                }
                            });

                    //Flushing stream
                    out.flush();
                    //cleaning up
                    in.close();
                    out.close();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //Hide Ads After Timer
    //Ads Timer

    public final void startAdsTimer() {
        // endTime is fixed from the current timeLeftInMillis. Each tick stores the remaining time
        // and redraws the label; onFinish clears the flag, lets refreshAdTimer reset to 48 hours
        // and hides the date.
        endTime = System.currentTimeMillis()+timeLeftInMillis;
        CountDownTimer countDownTimer = new CountDownTimer(timeLeftInMillis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timeLeftInMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish()
            {
                timerOn_Off = false;
                refreshAdTimer();

                adsTimerDisplay.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();

        timerOn_Off = true;
        refreshAdTimer();
    }

    public final void updateTimerText()
    {
        // Hours are not wrapped at 24: 172800000 ms is 172800 s, shown "48:00:00", and 3723000 ms
        // shows "01:02:03".
        int hours = (int) (timeLeftInMillis / 1000) / 3600;
        int minutes = (int) (((timeLeftInMillis / 1000) % 3600) / 60);
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timerLeft = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);

        adsTimerButton.setText(timerLeft);
    }

    public final void refreshAdTimer()
    {
        // Does nothing while running. Trace after finish: the label becomes "Remove All Ads", 0 <
        // 1000 so time resets to 172800000 and the label briefly "48:00:00", then the recursive
        // call sets "Remove All Ads" again and, now at 1000 or more, shows the button.
        if (timerOn_Off)
        {
        } else {
            adsTimerButton.setText("Remove All Ads");
            if (timeLeftInMillis < 1000)
            {
                timeLeftInMillis = 172800000;
                updateTimerText();
                refreshAdTimer();
            } else {
                adsTimerButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * super finishes this activity; MainActivity then starts in a cleared task, so Back does not
     * return to old screens.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onStart()
    {
        // Runs after onCreate, so it overrides the button visibility set there. If "DateTime" was
        // never written the label shows the text "null", but the branches below hide it when no
        // countdown runs.
        super.onStart();
        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        timeLeftInMillis = prefs.getLong("millisLeft", 172800000);
        timerOn_Off = prefs.getBoolean("timerRunning", false);

        String ShowDate =  getSharedPreferences("Future", MODE_PRIVATE).getString("DateTime",null);

        adsTimerDisplay.setText("Ads Removed Until: " + ShowDate);
        adsTimerDisplay.setVisibility(View.VISIBLE);

        updateTimerText();
        refreshAdTimer();

        // A running countdown is rebuilt from endTime: ten minutes left gives 600000, and
        // startAdsTimer counts down from that. A past endTime stops it and brings back the earn
        // button.
        if (timerOn_Off)
        {
            endTime = prefs.getLong("endTime", 0);
            timeLeftInMillis = endTime - System.currentTimeMillis();
            adsTimerDisplay.setVisibility(View.VISIBLE);
            earnPointsButton.setVisibility(View.GONE);

            if (timeLeftInMillis < 0)
            {
                timeLeftInMillis = 0;
                timerOn_Off = false;
                updateTimerText();
                refreshAdTimer();

                adsTimerDisplay.setVisibility(View.GONE);
                earnPointsButton.setVisibility(View.VISIBLE);
                adsTimerButton.setVisibility(View.GONE);
            }
            else
            {
                startAdsTimer();
            }
        }
        else
        {
            adsTimerDisplay.setVisibility(View.GONE);
            adsTimerButton.setVisibility(View.GONE);
            earnPointsButton.setVisibility(View.VISIBLE);
        }
        // The label is refreshed from the stored score rather than the points field.
        SharedPreferences preferences = getSharedPreferences("Score",MODE_PRIVATE);
       int PointsShowText = preferences.getInt("ScorePoints", 0);
        pointsText.setText("Your Points: " + PointsShowText);
    }

    @Override
    public void onStop()
    {
        // apply writes in the background; these three keys are the ones onStart reads.
        super.onStop();
        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("millisLeft", timeLeftInMillis);
        editor.putBoolean("timerRunning", timerOn_Off);
        editor.putLong("endTime", endTime);

        editor. apply();
    }


    /**
     * True as soon as any network reports CONNECTED; false when there is no manager, no list or no
     * connected entry.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null)
        {
            NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();

           isConnected = false;

            if (networkInfoArray != null) {
                for (int i = 0; i < networkInfoArray.length; i++)
                    if (networkInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }

            }
        }
        return isConnected;
    }
}
