/*
 * Scans external storage for cache files and folders on a background thread, draws the result as a
 * pie chart of cache against other used space, and deletes what it found when the morphing button
 * is tapped. onCreate seeds first-run preferences and calls checkPermissionAndScan, which goes
 * straight to startScan or waits for onRequestPermissionsResult. startScan fills filePaths,
 * folderPaths, fileCount and cacheSize through scanDirectory, then on the main thread calls
 * updateChart and showCleanButton. A tap runs deleteCacheFiles off the main thread, and
 * showCleanedDialog then reports the totals and clears them. The optionNames strings serve as both
 * checkbox labels and preference keys.
 */
package com.velnevo.onetapcachecleaner;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import needle.Needle;

public class MainActivity extends AppCompatActivity {
     /**
      * Absolute paths of single cache files found by scanDirectory; deleteCacheFiles removes each
      * with File.delete.
      */
     ArrayList<String> filePaths;
     /**
      * Cache folders, plus empty folders when that option is on; each is removed with
      * CacheUtils.deleteRecursively.
      */
     ArrayList<String> folderPaths;
     PieChart chart;
     IndeterminateProgressButton cleanButton;
     TextView statusText;
     MorphingButton.Params morphParams;
     TextView fileCountText;
     SharedPreferences prefs;
     /**
      * Total in bytes. Shown in MB by integer division by 1024*1024, so 3,500,000 bytes shows as 3
      * MB.
      */
     long cacheSize = 0;
     /**
      * Counts single cache files, the direct children of each cache folder, and each empty folder
      * that is added.
      */
     long fileCount = 0;
     /**
      * Index 0 is read as the thumbnails switch, 1 as the APK switch and 2 as the empty-folder
      * switch, both in scanDirectory and in the first-run defaults in onCreate.
      */
     String[] optionNames = {"Thumbnails", "App backup(APK) files", "Empty Folders"};
     /**
      * Used space in MB with the cache already subtracted, kept by updateChart so the chart can be
      * redrawn after cleaning.
      */
     double usedSize = 0;
     boolean cleaning = false;
     // True while a scan runs; rescan marks a startScan call made meanwhile, run when it ends.
     boolean scanning = false;
     boolean rescan = false;

