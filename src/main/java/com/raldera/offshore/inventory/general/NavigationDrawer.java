/*
 * Hosts the main screen. Its drawer menu swaps the inventory and settings fragments into
 * containerView, opens the about and language screens, and imports CSV backups. When
 * get_Remove_Ad() is false, an interstitial ad is created and kept loaded. Menu choices store the
 * wanted destination in action, and showIntertitial either shows the ad, whose close handler then
 * navigates by action, or navigates at once. Import lists the files in InventoryBackup on external
 * storage, and ReadAndInsertCsv turns the chosen one into one inventory master row plus detail
 * rows through DatabaseHelper, after which this activity is started again. Back presses on the
 * Inventory title use a two-second double-press window before the app exits or shows recommended
 * apps.
 */
package com.raldera.offshore.inventory.general;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopbots.technology.AppChecker;
import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.change_language.ChangeLanguage;
import com.raldera.offshore.inventory.inventory.Fragment_Inventory_Main;
import com.raldera.offshore.inventory.ratethisapp.RateThisApp;
import com.raldera.offshore.inventory.settings.Fragment_Settings;
import com.raldera.offshore.inventory.utility.DatabaseHelper;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationDrawer extends AppCompatActivity
{
    /*Global Variables*/
    Toolbar toolbar;
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    ImageView drawer_iv_app_logo, drawer_iv_share;
    TextView drawer_tv_appname;
    /**
     * Counts back presses on the Inventory title; StartTimer sets it back to 0 two seconds after
     * the first press, from the Timer's thread.
     */
    int backpressedcount = 0;
    /**
     * Static, so it outlives this activity for the life of the process. Values 0 and 1 both load
     * Fragment_Inventory_Main, and 0 becomes 1 after the first load.
     */
    static int count_drawer;
    String TAG;
    DatabaseHelper db;
    GlobalFunction globalFunction;
    /**
     * Stays null when get_Remove_Ad() was true in onCreate, which is why onResume checks for null
     * before loading.
     */
    InterstitialAd interstitial;
    /**
     * Destination picked in the drawer: 0 inventory, 1 settings, 2 About_Us. It is read in
     * showIntertitial and after the ad closes; any other value navigates nowhere.
     */
    int action = 0;
    SharedPreferenceManager sharedPreferenceManager;

    AppChecker appchecker;

    public NavigationDrawer()
    {
        this.TAG = getClass().getSimpleName();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //global functions
        globalFunction = new GlobalFunction(NavigationDrawer.this);

        // initialize shared preference
        sharedPreferenceManager = new SharedPreferenceManager(NavigationDrawer.this);

        appchecker = new AppChecker(this, sharedPreferenceManager.get_Remove_Ad());

        setContentView(R.layout.drawer_final);

        //set language
        globalFunction.set_locale_language();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            // Let the window draw the status bar background in its own color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(NavigationDrawer.this, R.color.colorPrimaryDark));
        }

        //Analytics
        globalFunction.sendAnalyticsData(TAG, TAG);

        //database
        db = new DatabaseHelper(NavigationDrawer.this);

        /*Hooks*/
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mNavigationView = (NavigationView) findViewById(R.id.shitstuff);
        /*Get and set headerview*/
        View headerview = LayoutInflater.from(NavigationDrawer.this).inflate(R.layout.drawer_header, null);
        mNavigationView.addHeaderView(headerview);
        drawer_tv_appname = (TextView) headerview.findViewById(R.id.drawer_tv_appname);
        drawer_iv_app_logo = (ImageView) headerview.findViewById(R.id.drawer_iv_app_logo);
        drawer_iv_share = (ImageView) headerview.findViewById(R.id.drawer_iv_share);

        /*Initial state of fragments*/
        mFragmentManager = getSupportFragmentManager();
        // Committed once, by whichever count_drawer branch below runs; if count_drawer is neither
        // 0 nor 1, it is never committed.
        mFragmentTransaction = mFragmentManager.beginTransaction();

        /*Handel rate this app*/
        if (MyApplication.app_status)
        {
            MyApplication.app_status = false;
            RateThisApp.onStart(NavigationDrawer.this);
            RateThisApp.showRateDialogIfNeeded(NavigationDrawer.this, R.style.MyAlertDialogStyle2);
        }

        // This check must stay above the == 0 branch. Otherwise a first run would set count_drawer
        // to 1 and then commit the same transaction a second time, which throws.
        if (count_drawer == 1)
        {
            //Initial Fragment
            mFragmentTransaction.replace(R.id.containerView, new Fragment_Inventory_Main()).commit();
        }
        if (count_drawer == 0)
        {
            //Initial Fragment
            mFragmentTransaction.replace(R.id.containerView, new Fragment_Inventory_Main()).commit();
            count_drawer = 1;
        }

        // With ad removal bought, interstitial stays null and showIntertitial navigates directly.
        if (!sharedPreferenceManager.get_Remove_Ad())
        {
            /*Full Screen Ad init*/
            interstitial = new InterstitialAd(NavigationDrawer.this);
            interstitial.setAdUnitId(getString(R.string.interstitial_ad));
            interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    // The next ad starts loading as soon as this one closes, and the destination
                    // saved in action then opens behind the closed ad.
                    interstitial.loadAd(new AdRequest.Builder().build());

                    if (action == 0)
                    {
                        //Initial Fragment
                        mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Inventory_Main()).commit();
                    } else if (action == 1)
                    {
                        //Initial Fragment
                        mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Settings()).commit();
                    } else if (action == 2)
                    {
                        startActivity(new Intent(getApplicationContext(), About_Us.class));
                    }

                }

                @Override
                public void onAdFailedToLoad(int i)
                {
                    super.onAdFailedToLoad(i);
                    // Loading is retried at once after any failure, with no delay and no limit on
                    // attempts.
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        // Share the app
        drawer_iv_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");

                String text = getResources().getString(R.string.invite_friends_share_other_message);

                // Finds every activity that accepts plain-text ACTION_SEND and builds one intent
                // per package, so each target can get its own text.
                List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
                for (ResolveInfo info : resInfo)
                {
                    Intent targetedShare = new Intent(Intent.ACTION_SEND);
                    targetedShare.setType("text/plain");
                    targetedShare.putExtra(Intent.EXTRA_SUBJECT, "share");

                    String packageName = info.activityInfo.packageName;

                    // This package gets only the store link as its text; every other target gets
                    // the invite_friends_share_other_message string.
                    if (TextUtils.equals(packageName, "com.facebook.katana"))
                    {
                        targetedShare.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.raldera.offshore.inventory");
                    } else
                    {
                        targetedShare.putExtra(Intent.EXTRA_TEXT, text);
                    }


                    targetedShare.setPackage(packageName);
                    targetedShareIntents.add(targetedShare);
                }

                // The first targeted intent becomes the chooser's main intent and the rest are
                // added as EXTRA_INITIAL_INTENTS. If no activity matched, remove(0) on the empty
                // list throws IndexOutOfBoundsException.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Idea");

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);

            }
        });


        /*NavigationView Drawer*/
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem)
            {
                mDrawerLayout.closeDrawers();

                if (menuItem.getItemId() == R.id.nav_item_inventory)
                {
                    action = 0;
                    // Math.random() is in [0, 1), so random_number is 1 or 2 with equal odds. For
                    // example, 0.7 gives 2.4, which truncates to 2 and goes through the ad; 0.3
                    // gives 1.6, which becomes 1 and navigates at once.
                    int random_number = (int) (Math.random() * 2 + 1);
                    System.out.println("random_number==>" + random_number);

                    if (random_number == 2)
                    {
                        showIntertitial();
                    } else
                    {
                        //Initial Fragment
                        mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Inventory_Main()).commit();
                    }
                }
                if (menuItem.getItemId() == R.id.nav_item_import)
                {
                    // Import leaves action unchanged and never goes through the ad.
                    import_files();
                }
                if (menuItem.getItemId() == R.id.nav_item_settings)
                {
                    action = 1;
                    int random_number = (int) (Math.random() * 2 + 1);
                    System.out.println("random_number==>" + random_number);

                    if (random_number == 2)
                    {
                        showIntertitial();
                    } else
                    {
                        //Initial Fragment
                        mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Settings()).commit();
                    }
                }
                if (menuItem.getItemId() == R.id.nav_item_about)
                {
                    action = 2;
                    // About always goes through showIntertitial, with no coin flip.
                    showIntertitial();
                }
                if (menuItem.getItemId() == R.id.nav_item_language)
                {
                    Intent intent = new Intent(getApplicationContext(), ChangeLanguage.class);
                    startActivity(intent);
                }
                // Returning false means the tapped item is not shown as the selected item in the
                // drawer menu.
                return false;
            }
        });

        /*To Set up NavigationDrawer*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // app_name is used for both the open and close descriptions; syncState sets the toolbar's
        // drawer icon to match the drawer's current state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    public void import_files()
    {
        try
        {
            // canRead() is false when the folder does not exist, which leads to the
            // No_Backup_Found toast.
            File folder = new File(Environment.getExternalStorageDirectory() + "/InventoryBackup/"); //folder name
            if (folder.canRead())
            {
                // listFiles() returns every entry, subfolders included, with no filter. An empty
                // folder gives an empty list; a null result throws on .length, and the catch below
                // only prints the trace.
                File[] fileNames = folder.listFiles();

                // Declared final so the click listener below can read it.
                final String[] fileName = new String[fileNames.length]; //size of array depends on no. of files in directory
                for (int i = 0; i < fileName.length; i++)
                {
                    fileName[i] = fileNames[i].getName(); //names of files inside directory
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(NavigationDrawer.this);
                builder.setTitle(getString(R.string.Choose_Backup));
                builder.setItems(fileName, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Builds the same InventoryBackup folder path as above; the two must name
                        // the same folder.
                        String path = Environment.getExternalStorageDirectory() + File.separator + "InventoryBackup" + File.separator + fileName[which];

                        String file = fileName[which];
                        // ReadAndInsertCsv shows its own error, so the success toast is shown only
                        // when it reports success. The refresh below runs either way.
                        if (ReadAndInsertCsv(file, path))
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.Imported_Successfully), Toast.LENGTH_SHORT).show();
                        }
                        // The new instance finds count_drawer already at 1 and loads
                        // Fragment_Inventory_Main; this instance is not finished and stays beneath
                        // it.
                        Intent refresh = new Intent(getApplicationContext(), NavigationDrawer.class);
                        startActivity(refresh);
                    }
                });
                builder.create().show();
            } else
            {
                Toast.makeText(getApplicationContext(), getString(R.string.No_Backup_Found), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e)
        {
            // Any failure while listing is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Creates one inventory master named from the file name, then one detail row per non-header
     * CSV line. For example, "Shop_backup.csv" gives the name "Shop". A name with no underscore is
     * used whole, extension included. Returns false when the import stopped on an error.
     */
    public boolean ReadAndInsertCsv(String file, String path)
    {

        try
        {
            String[] subfiles = null;
            String Name = "", itemId = "";

            // Inventory name is the part of the file name before the first underscore
            subfiles = file.split("_");
            Name = subfiles[0];

            // The creation time, formatted in the device's default date-time style and locale.
            String date = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
            long result = db.Insert_InventoryMaster(Name, date);

            // Only a result of 0 leaves itemId empty; any other value, negative ones included,
            // becomes the master id text stored on every detail row.
            if (result != 0)
            {
                itemId = String.valueOf(result);
            }


            FileInputStream fstream = new FileInputStream(new File(path));
            BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
            String strLine;

            // readLine() strips the line ending, so a blank line compares equal to the empty
            // string.
            while ((strLine = br.readLine()) != null)
            {
                // Skip the header row, and the blank first line of a file written without it
                if (!strLine.startsWith("Item No.,Stock,Quantity,UoM") && !strLine.equals(""))
                {
                    // A plain comma split that keeps trailing empty fields: a quoted field containing
                    // a comma shifts the columns. A line with fewer than 9 fields throws
                    // ArrayIndexOutOfBoundsException, and the catch ends the import, keeping the rows
                    // already inserted.
                    String[] columns = strLine.split(",", -1);

                    // The first nine fields go to Insert_InventoryDetail in fixed order, with
                    // every double quote removed, even quotes inside a value. Any fields after the
                    // ninth are ignored.
                    db.Insert_InventoryDetail(itemId, columns[0].replace("\"", ""), columns[1].replace("\"", ""), columns[2].replace("\"", ""), columns[3].replace("\"", ""), columns[4].replace("\"", ""), columns[5].replace("\"", ""), columns[6].replace("\"", ""), columns[7].replace("\"", ""), columns[8].replace("\"", ""));

                }
            }
            br.close();
            // Reached only when every line was read and inserted without an exception.
            return true;

        } catch (Exception e)
        {
            // Catch any exception
            e.printStackTrace();
            // The exception text is shown to the user; returning false makes the caller skip its
            // success toast.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            return false;
        }

    }


    @Override
    public void onBackPressed()
    {

        // Double-back-to-exit only applies on the Inventory title. On other titles, back does
        // nothing because super is not called, and the press is not counted.
        if (toolbar.getTitle().equals(getString(R.string.Inventory)))
        {
            backpressedcount++;

            // The first press starts the 2000 ms reset timer, so a second press inside that window
            // brings the count to 2.
            if (backpressedcount == 1)
            {
                StartTimer();
            }
            // Presses beyond the second in the same window only show the toast until the timer
            // resets the count.
            if (backpressedcount == 2)
            {

                /*check isRemove_Ad true or false*/
                if(sharedPreferenceManager.get_Remove_Ad()){
                    // finishAffinity() also finishes the activities below this one in the task,
                    // such as Get_Permissions.
                    finishAffinity();
                }else{
                    // 1 + (int)(Math.random() * 3) gives 1, 2 or 3. For example, 0.5 gives 1.5, so
                    // 1 and recommended apps; 0.9 gives 2.7, so 3 and exit. Two in three double
                    // presses show the apps instead of exiting.
                    int random_number = 1 + (int) (Math.random() * 3);
                    if ((random_number == 1) || (random_number == 2))
                    {
                        appchecker.show_recommendedApps(true);
                    } else
                    {
                        finishAffinity();
                    }
                }
            }
            // Shown on every counted press, including the one that exits or opens recommended
            // apps.
            Toast.makeText(getBaseContext(), getString(R.string.Press_back_again_to_exit), Toast.LENGTH_SHORT).show();
        }
    }

    private void StartTimer()
    {
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    // Runs on the Timer thread after 2000 ms. timer.cancel() stops the fixed-rate
                    // repeat and ends the Timer's thread, so the reset fires once.
                    backpressedcount = 0;
                    timer.cancel();

                } catch (Exception ex)
                {

                }
            }
        };
        // Each first press creates a new Timer with its own thread. The 2000 ms period never comes
        // into play, because the task cancels the timer on its first run.
        timer.scheduleAtFixedRate(timerTask, 2000, 2000);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        if (!sharedPreferenceManager.get_Remove_Ad())
        {
            // A load starts only when no ad is ready or loading, so coming back to the screen does
            // not restart a load already under way.
            if ((interstitial != null) && (!interstitial.isLoaded()) && (!interstitial.isLoading()))
            {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void showIntertitial()
    {
        // With ad removal bought, navigation happens straight away by action and interstitial,
        // which may be null, is not touched.
        if (sharedPreferenceManager.get_Remove_Ad())
        {
            if (action == 0)
            {
                //Initial Fragment
                mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Inventory_Main()).commit();
            } else if (action == 1)
            {
                //Initial Fragment
                mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Settings()).commit();
            } else if (action == 2)
            {
                startActivity(new Intent(getApplicationContext(), About_Us.class));
            }
        } else
        {

            if ((interstitial != null) && (interstitial.isLoaded()))
            {
                // Navigation waits for the ad's onAdClosed handler, which opens the destination
                // saved in action.
                interstitial.show();
            } else if (interstitial.isLoading())
            {

                // While an ad is still loading, the destination opens at once and that load
                // carries on for a later call.
                if (action == 0)
                {
                    //Initial Fragment
                    mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Inventory_Main()).commit();
                } else if (action == 1)
                {
                    //Initial Fragment
                    mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Settings()).commit();

                } else if (action == 2)
                {
                    startActivity(new Intent(getApplicationContext(), About_Us.class));
                }
            } else
            {
                // Neither loaded nor loading, for example after a failure: a new load starts and
                // navigation does not wait for it.
                interstitial.loadAd(new AdRequest.Builder().build());
                if (action == 0)
                {
                    //Initial Fragment
                    mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Inventory_Main()).commit();
                } else if (action == 1)
                {
                    //Initial Fragment
                    mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_Settings()).commit();

                } else if (action == 2)
                {
                    startActivity(new Intent(getApplicationContext(), About_Us.class));
                }
            }
        }
    }
}
