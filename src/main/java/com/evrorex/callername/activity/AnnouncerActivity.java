/*
 * Shows the announcer's main screen: three switches that store call, SMS and battery announcement
 * flags in PreferenceStore, a text-to-speech data check that decides whether the switches or an
 * install button are visible, and a back-key dialog that promotes other apps. initViews runs all
 * setup from onCreate. It sizes views from the screen metrics it saves and requests phone, SMS and
 * contacts permissions. When a network is available it also loads a banner ad, records the
 * installed user packages and fetches an XML app feed. The parsed feed entries go into the shared
 * AppData.moreApps list, which onBackPressed later reads to fill four icons in the exit dialog.
 */
package com.evrorex.callername.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evrorex.callername.R;
import com.evrorex.callername.utils.AppData;
import com.evrorex.callername.utils.AppItem;
import com.evrorex.callername.utils.PreferenceStore;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The activity is its own click listener for the install button and the more-apps card, and its
 * own checked-change listener for the three switches; both callbacks tell their sources apart by
 * view id.
 */
public class AnnouncerActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The application context is kept static so the static loadInstalledPackages can reach the
     * PackageManager; initViews assigns it before that method is called.
     */
    public static Context context;
    /**
     * Feed address passed to loadApps; the response is parsed for app elements with name, url and
     * image children.
     */
    static String backXmlUrl = "https://moreapps.example/back.xml";
    /**
     * This name is appended to every list from loadInstalledPackages, so a feed entry whose
     * package equals it is filtered out like an installed app.
     */
    public static String selfPackage;
    /**
     * One instance is shared by all four dialog icons, so they pulse in step; it is built once in
     * initViews.
     */
    private Animation scaleAnimation;
    /**
     * Only onActivityResult sets this, from the TTS check; until that result arrives it stays
     * false and the settings item shows a toast.
     */
    private boolean ttsInstalled;
    /**
     * Pixel sizes of the default display, captured in initViews and reused to size views both here
     * and in the exit dialog.
     */
    private int screenHeight, screenWidth;
    private PreferenceStore prefs;
    private SwitchCompat switchCall, switchSms, switchBattery;
    private CardView cardCall, cardSms, cardBattery, cardMoreApps;
    private ImageView imgCall, imgSms, imgBattery, imgMoreApps;
    private LinearLayout contentLayout;
    private Button installButton;
    private AdView adView;
    /**
     * Created in loadApps, which only runs when a network is available, so it can still be null in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcer);

        // All setup, including the permission request and the TTS check, happens here, so it runs
        // again whenever the activity is recreated.
        initViews();
    }


    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no feed callback is handled after the activity is gone;
        // the null check covers launches without a network, where no queue was made.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_announcer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens only after the TTS check has passed; otherwise a toast asks for TTS.
        // Every item, handled or not, still goes on to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            /**
             * If TextToSpeech is installed user will be allowed to access Settings Activity ..
             */
            if (ttsInstalled)
                startActivity(new Intent(this, SettingsActivity.class));
            else
                Toast.makeText(this, "Please Install Text To Speech", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.card_more_apps) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market: URI opens a store search for the publisher's apps in whatever app
            // handles that scheme.
            intent.setData(Uri.parse("market://search?q=pub:Example+Developer"));
            startActivity(intent);
        }

        /**
         * If user clicks on install button now need to Install the TTS data...for that we can call
         * TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
         */
        else if (v.getId() == R.id.btn_install) {
            // ACTION_INSTALL_TTS_DATA lets the TTS engine guide the user through installing voice
            // data; the check is repeated only from initViews, so the screen updates on the next
            // creation.
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installIntent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each switch writes its own flag straight to PreferenceStore on every toggle; other ids
        // fall through and are ignored.
        switch (buttonView.getId()) {
            case R.id.switch_call:
                prefs.putBoolean(prefs.KEY_ENABLE_CALL, isChecked);
                break;

            case R.id.switch_sms:
                prefs.putBoolean(prefs.KEY_ENABLE_SMS, isChecked);
                break;

            case R.id.switch_battery:
                prefs.putBoolean(prefs.KEY_ENABLE_BATTERY, isChecked);
                break;
        }

    }


    /**
     * Here our function is to initialize the layouts and create instance of Layout object
     * so that we can set layout params and margin programmatically...
     */
    private void initViews() {
        setupToolbar();
        // This must be set before loadInstalledPackages runs further down, because that static
        // method reads it.
        context = getApplicationContext();
        // Reads the default display's size in pixels; for example, 1080 by 1920 gives screenWidth
        // 1080 and screenHeight 1920, the numbers used in the examples below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        prefs = PreferenceStore.getInstance(getApplicationContext());

        contentLayout = (LinearLayout) findViewById(R.id.linear_content_lay);
        installButton = (Button) findViewById(R.id.btn_install);
        installButton.setOnClickListener(this);

        cardCall = (CardView) findViewById(R.id.card_call);
        LinearLayout.LayoutParams cardCallparms = (LinearLayout.LayoutParams) cardCall.getLayoutParams();
        // The top margin is a thirtieth of the screen height, e.g. 1920 / 30 = 64 px; the other
        // cards use a twenty-fifth, 1920 / 25 = 76 px after integer division. The params are
        // changed in place before the first layout pass.
        cardCallparms.setMargins(0, screenHeight / 30, 0, 0);

        cardSms = (CardView) findViewById(R.id.card_sms);
        LinearLayout.LayoutParams cardSmsparms = (LinearLayout.LayoutParams) cardSms.getLayoutParams();
        cardSmsparms.setMargins(0, screenHeight / 25, 0, 0);

        cardBattery = (CardView) findViewById(R.id.card_battery);
        LinearLayout.LayoutParams cardBatteryparms = (LinearLayout.LayoutParams) cardBattery.getLayoutParams();
        cardBatteryparms.setMargins(0, screenHeight / 25, 0, 0);

        cardMoreApps = (CardView) findViewById(R.id.card_more_apps);
        LinearLayout.LayoutParams cardMoreAppsparms = (LinearLayout.LayoutParams) cardMoreApps.getLayoutParams();
        cardMoreAppsparms.setMargins(0, screenHeight / 25, 0, 0);
        cardMoreApps.setOnClickListener(this);

        imgCall = (ImageView) findViewById(R.id.img_call);
        // Each icon becomes a square one sixth of the screen width, e.g. 1080 / 6 = 180 px.
        imgCall.getLayoutParams().height = (screenWidth / 6);
        imgCall.getLayoutParams().width = (screenWidth / 6);

        imgSms = (ImageView) findViewById(R.id.img_sms);
        imgSms.getLayoutParams().height = (screenWidth / 6);
        imgSms.getLayoutParams().width = (screenWidth / 6);

        imgBattery = (ImageView) findViewById(R.id.img_battery);
        imgBattery.getLayoutParams().height = (screenWidth / 6);
        imgBattery.getLayoutParams().width = (screenWidth / 6);

        imgMoreApps = (ImageView) findViewById(R.id.img_more_apps);
        imgMoreApps.getLayoutParams().height = (screenWidth / 6);
        imgMoreApps.getLayoutParams().width = (screenWidth / 6);


        switchCall = (SwitchCompat) findViewById(R.id.switch_call);
        // The stored value is applied before the listener is attached, so restoring the switch
        // does not fire onCheckedChanged and write the same value back.
        switchCall.setChecked(prefs.getBoolean(prefs.KEY_ENABLE_CALL));
        switchCall.setOnCheckedChangeListener(this);

        switchSms = (SwitchCompat) findViewById(R.id.switch_sms);
        switchSms.setChecked(prefs.getBoolean(prefs.KEY_ENABLE_SMS));
        switchSms.setOnCheckedChangeListener(this);

        switchBattery = (SwitchCompat) findViewById(R.id.switch_battery);
        switchBattery.setChecked(prefs.getBoolean(prefs.KEY_ENABLE_BATTERY));
        switchBattery.setOnCheckedChangeListener(this);

        /**
         * requesting Runtime Permission
         */
        TedPermission.with(this).setPermissionListener(permissionListener)
                .setDeniedMessage("Permission denied")
                .setRationaleMessage("If you reject permission,you can't use this App\nPlease turn on permissions at Setting > Permission")
                .setGotoSettingButtonText("Go")
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS).check();

        // Pulse effect: each icon shrinks from 100% to 90% around its centre over 300 ms and grows
        // back in reverse, forever, so one full cycle takes 600 ms.
        scaleAnimation = new ScaleAnimation(
                1.0f, 0.9f,                 // Start and end values for the X axis scaling
                1.0f, 0.9f,                 // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new LinearInterpolator());

        scaleAnimation.setRepeatCount(Animation.INFINITE);    // Repeat animation
        // indefinitely
        scaleAnimation.setRepeatMode(Animation.REVERSE);       // Reverse animation
        // at the end

        if (AppData.NetworkChecker.isNetworkAvailable(AnnouncerActivity.this)) {
            adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);

            // The package list is stored before the feed request is sent, so it is already in
            // place when filterNewApps runs in the response callback.
            AppData.installedPackages = loadInstalledPackages();
            loadApps(backXmlUrl);
        }

        /**
         * Checking whether the TTS data is installed...
         */
        Intent checkTTSIntent = new Intent();
        // Request code 0 is matched in onActivityResult, which then switches between the install
        // button and the switch content.
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        try {
            // If no activity handles ACTION_CHECK_TTS_DATA, this throws ActivityNotFoundException;
            // only a toast then appears, onActivityResult is never called and ttsInstalled stays
            // false.
            startActivityForResult(checkTTSIntent, 0);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(AnnouncerActivity.this, "You Device Does Not Support TTS", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a list of non-system package names plus selfPackage. It reads the static context, so
     * initViews must have set it first. Passing flags 0 asks only for basic PackageInfo.
     */
    public static ArrayList<String> loadInstalledPackages() {
        ArrayList<String> packages = new ArrayList<>();

        List<PackageInfo> packList = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo packInfo = packList.get(i);
            if (!isSystemPackage(packInfo)) {
                packages.add(packInfo.packageName);
            }
        }

        packages.add(selfPackage);
        return packages;
    }


    /**
     * True when the FLAG_SYSTEM bit is set in the application flags; those packages are left out
     * of the installed list.
     */
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true
                : false;
    }


    /**
     * Permission listener for the runtime permission request ...
     */
    PermissionListener permissionListener = new PermissionListener() {
        // Granting needs no action. The listener is a field set at construction, so it already
        // exists when initViews passes it to TedPermission.
        @Override
        public void onPermissionGranted() {

        }

        // Finishes the activity only when none of the three permissions is granted; if any one is
        // held, the screen stays open. For example, denying SMS and contacts but granting phone
        // state keeps it running.
        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            if (!(TedPermission.isGranted(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                    || TedPermission.isGranted(getApplicationContext(), Manifest.permission.READ_CONTACTS)
                    || TedPermission.isGranted(getApplicationContext(), Manifest.permission.RECEIVE_SMS))) {
                AnnouncerActivity.this.finish();
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is the request code used for the TTS data check in initViews.
        if (requestCode == 0) {
            /**
             * Here we get the result of operation we have initiated i.e the TTS data check
             * from the resultCode we can decide if TTS data is installed or not so depending on
             * result we can perform our action
             */
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // A pass hides the install button, shows the switches and unlocks the settings
                // menu; any other result code does the reverse.
                installButton.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                ttsInstalled = true;

            } else {
                installButton.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                ttsInstalled = false;
            }
        }

    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar below relies on this call having installed the toolbar as the action
        // bar.
        setSupportActionBar(toolbar);
        // Enable the "up" button on the toolbar...
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Call And SMS Announcer");
    }


    /**
     * Sends a GET for the XML feed and, on success, replaces AppData.moreApps with the parsed
     * entries; Volley delivers the callback on the main thread after initViews has returned.
     */
    public void loadApps(String url) {
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            DocumentBuilderFactory dbf = DocumentBuilderFactory
                                    .newInstance();
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            // The response text is handed to the parser as a character stream, so
                            // no byte decoding step is involved.
                            is.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(is);
                            // Every app element anywhere in the document becomes one AppItem, in
                            // document order.
                            NodeList nodes = doc.getElementsByTagName("app");
                            ArrayList<AppItem> feedApps = new ArrayList<>();
                            feedApps.clear();
                            for (int i = 0; i < nodes.getLength(); i++) {
                                Element element = (Element) nodes.item(i);
                                AppItem feedItem = new AppItem();
                                feedItem.setName(getXmlText("name", element));

                                String packageUrl = getXmlText("url", element);

                                feedItem.setUrl(packageUrl);
                                feedItem.setImage(getXmlText("image", element));
                                feedApps.add(feedItem);
                            }

                            // The shared list is cleared only after parsing succeeds: an error
                            // while parsing leaves the previous contents untouched, while an error
                            // in filterNewApps leaves the list empty.
                            AppData.moreApps.clear();

                            ArrayList<AppItem> filteredApps = filterNewApps(feedApps);

                            // Uninstalled apps are used only if there are at least four, the
                            // number of dialog slots. For example, a feed of 6 with 3 uninstalled
                            // stores all 6, installed ones included, while 5 uninstalled stores
                            // just those 5.
                            if (filteredApps.size() >= 4)
                                AppData.moreApps.addAll(filteredApps);
                            else
                                AppData.moreApps.addAll(feedApps);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only timeouts and missing connections are logged; other errors are dropped
                // silently and moreApps keeps its contents.
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Log.e("Error",
                            " Volley Paersing Error " + error.getMessage());
                }
            }
        });

        // Each call makes a new queue and stores it in the field that onDestroy stops.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(req);
    }

    /**
     * Returns the text of the first child of the first tag element under e. If the tag is absent
     * or empty, the chain throws NullPointerException; the try in onResponse catches it and the
     * whole feed is abandoned.
     */
    private static String getXmlText(String tag, Element e) {
        return e.getElementsByTagName(tag).item(0).getChildNodes().item(0)
                .getNodeValue();
    }

    /**
     * Keeps the feed items whose package is not in AppData.installedPackages. The package is the
     * part of the url between the first and second '=', e.g. details?id=com.example.app yields
     * com.example.app. A url without '=' throws ArrayIndexOutOfBoundsException.
     */
    public static ArrayList<AppItem> filterNewApps(
            ArrayList<AppItem> feedApps) {

        ArrayList<AppItem> filteredApps = new ArrayList<AppItem>();

        if (feedApps.size() > 0) {
            for (int i = 0; i < feedApps.size(); i++) {

                String packageName = feedApps.get(i).getUrl()
                        .split("=")[1];
                Log.e("info ", "URl==>" + packageName);
                if (!AppData.installedPackages.contains(packageName))
                    filteredApps.add(feedApps.get(i));

            }
        }
        return filteredApps;
    }


    @Override
    public void onBackPressed() {
        // With a network the exit dialog is shown; without one, the back key finishes the activity
        // at once.
        if (AppData.NetworkChecker.isNetworkAvailable(AnnouncerActivity.this)) {
            final Dialog dialog = new Dialog(AnnouncerActivity.this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            // Not cancelable, so the back key and outside touches leave the dialog open; it closes
            // only through the cancel or exit areas.
            dialog.setCancelable(false);

            dialog.setContentView(R.layout.custom_layout);

            RelativeLayout mainLay = (RelativeLayout) dialog
                    .findViewById(R.id.main_hold_lay);
            // Dialog sizes come from the saved metrics. For 1080 by 1920, the panel is 1080 - 108
            // = 972 px wide and 1920 - 480 = 1440 px high, the apps area is 960 px high and each
            // icon is 360 px square.
            mainLay.getLayoutParams().width = screenWidth
                    - (screenWidth / 10);
            mainLay.getLayoutParams().height = screenHeight
                    - (screenHeight / 4);

            RelativeLayout titleLay = (RelativeLayout) dialog
                    .findViewById(R.id.moreapps_title_lay);
            titleLay.getLayoutParams().width = screenWidth
                    - (screenWidth / 10);
            titleLay.getLayoutParams().height = screenWidth / 7;

            RelativeLayout cancelLay = (RelativeLayout) dialog
                    .findViewById(R.id.cancel_lay);
            cancelLay.getLayoutParams().width = screenWidth / 7;
            cancelLay.getLayoutParams().height = screenWidth / 7;
            cancelLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only dismisses the dialog, leaving the activity open.
                    dialog.dismiss();
                }
            });


            RelativeLayout appsLay = (RelativeLayout) dialog
                    .findViewById(R.id.apps_layout);
            appsLay.getLayoutParams().width = screenWidth - (screenWidth / 10);
            appsLay.getLayoutParams().height = screenHeight/2;

            ImageView icon1 = (ImageView) dialog.findViewById(R.id.icon1);
            icon1.getLayoutParams().width = screenWidth / 3;
            icon1.getLayoutParams().height = screenWidth / 3;

            ImageView icon2 = (ImageView) dialog.findViewById(R.id.icon2);
            icon2.getLayoutParams().width = screenWidth / 3;
            icon2.getLayoutParams().height = screenWidth / 3;

            ImageView icon3 = (ImageView) dialog.findViewById(R.id.icon3);
            icon3.getLayoutParams().width = screenWidth / 3;
            icon3.getLayoutParams().height = screenWidth / 3;

            ImageView icon4 = (ImageView) dialog.findViewById(R.id.icon4);
            icon4.getLayoutParams().width = screenWidth / 3;
            icon4.getLayoutParams().height = screenWidth / 3;

            TextView title1 = (TextView) dialog.findViewById(R.id.title1);
            TextView title2 = (TextView) dialog.findViewById(R.id.title2);
            TextView title3 = (TextView) dialog.findViewById(R.id.title3);
            TextView title4 = (TextView) dialog.findViewById(R.id.title4);

            // The four slots are filled only when at least four apps are loaded; otherwise the
            // icons and titles keep their layout defaults and have no click action. Appending ""
            // turns a null name into the text null.
            if (AppData.moreApps != null
                    && AppData.moreApps.size() >= 4) {

                // Images load through the shared loader set up in Myapplication, which shows the
                // launcher icon while loading, for an empty URI or on failure.
                Myapplication.imageLoader.displayImage(AppData.moreApps.get(0).getImage(),icon1);
                icon1.startAnimation(scaleAnimation);
                title1.setText(AppData.moreApps.get(0).getName()+"");

                icon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is read from moreApps at click time, so a feed that finishes
                        // loading while the dialog is open changes which page opens.
                        String url = AppData.moreApps.get(0).getUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                });

                Myapplication.imageLoader.displayImage(AppData.moreApps.get(1).getImage(),icon2);
                icon2.startAnimation(scaleAnimation);
                title2.setText(AppData.moreApps.get(1).getName()+"");

                icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = AppData.moreApps.get(1).getUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                });

                Myapplication.imageLoader.displayImage(AppData.moreApps.get(2).getImage(),icon3);
                icon3.startAnimation(scaleAnimation);
                title3.setText(AppData.moreApps.get(2).getName()+"");

                icon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = AppData.moreApps.get(2).getUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                });

                Myapplication.imageLoader.displayImage(AppData.moreApps.get(3).getImage(),icon4);
                icon4.startAnimation(scaleAnimation);
                title4.setText(AppData.moreApps.get(3).getName()+"");

                icon4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = AppData.moreApps.get(3).getUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                });



            }


            RelativeLayout exitLay = (RelativeLayout) dialog
                    .findViewById(R.id.exit_layout);
            exitLay.getLayoutParams().width = screenWidth - (screenWidth / 10);
            exitLay.getLayoutParams().height = screenWidth / 4;

            RelativeLayout exitInnerLay = (RelativeLayout) dialog
                    .findViewById(R.id.exit_inner_lay);
            exitInnerLay.getLayoutParams().width = screenWidth / 2;
            exitInnerLay.getLayoutParams().height = screenWidth / 6;
            exitInnerLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The dialog is dismissed before finishing, so its window is not left attached
                    // to a finished activity.
                    AnnouncerActivity.this.finish();
                }
            });

            dialog.show();
        } else
            this.finish();
    }


}