    /**
     * Request code 101 is the one matched in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    private boolean hasStoragePermission() {
        return  ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
    private void morphButtonToProgress() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        int color1 = Color.parseColor("#D4E157");
        int color2 = Color.parseColor("#F44336");
        int color3 = Color.parseColor("#BA68C8");
        int color4 = Color.parseColor("#2196F3");
        int toColor = Color.parseColor("#ccffcc");
        int padding = CacheUtils.dpToPx(8f, MainActivity.this);

        // Touch stays blocked until showCleanButton calls unblockTouch after the scan or the
        // cleaning finishes.
        cleanButton.blockTouch(); // prevent user from clicking while button is in progress mode

        cleanButton.morphToProgress(toColor,
                10, size.x - 50, padding, 200, color1, color2, color3, color4);
    }

    /**
     * Both arguments are in MB. Cache is taken out of used storage so the two slices together
     * equal the used space. For example, 20000 MB used with 500 MB of cache gives slices of 500
     * and 19500.
     */
    void updateChart(double cache_Size, double used_Storage)
    {
        used_Storage = used_Storage - cache_Size;
        usedSize = used_Storage;
        chart.setVisibility(View.VISIBLE);
        statusText.setText("");
        DecimalFormat df = new DecimalFormat("#.##");
        //filling ArrayList<> with the cache and used sizes
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The slice labels print the raw double (for example "500.0 MB"), while the centre text
        // uses the "#.##" format.
        entries.add(new PieEntry((float) cache_Size, "Cache: "+cache_Size+" MB"));
        entries.add(new PieEntry((float) used_Storage, "Used: "+used_Storage+" MB"));

        PieDataSet dataSet = new PieDataSet(entries,"");
        dataSet.setColors(new int[] {Color.parseColor("#EF5350"),Color.parseColor("#42A5F5") });
        dataSet.setValueTextSize(14f);

        PieData data = new PieData(dataSet);
        Description desc = new Description();
        desc.setText("Cache Cleaner ");
        chart.setDescription(desc);
        chart.setData(data);
        chart.setCenterTextSize(16);
        chart.setHoleRadius(40);
        chart.setTransparentCircleRadius(45);
        chart.setCenterText("Total Cache found: "+df.format(cache_Size)+" MB");
        chart.animateY(1000, Easing.EasingOption.EaseInBack);
        chart.invalidate();
    }
    /**
     * Runs on a background thread and recurses depth-first, adding matches to the shared lists and
     * counters. Folders that cannot be listed (listFiles returns null) are skipped. Cache folders
     * are recorded whole and not descended into.
     */
    public void scanDirectory(File rootPath)
    {
        final File[] files = rootPath.listFiles();
        if(files!=null)
        {
            // A folder with no entries is recorded as a folder to delete when the empty-folder
            // option is on. The root passed in can also match this way.
            if(files.length==0 && prefs.getBoolean(optionNames[2],true))
            {
                fileCount++;
                folderPaths.add(rootPath.getAbsolutePath());
            }
            for (int i = 0; i < files.length; i++) {
                final int index = i;
                // Views may only be changed on the main thread, so each path shown in the status
                // text is posted there. The array and index are final so the Runnable can read
                // them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText(Html.fromHtml("<b>Finding Cache: </b>")+files[index].getAbsolutePath());
                    }
                });
                // APK files count only when option 1 is set; a missing key reads as false here.
                if (files[i].isFile() && CacheUtils.isCacheFile(files[i].getPath(), prefs.getBoolean(optionNames[1], false))) {
                    filePaths.add(files[i].getAbsolutePath());
                    fileCount++;
                    cacheSize += files[i].length();
                }
                else if (files[i].isDirectory())
                {
                    // Thumbnail folders count only when option 0 is set; a missing key reads as
                    // false here.
                    if(CacheUtils.isCacheFolder(files[i].getName(), prefs.getBoolean(optionNames[0], false))) {
                        // Counts only direct children, so nested files inside a cache folder are
                        // not included in fileCount.
                        // listFiles is null for a folder that cannot be read; it counts none.
                        File[] children = files[i].listFiles();
                        fileCount += children == null ? 0 : children.length;
                        folderPaths.add(files[i].getAbsolutePath());
                        // The recursive byte size of the whole folder is added, even though
                        // fileCount only counts its direct children.
                        cacheSize += CacheUtils.getFolderSize(files[i]);
                        Log.e("folder", files[i].getAbsolutePath());
                    }
                    else {
                        // An ordinary folder is searched further for cache files and cache folders
                        // inside it.
                        scanDirectory(files[i]);
                    }
                }
            }
        }
    }

    /**
     * clean_Size is in MB and only appears in the button label. Each call sets a new click
     * listener, replacing the one set before.
     */
    void showCleanButton(int clean_Size)
    {
        cleanButton = findViewById(R.id.btn_Morph);
        morphParams = MorphingButton.Params.create()
                .duration(500)
                .cornerRadius(CacheUtils.dpToPx(5, this))
                .width(CacheUtils.dpToPx(300, this))
                .height(CacheUtils.dpToPx(55, this))
                .color(Color.parseColor("#546E7A"))
                .colorPressed(Color.parseColor("#78909C"))
                .text("Clean " + clean_Size + " MB of Cache");
        cleanButton.unblockTouch();
        // Changes the button from its progress state back to a normal labelled button.
        cleanButton.morph(morphParams);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morphButtonToProgress();
                Toast.makeText(MainActivity.this, "Cleaning Cache...", Toast.LENGTH_SHORT).show();

                // Deletion runs off the main thread. showCleanedDialog switches back to the main
                // thread on its own, so it can be called from here.
                Needle.onBackgroundThread()
                        .withThreadPoolSize(10)
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                deleteCacheFiles();
                                cleaning = true;
                                showCleanedDialog();
                            }
                        });
            }
        });
    }

    /**
     * Opens the named package through its launch intent, with the boolean extra "auto" set. If
     * that package is not installed, it opens its store page instead.
     */
    void openBoostApp()
    {
        String package_name = "com.velnevo.onetapboost";
        Intent resolveIntent = getPackageManager().getLaunchIntentForPackage(package_name);
        if (resolveIntent != null) {
            resolveIntent.putExtra("auto",true);
        }
        if (resolveIntent == null) {
            resolveIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
        }
        startActivity(resolveIntent);
    }

    /**
     * Runs on the main thread after a 500 ms delay. It redraws the chart with zero cache and the
     * button with 0 MB. The dialog text is built from cacheSize and fileCount before they are
     * reset, so it shows what was just deleted.
     */
    void showCleanedDialog() {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        updateChart(0,usedSize);
                        showCleanButton(0);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                        // The dialog is cancelable, so dismissing it without pressing a button
                        // starts a new scan.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                startScan();
                            }
                        });
                        dialog.setTitle("Cache cleaned!")
                                .setMessage("One Tap Cache Cleaner has cleaned " + cacheSize / (1024 * 1024) + " MB of Cache and " + fileCount + " file(s).")
                                .setPositiveButton("Show more Apps", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The store URI is tried first. If no activity handles it,
                                        // ActivityNotFoundException falls back to the web address.
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Examplesoft")));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Examplesoft")));
                                        }
                                    }
                                })
                                .setCancelable(true)
                                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create().show();
                        // Those paths are gone now, so another tap cleans and reports nothing.
                        filePaths.clear();
                        folderPaths.clear();
                        cacheSize = 0;
                        fileCount = 0;
                    }
                }, 500);

            }
        });
    }



    /**
     * Builds one checkbox per optionNames entry, checked from the saved value. A missing key
     * defaults to true here, which differs from the defaults read in scanDirectory.
     */
    void showPreferencesDialog() {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        final CheckBox[] checkBoxes = new CheckBox[optionNames.length];
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i] = new CheckBox(this);
            checkBoxes[i].setPadding(5,5,5,5);
            checkBoxes[i].setText(optionNames[i]);
            checkBoxes[i].setChecked(prefs.getBoolean(optionNames[i], true));
            mainLayout.addView(checkBoxes[i]);
        }
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Preferences")
                .setMessage("Check items for deletion:")
                .setView(mainLayout)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = prefs.edit();
                        for (int i = 0; i < optionNames.length; i++) {
                            editor.putBoolean(optionNames[i], checkBoxes[i].isChecked());
                        }
                        // commit writes synchronously, so the scan started next reads the new
                        // values.
                        editor.commit();
                        startScan();
                    }
                })
                .create()
                .show();

    }
    void showAboutDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle("About Us")
                .setMessage("This Application is developed by : Examplesoft")
                .setPositiveButton("Got It", null)
                .setNeutralButton("Show More Apps", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same store-then-web fallback as in the cleaned dialog.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Examplesoft")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Examplesoft")));
                        }
                    }
                }).create().show();
    }
    /**
     * Requests a rewarded video and shows it from the load callback, because show only works once
     * the ad has loaded. The other callbacks do nothing.
     */
    void showRewardAd(){
        final RewardedVideoAd reward = MobileAds.getRewardedVideoAdInstance(this);
        Toast.makeText(this, "Showing video Ad ...", Toast.LENGTH_SHORT).show();
        reward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                reward.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }
        });
        // The ad only appears after this load completes and onRewardedVideoAdLoaded runs.
        reward.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build());
    }
    /**
     * Counters and lists are reset first so that a rescan does not add to the previous results.
     * A call while a scan runs is held until that scan ends, so two scans never share them.
     */
    void startScan()
    {
        if (scanning) {
            rescan = true;
            return;
        }
        scanning = true;
        fileCount = 0;
        cacheSize = 0;
        filePaths.clear();
        folderPaths.clear();
        Toast.makeText(MainActivity.this,"Finding Cache Files...",Toast.LENGTH_SHORT).show();
        // Puts the button into its progress state and blocks touch while scanning.
        morphButtonToProgress();
        Needle.onBackgroundThread()
                .withThreadPoolSize(10)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // The scan starts at the root of external storage.
                        scanDirectory(Environment.getExternalStorageDirectory());

                        // Results go to views, so this step hops back to the main thread.
                        Needle.onMainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared on the main thread, the same thread where startScan
                                // reads it. A request that was held while scanning is seen and
                                // started here before any results are drawn.
                                scanning = false;
                                if (rescan) {
                                    rescan = false;
                                    startScan();
                                    return;
                                }
                                // Both values are 0 when storage is not mounted, which makes used
                                // 0.
                                long used = CacheUtils.getTotalStorage() - CacheUtils.getAvailableStorage();
                                // Integer division happens before the widening to double, so
                                // fractions of a MB are dropped: 1,572,864 bytes becomes 1.
                                updateChart(cacheSize/(1024*1024), used/(1024*1024));
                                // The button appears 205 ms later, while the chart animation is
                                // already running.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        showCleanButton((int) (cacheSize/(1024*1024)));
                                    }
                                }, 205);
                                fileCountText.setText(fileCount + " cache file(s) found.");
                                Log.e("fileCount", fileCount + "");
                                Log.e("cache_Size", cacheSize/(1024*1024)+"");
                            }
                        });


                    }
                });


    }

    void checkPermissionAndScan() {
        // Runtime permission checks apply only above API 22. On older versions storage access is
        // granted at install, so the scan starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!hasStoragePermission()) {
                requestStoragePermission(); //Request Permission
            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All options and the first-run flag are kept in this private preferences file.
        prefs = getSharedPreferences("appN", MODE_PRIVATE);

        // On first run this seeds thumbnails on, APK files off and empty folders on, then clears
        // the "first" flag so later launches keep the user's choices.
        if(prefs.getBoolean("first", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(optionNames[0], true);
            editor.putBoolean(optionNames[1], false);
            editor.putBoolean(optionNames[2], true);
            editor.putBoolean("first", false);
            editor.apply();
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        statusText = findViewById(R.id.textView);
        // Both lists must exist before checkPermissionAndScan, because startScan clears them.
        filePaths = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        folderPaths = new ArrayList<>();
        fileCountText = findViewById(R.id.text);
        chart = findViewById(R.id.chart);
        cleanButton = findViewById(R.id.btn_Morph);
        // Runs last, after every view field that the scan and chart use has been assigned.
        checkPermissionAndScan();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Any item other than the three matched ids opens the About dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.vid_ad) {
            showRewardAd();
        }
        else if (item.getItemId() == R.id.boost) {
            openBoostApp();
        }
        else if (item.getItemId() == R.id.setting)
            showPreferencesDialog();
        else
            showAboutDialog();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // A denial, or a request cancelled with empty results, closes the activity because
                // scanning cannot run without storage access.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission granted!", Toast.LENGTH_SHORT).show();
                    startScan(); // start the scanning
                }
                else
                {
                    Toast.makeText(this, "Permission not granted! App will not work.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            break;
            default:
                // Request codes other than 101 are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Runs on a background thread from the clean button. Results of delete are not checked, so
     * files that fail to delete are not reported.
     */
    void deleteCacheFiles()
    {
        for(String path: filePaths)
        {
            File file = new File(path);
            file.delete();
        }
        for(String path: folderPaths)
        {
            File folder = new File(path);
            // Children are deleted before their folder, because File.delete does not remove a
            // directory that still has entries.
            CacheUtils.deleteRecursively(folder);
        }
    }
}
