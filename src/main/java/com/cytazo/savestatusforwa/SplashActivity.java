package com.cytazo.savestatusforwa;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.gallery.PermissionDialog;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Launch screen: shows an animated logo, asks for every manifest permission still missing, then
 * opens MainActivity no sooner than 2200 ms after creation.
 */
public class SplashActivity extends AppCompatActivity
{
    public ImageView logoImage;
    public int splashDelayMs = 2200;
    public long startTime = 0;

    /**
     * Builds the set of manifest permissions not yet granted. With none left it moves on to
     * MainActivity; otherwise it shows the PermissionDialog and asks the system after that dialog
     * closes.
     */
    public final void requestPermissionsIfNeeded()
    {
        HashSet<String> perms = new HashSet<>();

        String appPackage = getPackageName();
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        String[] requestedPermissions;

        try
        {
            packageInfo = pm.getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // If the package info cannot be read, the list is empty and the app proceeds without
        // asking.
        requestedPermissions=packageInfo==null?null:packageInfo.requestedPermissions;
        if (requestedPermissions == null)
        {
            requestedPermissions = new String[0];
        }

        for (String perm: requestedPermissions)
        {
            perms.add(perm); // allow duplicates to be added (auto-ignored) in case there are more than 1 of the same perm
        }

        // Removing through the iterator avoids a ConcurrentModificationException while filtering
        // the set.
        Iterator<String> it = perms.iterator();
        while (it.hasNext())
        {
            String perm = it.next();
            if (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED)
            {
                Log.d(SplashActivity.class.getSimpleName(), "Permission: " + perm + " already granted.");
                it.remove();
            }
            else
            {
                Log.d(SplashActivity.class.getSimpleName(), "Permission: " + perm + " not yet granted.");
            }
        }

        // Convert to array
        final String[] permissions = perms.toArray(new String[perms.size()]);

        if (permissions.length == 0)
        {
            // No permissions need to be requested

            proceedToMain();

            return;
        }

        // The system prompt is not shown until this dialog is dismissed or cancelled.
        Dialog permissionsDialog = new PermissionDialog(SplashActivity.this);

        permissionsDialog.show();

        permissionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
// Request permissions
                if (Build.VERSION.SDK_INT >= 23)
                {
                    requestPermissions(permissions, 1234);
                }
            }
        });

        permissionsDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
// A cancelled dialog is dismissed too, and the dismiss listener requests permissions
            }
        });
    }

    public final void proceedToMain()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });

        // Run main app on a new activity, after certain amount of time has passed from the time the app was launched, such that the splash activity is seen
        long timeElapsed = System.currentTimeMillis() - startTime;
        // Only the rest of the splash time is waited: 800 ms elapsed gives 1400 ms, and 3000 ms
        // elapsed gives 0.
        long timeToLaunch = splashDelayMs - timeElapsed;
        if (timeToLaunch < 0)
        {
            timeToLaunch = 0;
        }

        // A Handler built without a looper binds to the calling thread's looper; both callers run
        // on the main thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing keeps the splash out of the back stack.
                SplashActivity.this.finish();
            }
        }, timeToLaunch);

    }

    @TargetApi(23)
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate so the layout inflates with it.
        int Mode = AppCompatDelegate.getDefaultNightMode();
        if (Mode == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Taken before the permission flow starts, so time spent in dialogs counts toward the 2200
        // ms.
        startTime = System.currentTimeMillis();

        // Below API 23 permissions are granted at install, so there is nothing to ask.
        if (android.os.Build.VERSION.SDK_INT >= 23)
        {
            requestPermissionsIfNeeded();
        }
        else
        {
            proceedToMain();
        }
        logoImage = findViewById(R.id.splash_logo);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_animation);
        logoImage.startAnimation(animation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same key that SettingsActivity writes: true passes MODE_NIGHT_YES, false MODE_NIGHT_NO.
        boolean checkSwitchTheme = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("switchkey", false);

        if(checkSwitchTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Re-runs the check. The screen moves on once every requested permission is granted,
            // or once one is denied for good; any other permission still denied brings the
            // dialog back.
            case 1234: {
// If request is cancelled, the result arrays are empty.
                for (int i = 0; i < grantResults.length; i++)
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permissions[i]))
                    {
                        proceedToMain();
                        return;
                    }
                }
                requestPermissionsIfNeeded();
            }
        }
    }
}
