/*
 * Settings screen that mirrors stored announcement preferences into switches, text fields and two
 * choice rows, and writes each user change straight back through PreferenceStore under fixed
 * string keys. initViews runs once from onCreate: it reads each key to set the starting widget
 * state, then attaches this activity as the shared click and checked-change listener. Events are
 * then routed by view id through onCheckedChanged, onClick and showChoiceDialog. The two choice
 * rows store an index into timeDiffOptions or repeatOptions, so the arrays and the stored ints
 * must stay in step. When a network is reported, a native ad is requested and, once loaded, bound
 * by populateNativeAd into a placeholder frame.
 */
package com.evrorex.callername.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrorex.callername.R;
import com.evrorex.callername.utils.AppData;
import com.evrorex.callername.utils.PreferenceStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public final String className = SettingsActivity.class.getName();
    /**
     * The position in each array is the value stored under "time_diff_rings" and "repeat_rings".
     * For example, picking "2 Sec" stores 2, and the next launch shows timeDiffOptions[2] again.
     * Reordering or shrinking these arrays changes the meaning of values already saved.
     */
    String[] timeDiffOptions = {"None", "1 Sec", "2 Sec", "3 Sec"};
    String[] repeatOptions = {"1 time", "2 times", "3 times", "Continuous"};
    /**
     * Display size in pixels, filled in initViews from the default display metrics.
     */
    private int screenHeight, screenWidth;
    private PreferenceStore prefs;
    private RelativeLayout timeDiffLayout, repeatLayout;
    private TextView timeDiffText, repeatText;
    private EditText callTextInput, smsTextInput;
    private SwitchCompat callBeforeSwitch, silentModeSwitch, smsBeforeSwitch, senderNameSwitch, vibrantModeSwitch;
    private TextView smsButton, callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_caller_before_text:
                prefs.putBoolean("enable_call_before_text", isChecked);
                showTextInput(true, isChecked);
                break;
            case R.id.switch_silent_mode:
                prefs.putBoolean("enable_silent_mode", isChecked);
                break;
            case R.id.switch_sms_before_text:
                prefs.putBoolean("enable_sms_before_text", isChecked);
                showTextInput(false, isChecked);
                break;
            case R.id.switch_sms_sender_name_only:
                prefs.putBoolean("announce_sender_name", isChecked);
                break;
            case R.id.switch_vibrant_mode:
                prefs.putBoolean("enable_vibrant_mode", isChecked);
                break;
        }
    }

    //<----------- Init Views ------------->
    private void initViews() {
        // Must run after setContentView, because every lookup below reads the inflated layout.
        // prefs must also be assigned before any switch is restored.
        setupToolbar();

        //Fetch screen height and width, to use as required
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        //Init shared preferences
        prefs = PreferenceStore.getInstance(getApplicationContext());

        // Each switch gets setChecked before its listener is attached, so restoring the saved
        // state does not fire onCheckedChanged and write the same value back.
        callBeforeSwitch = (SwitchCompat) findViewById(R.id.switch_caller_before_text);
        callBeforeSwitch.setChecked(prefs.getBoolean("enable_call_before_text"));
        callBeforeSwitch.setOnCheckedChangeListener(this);

        senderNameSwitch = (SwitchCompat) findViewById(R.id.switch_sms_sender_name_only);
        senderNameSwitch.setChecked(prefs.getBoolean("announce_sender_name"));
        senderNameSwitch.setOnCheckedChangeListener(this);

        smsBeforeSwitch = (SwitchCompat) findViewById(R.id.switch_sms_before_text);
        smsBeforeSwitch.setChecked(prefs.getBoolean("enable_sms_before_text"));
        smsBeforeSwitch.setOnCheckedChangeListener(this);

        silentModeSwitch = (SwitchCompat) findViewById(R.id.switch_silent_mode);
        silentModeSwitch.setChecked(prefs.getBoolean("enable_silent_mode"));
        silentModeSwitch.setOnCheckedChangeListener(this);

        vibrantModeSwitch = (SwitchCompat) findViewById(R.id.switch_vibrant_mode);
        vibrantModeSwitch.setChecked(prefs.getBoolean("enable_vibrant_mode"));
        vibrantModeSwitch.setOnCheckedChangeListener(this);

        // Tapping either row opens a single-choice dialog through onClick.
        timeDiffLayout = (RelativeLayout) findViewById(R.id.rel_time_diff_call);
        timeDiffLayout.setOnClickListener(this);
        repeatLayout = (RelativeLayout) findViewById(R.id.rel_no_of_times_call);
        repeatLayout.setOnClickListener(this);

        callTextInput = (EditText) findViewById(R.id.edit_call_before_text);
        smsTextInput = (EditText) findViewById(R.id.edit_sms_before_text);

        timeDiffText = (TextView) findViewById(R.id.text_call_select_time_diff);
        // The stored ints are used directly as array indexes, so a value of 2 for
        // "time_diff_rings" shows "2 Sec".
        timeDiffText.setText(timeDiffOptions[prefs.getInt("time_diff_rings")]);
        repeatText = (TextView) findViewById(R.id.text_call_select_repeat);
        repeatText.setText(repeatOptions[prefs.getInt("repeat_rings")]);

        callButton = (TextView) findViewById(R.id.btn_call);
        callButton.setOnClickListener(this);
        smsButton = (TextView) findViewById(R.id.btn_sms);
        smsButton.setOnClickListener(this);

        // Runs after the EditTexts and save buttons are found, because showTextInput toggles those
        // views and fills the field with saved text. A switch stored as off hides its pair.
        showTextInput(true, prefs.getBoolean("enable_call_before_text"));
        showTextInput(false, prefs.getBoolean("enable_sms_before_text"));

        // The ad is only requested when a connection is reported. Offline, the placeholder stays
        // as the layout declares it.
        if (AppData.NetworkChecker.isNetworkAvailable(this)) loadNativeAd();
    }

    /**
     * Hides the default title and tints the up arrow black. The arrow simply behaves like the back
     * button.
     */
    private void setupToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.getNavigationIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        mToolbar.setTitle("Settings");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                String textBeforeCallStr = callTextInput.getText().toString().trim();
                if (!textBeforeCallStr.isEmpty()) {
                    prefs.putString("text_before_call", textBeforeCallStr);
                    Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_sms:
                String textBeforeSmsStr = smsTextInput.getText().toString().trim();
                if (!textBeforeSmsStr.isEmpty()) {
                    prefs.putString("text_before_sms", textBeforeSmsStr);
                    Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rel_no_of_times_call:
                showChoiceDialog("Please Choose Repeat Times ", repeatOptions, true, prefs.getInt("repeat_rings"));
                break;
            case R.id.rel_time_diff_call:
                showChoiceDialog("Please Choose Time Difference ", timeDiffOptions, false, prefs.getInt("time_diff_rings"));
                break;
        }
    }

    /**
     * isCall picks either the call pair or the SMS pair of input and button. isVisible either
     * shows both and reloads the field from preferences, or removes both from the layout with
     * GONE. Because the field reloads on show, any typed but unsaved text is replaced by the
     * stored value.
     */
    private void showTextInput(boolean isCall, boolean isVisible) {
        String userSavedText;
        View[] displayViews;

        if (isCall) {
            displayViews = new View[]{callTextInput, callButton};
            // The call text falls back to "Phone call from " when nothing has been saved yet.
            userSavedText = prefs.sharedPreferences.getString("text_before_call", "Phone call from ");

        } else {
            displayViews = new View[]{smsTextInput, smsButton};
            userSavedText = prefs.getString("text_before_sms");
        }

        if (isVisible) {
            // displayViews[0] is the EditText, since both arrays above put the input first.
            for (View view : displayViews) view.setVisibility(View.VISIBLE);
            ((EditText) displayViews[0]).setText(userSavedText);
        } else {
            for (View view : displayViews) view.setVisibility(View.GONE);
        }
    }

    /**
     * repeat selects which preference key and which summary TextView receive the choice.
     * prevSelection is the stored index, shown as checked. A tap saves at once and closes the
     * dialog, so there is no confirm step.
     */
    private void showChoiceDialog(String title, final String choiceOptions[], final boolean repeat, int prevSelection) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // A custom TextView replaces the standard dialog title to give a white-on-dark, centred
        // header.
        TextView textView = new TextView(getApplicationContext());
        textView.setText(title);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        textView.setPadding(10, 15, 15, 10);
        textView.setGravity(Gravity.CENTER);
        builder.setCustomTitle(textView);

        // which is the position in choiceOptions, so it is also the index initViews later reads
        // back. Choosing "Continuous" in the repeat list stores 3.
        builder.setSingleChoiceItems(choiceOptions, prevSelection, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (repeat) {
                    prefs.putInt("repeat_rings", which);
                    repeatText.setText(choiceOptions[which]);
                } else {
                    prefs.putInt("time_diff_rings", which);
                    timeDiffText.setText(choiceOptions[which]);
                }
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    //<--------------- Load Native Advanced Ads ------------------>
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Registers each asset view on the ad view, fills it from the ad, and calls setNativeAd
        // last so binding happens only after every asset view is set. A video ad uses the
        // MediaView and hides the image view; otherwise the image view is used and the MediaView
        // is hidden.
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Only the first element of nativeAd.getImages() is shown.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon collapses its view with GONE. The optional price, store, rating and
        // advertiser views below use INVISIBLE instead, so they keep their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Binding must come after the asset views are registered and filled above.
        adView.setNativeAd(nativeAd);
    }

    private void loadNativeAd() {
        // The ad unit id is read from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_express_add));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Runs on each successful load. It reveals the placeholder and inflates a fresh ad
                // view, then fills it. The new view is added after removeAllViews, so the frame
                // holds only one ad at a time.
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                frameLayout.setVisibility(View.VISIBLE);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(nativeAdOptions);

        // Load failures are ignored. The placeholder is only made visible in the success callback,
        // so a failed request leaves the screen as laid out.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
