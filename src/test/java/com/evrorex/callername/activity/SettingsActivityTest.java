/*
 * Robolectric tests for SettingsActivity. They cover the five switches and their stored flags, the
 * call and SMS text rows with trimming and blank-text refusal, the two choice dialogs, the native
 * ad placeholder, and the toolbar's up arrow. Each test seeds PreferenceStore before starting the
 * activity and reads it back afterwards. A second start shows that the screen restores its state
 * from those prefs.
 */
package com.evrorex.callername.activity;

import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.callername.R;
import com.evrorex.callername.utils.PreferenceStore;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Fetched per test: each test has a new application, so getInstance builds a store over that
     * test's preferences.
     */
    private final PreferenceStore prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());

    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesStoreTheirPrefsAndBeforeTextSwitchesShowTheirRow() {
        // Seeded before start, so the SMS field is filled from prefs while the call field shows
        // its default text.
        prefs.putString("text_before_sms", "Message from ");
        SettingsActivity activity = start();
        // ids[i] pairs with keys[i]. Each click turns a switch on from its default of false and
        // must store true under its key.
        int[] ids = {R.id.switch_caller_before_text, R.id.switch_silent_mode, R.id.switch_sms_before_text,
                R.id.switch_sms_sender_name_only, R.id.switch_vibrant_mode};
        String[] keys = {"enable_call_before_text", "enable_silent_mode", "enable_sms_before_text",
                "announce_sender_name", "enable_vibrant_mode"};
        // The call text row stays hidden until its before-text switch is on.
        assertEquals(View.GONE, activity.findViewById(R.id.edit_call_before_text).getVisibility());
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // The key is used as the assertion message, so a failure names the switch.
            assertTrue(keys[i], prefs.getBoolean(keys[i]));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_call).getVisibility());
        assertEquals("Phone call from ", text(activity, R.id.edit_call_before_text));
        assertEquals("Message from ", text(activity, R.id.edit_sms_before_text));

        // A fresh start reads the flags back, so every switch is checked and the SMS row is
        // visible. Turning that switch off stores false and hides its save button.
        activity = start();
        for (int id : ids) assertTrue(((SwitchCompat) activity.findViewById(id)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_sms_before_text).getVisibility());
        activity.findViewById(R.id.switch_sms_before_text).performClick();
        assertFalse(prefs.getBoolean("enable_sms_before_text"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_sms).getVisibility());
    }

    @Test
    public void saveStoresTrimmedTextAndRefusesBlankText() {
        prefs.putBoolean("enable_call_before_text", true);
        prefs.putBoolean("enable_sms_before_text", true);
        SettingsActivity activity = start();
        EditText call = activity.findViewById(R.id.edit_call_before_text);
        // Surrounding spaces are trimmed before saving: "  Call from  " is stored as "Call from".
        call.setText("  Call from  ");
        activity.findViewById(R.id.btn_call).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Call from", prefs.getString("text_before_call"));

        // Whitespace-only text trims to empty, shows a warning toast and leaves the saved value
        // unchanged.
        call.setText("   ");
        activity.findViewById(R.id.btn_call).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals("Call from", prefs.getString("text_before_call"));

        ((EditText) activity.findViewById(R.id.edit_sms_before_text)).setText("SMS from");
        activity.findViewById(R.id.btn_sms).performClick();
        assertEquals("SMS from", prefs.getString("text_before_sms"));
    }

    @Test
    public void choiceRowsOpenADialogWithTheSavedChoiceAndStoreTheNewOne() {
        // The time row shows the stored int followed by " Sec", and its dialog checks that
        // position. An absent repeat_rings reads 0, which is shown as "1 time".
        prefs.putInt("time_diff_rings", 2);
        SettingsActivity activity = start();
        assertEquals("2 Sec", text(activity, R.id.text_call_select_time_diff));
        assertEquals("1 time", text(activity, R.id.text_call_select_repeat));

        activity.findViewById(R.id.rel_time_diff_call).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCheckedItemPosition());
        // Clicking item 3 stores 3 and relabels the row "3 Sec".
        list.performItemClick(null, 3, 3);
        assertEquals(3, prefs.getInt("time_diff_rings"));
        assertEquals("3 Sec", text(activity, R.id.text_call_select_time_diff));

        activity.findViewById(R.id.rel_no_of_times_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Picking repeat item 3 stores 3, closes the dialog and labels the row "Continuous".
        dialog.getListView().performItemClick(null, 3, 3);
        assertFalse(dialog.isShowing());
        assertEquals(3, prefs.getInt("repeat_rings"));
        assertEquals("Continuous", text(activity, R.id.text_call_select_repeat));
    }

    @Test
    public void withNetworkANativeAdFillsThePlaceholder() {
        // The ad loader delivers its ad during the load call, so the placeholder is already filled
        // once setup returns.
        FrameLayout placeholder = start().findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) placeholder.getChildAt(0);
        // Expected texts come from a freshly built UnifiedNativeAd. This holds only if every
        // instance returns equal headline, body and call-to-action.
        UnifiedNativeAd ad = new UnifiedNativeAd();
        assertEquals(ad.getHeadline(), ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals(ad.getBody(), ((TextView) adView.getBodyView()).getText().toString());
        assertEquals(ad.getCallToAction(), ((TextView) adView.getCallToActionView()).getText().toString());
        // Media and icon are gone while the image is shown. Price and rating are INVISIBLE, so
        // they still take up their space.
        assertEquals(View.GONE, adView.findViewById(R.id.ad_media).getVisibility());
        assertNotNull(((ImageView) adView.findViewById(R.id.ad_image)).getDrawable());
        assertEquals(View.GONE, adView.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, adView.getPriceView().getVisibility());
        assertEquals(View.INVISIBLE, adView.getStarRatingView().getVisibility());
    }

    @Test
    public void withoutNetworkThePlaceholderStaysHidden() {
        // Without network, no ad is requested and the placeholder stays gone.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.fl_adplaceholder).getVisibility());
    }

    @Test
    public void toolbarShowsSettingsWithABlackUpArrowThatGoesBack() {
        SettingsActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getTitle());
        // A color filter on the navigation icon is the only sign of its tint that is checked.
        assertNotNull(toolbar.getNavigationIcon().getColorFilter());
        View up = null;
        // The up arrow is found as the toolbar's ImageButton child. If there are several, the last
        // one is used.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) up = toolbar.getChildAt(i);
        }
        up.performClick();
        assertTrue(activity.isFinishing());
    }
}
