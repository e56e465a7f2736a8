/*
 * Runs a pausable 20-second countdown whose state survives leaving the screen. onStop saves the
 * remaining milliseconds, the running flag and the absolute end time. onStart reloads them and,
 * while running, recomputes the remaining time from the wall clock so time spent away still
 * counts. After every state change, updateCountdownText and updateButtons redraw the screen from
 * millisLeft and timerRunning. At the end a toast reports that the feature expired.
 */
package com.cytazo.savestatusforwa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class RemoveAdsActivity extends AppCompatActivity {

    public TextView countdownText;
    public Button startPauseButton;
    public Button resetButton;
    public CountDownTimer countDownTimer;
    /**
     * Decides whether the start/pause button pauses or starts, and which buttons updateButtons
     * shows.
     */
    public boolean timerRunning;

    /**
     * Remaining time in milliseconds: 20000 when nothing is saved, and updated on every tick.
     */
    public long millisLeft;
    /**
     * Wall-clock time at which a running countdown ends. onStart reads it back only when the saved
     * running flag is true.
     */
    public long endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        countdownText = findViewById(R.id.text_view_countdown);
        startPauseButton = findViewById(R.id.button_start_pause);
        resetButton = findViewById(R.id.button_reset);

        startPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing cancels the timer and keeps millisLeft at its last tick value, so the
                // next start resumes from there.
                if (timerRunning) {
                    countDownTimer.cancel();
                    timerRunning = false;
                    updateButtons();
                } else {
                    startTimer();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset is visible only while stopped, because updateButtons hides it while
                // running. So this only restores the full 20000 ms and never has a live timer to
                // cancel.
                millisLeft = 20000;
                updateCountdownText();
                updateButtons();
            }
        });
    }

    /**
     * Starts a new CountDownTimer from the current millisLeft that ticks every 1000 ms. For
     * example, 12000 ms left at time T gives an endTime of T + 12000.
     */
    public final void startTimer() {
        endTime = System.currentTimeMillis() + millisLeft;

        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateCountdownText();
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                Toast.makeText(RemoveAdsActivity.this, "Hidden Ads Feature Expired", Toast.LENGTH_SHORT).show();
                updateButtons();
            }
        }.start();

        timerRunning = true;
        updateButtons();
    }

    public final void updateCountdownText() {
        // For example, 20000 ms gives 00:00:20, and 3725000 ms gives 3725 s, which is 1 h, 2 min
        // and 5 s, shown as 01:02:05.
        int hours = (int) (millisLeft / 1000) / 3600;
        int minutes = (int) ((millisLeft / 1000) % 3600) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d:%02d", hours, minutes, seconds);

        countdownText.setText(timeLeftFormatted);
    }

    public final void updateButtons() {
        if (timerRunning) {
            resetButton.setVisibility(View.INVISIBLE);
            startPauseButton.setText("Pause");
        } else {
            startPauseButton.setText("Start");

            // With less than one second left there is nothing to run, so Start is hidden. Reset
            // shows whenever any of the 20000 ms has been used.
            if (millisLeft < 1000) {
                startPauseButton.setVisibility(View.INVISIBLE);
            } else {
                startPauseButton.setVisibility(View.VISIBLE);
            }

            if (millisLeft < 20000) {
                resetButton.setVisibility(View.VISIBLE);
            } else {
                resetButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        millisLeft = prefs.getLong("millisLeft", 20000);
        timerRunning = prefs.getBoolean("timerRunning", false);

        updateCountdownText();
        updateButtons();

        if (timerRunning) {
            endTime = prefs.getLong("endTime",0);
            // For example, an endTime of T + 12000 read back at T + 5000 leaves 7000 ms and
            // restarts the timer. An endTime already in the past stops the countdown at zero.
            millisLeft = endTime - System.currentTimeMillis();

            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                updateCountdownText();
                updateButtons();
            } else {
                startTimer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart starts the countdown again from the stored end.
        if (countDownTimer != null) countDownTimer.cancel();

        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();

        editor.putLong("millisLeft", millisLeft);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", endTime);

        // apply() writes the preferences in the background, and the in-memory values are available
        // to the next onStart right away.
        editor.apply();
    }
}
