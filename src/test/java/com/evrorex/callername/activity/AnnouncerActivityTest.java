/*
 * Robolectric tests drive AnnouncerActivity through its switches, text-to-speech check, settings
 * menu, permission handling, banner, more-apps feed and exit dialog. Before each test, the static
 * feed list is emptied, the local FeedServer is running with backXmlUrl pointing at it, and the
 * three permissions are granted. Helpers then remove the network, add installed packages or answer
 * the pending TTS check. Feed replies arrive off the main thread, so tests poll with
 * FeedServer.waitFor before asserting on AppData.
 */
package com.evrorex.callername.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.evrorex.callername.R;
import com.evrorex.callername.utils.AppData;
import com.evrorex.callername.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The runtime permissions the activity requests. Tests grant or deny them as one group.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS};

    @Before
    public void grantPermissionsAndClearFeed() throws Exception {
        // moreApps is static and outlives each test, so it must be emptied or an earlier feed
        // would satisfy the waitFor conditions at once.
        AppData.moreApps.clear();
        // Besides starting the server once, this call resets backXmlUrl, undoing tests that point
        // it at another address.
        FeedServer.start();
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    private static AnnouncerActivity start() {
        // setup runs create, start, resume and visible, so the activity's start-up work has
        // already fired when it is returned.
        return Robolectric.buildActivity(AnnouncerActivity.class).setup().get();
    }

    private void noNetwork() {
        // With no active network info, the connectivity check reports no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void ttsResult(AnnouncerActivity activity, int resultCode) {
        // The activity must have started the TTS data check for a result. Answering that intent
        // with resultCode drives its result handling.
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(activity).receiveResult(check, resultCode, null);
    }

    @Test
    public void mainScreenShowsTheToolbarSizesTheCardsAndStoresEachSwitch() {
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putBoolean(PreferenceStore.KEY_ENABLE_BATTERY, true);
        AnnouncerActivity activity = start();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Call And SMS Announcer", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The SMS image is sized to a sixth of the screen width, using integer division: a
        // 320-pixel display gives 53.
        assertEquals(width / 6, activity.findViewById(R.id.img_sms).getLayoutParams().width);

        SwitchCompat call = activity.findViewById(R.id.switch_call);
        SwitchCompat sms = activity.findViewById(R.id.switch_sms);
        SwitchCompat battery = activity.findViewById(R.id.switch_battery);
        assertFalse(call.isChecked());
        assertFalse(sms.isChecked());
        assertTrue(battery.isChecked());
        // Each click flips a switch, and the stored pref must follow: call goes from false to
        // true, battery from its seeded true to false.
        call.performClick();
        battery.performClick();
        assertTrue(prefs.getBoolean(PreferenceStore.KEY_ENABLE_CALL));
        assertFalse(prefs.getBoolean(PreferenceStore.KEY_ENABLE_BATTERY));
        // Battery is checked again after the SMS click to show that one switch's listener does not
        // rewrite another switch's key.
        sms.performClick();
        assertTrue(prefs.getBoolean(PreferenceStore.KEY_ENABLE_SMS));
        assertFalse(prefs.getBoolean(PreferenceStore.KEY_ENABLE_BATTERY));
    }

    @Test
    public void ttsCheckShowsTheContentOrTheInstallButton() {
        AnnouncerActivity activity = start();
        View content = activity.findViewById(R.id.linear_content_lay);
        View install = activity.findViewById(R.id.btn_install);
        // A failed voice-data check hides the content and shows a button that launches the TTS
        // data installer.
        ttsResult(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, install.getVisibility());
        install.performClick();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());

        // A fresh activity is needed because the first one's check has already been answered.
        activity = start();
        ttsResult(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_content_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_install).getVisibility());
    }

    @Test
    public void withoutAnyTtsActivityAToastSaysSo() {
        // checkActivities(true) makes startActivity throw for intents no activity resolves, so the
        // TTS check cannot launch and the toast is shown instead.
        shadowOf(app).checkActivities(true);
        start();
        assertEquals("You Device Does Not Support TTS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsItemOpensSettingsOnlyWithTts() {
        AnnouncerActivity activity = start();
        // Drains the pending TTS check intent, so the assertNull below sees only what the menu
        // click started.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("Please Install Text To Speech", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = start();
        ttsResult(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsCardOpensTheStoreSearch() {
        AnnouncerActivity activity = start();
        activity.findViewById(R.id.card_more_apps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The card opens a market-scheme search for the publisher.
        assertEquals("market://search?q=pub:Example+Developer", intent.getDataString());
    }

    @Test
    public void permissionDenialFinishesOnlyWhenEveryPermissionIsDenied() {
        // With all three permissions denied, the activity toasts and finishes. Granting just
        // READ_CONTACTS keeps it open, and with all three granted no toast appears.
        shadowOf(app).denyPermissions(PERMISSIONS);
        AnnouncerActivity activity = start();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertFalse(start().isFinishing());

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Clears earlier toasts, so the null check sees only this last start.
        ShadowToast.reset();
        assertFalse(start().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNetworkTheBannerLoadsAndTheFeedFillsMoreAppsWithTheNewOnes() throws Exception {
        // One user app and one system app: installedPackages must keep only the package without
        // FLAG_SYSTEM.
        install("com.example.rednotes", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        AnnouncerActivity activity = start();
        TextView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
        assertTrue(AppData.installedPackages.contains("com.example.rednotes"));
        assertFalse(AppData.installedPackages.contains("com.example.system"));
        FeedServer.waitFor(() -> !AppData.moreApps.isEmpty());
        // Only apps not yet installed are kept when four or more are new. With rednotes installed,
        // four remain and the first is Green Timer.
        assertEquals(4, AppData.moreApps.size());
        assertEquals("Green Timer", AppData.moreApps.get(0).getName());
        assertEquals("market://details?id=com.example.greentimer", AppData.moreApps.get(0).getUrl());
        // Image urls carry FeedServer's host, which changes with the port, so only the path end is
        // compared.
        assertTrue(AppData.moreApps.get(0).getImage().endsWith("/app2.png"));
    }

    @Test
    public void feedKeepsAllAppsWhenFewerThanFourAreNew() throws Exception {
        install("com.example.rednotes", 0);
        install("com.example.greentimer", 0);
        start();
        FeedServer.waitFor(() -> !AppData.moreApps.isEmpty());
        // With two feed apps installed, only three are new, fewer than four, so all five feed
        // entries are kept.
        assertEquals(5, AppData.moreApps.size());
    }

    @Test
    public void failedFeedFetchIsLogged() throws Exception {
        // Binds a free loopback port and closes it at once, so connecting to that port is refused
        // and the fetch fails.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        closed.close();
        AnnouncerActivity.backXmlUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/back.xml";
        start();
        // Waits for the error listener's line under the Error tag, then checks that the failure
        // added no apps.
        FeedServer.waitFor(() -> ShadowLog.getLogsForTag("Error").stream().anyMatch(l -> l.msg.contains("Volley Paersing Error")));
        assertTrue(AppData.moreApps.isEmpty());
    }

    @Test
    public void withoutNetworkThereIsNoBannerNorFeedAndBackCloses() {
        // Without network, the banner stays hidden, and back finishes straight away with no exit
        // dialog.
        noNetwork();
        AnnouncerActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogWithFourMoreApps() throws Exception {
        AnnouncerActivity activity = start();
        // The feed must have arrived before back is pressed, so the dialog has apps to fill its
        // four slots.
        FeedServer.waitFor(() -> !AppData.moreApps.isEmpty());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The dialog is nine tenths of the screen width: 320 pixels gives 320 - 32 = 288.
        assertEquals(width - width / 10, dialog.findViewById(R.id.main_hold_lay).getLayoutParams().width);
        assertEquals("Purple Radio", ((TextView) dialog.findViewById(R.id.title4)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.icon1).getAnimation());
        // The four icons load from the feed server, so each image path must have been requested.
        FeedServer.waitFor(() -> FeedServer.requested.containsAll(java.util.Arrays.asList("/app1.png", "/app2.png", "/app3.png", "/app4.png")));

        // The second icon opens its app's store page.
        dialog.findViewById(R.id.icon2).performClick();
        assertEquals("market://details?id=com.example.greentimer", shadowOf(activity).getNextStartedActivity().getDataString());
        // Cancel only dismisses the dialog, and the activity stays. The exit control below
        // dismisses it and finishes.
        dialog.findViewById(R.id.cancel_lay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_inner_lay).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogShowsNoAppsWithFewerThanFour() throws Exception {
        // Points at a feed that yields fewer than four apps. moreApps may stay empty, so the wait
        // is on the request log instead.
        AnnouncerActivity.backXmlUrl = FeedServer.start() + "/none.xml";
        AnnouncerActivity activity = start();
        FeedServer.waitFor(() -> FeedServer.requested.contains("/none.xml"));
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With fewer than four apps, the slots keep empty titles and the icons get no animation.
        assertEquals("", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
        assertNull(dialog.findViewById(R.id.icon1).getAnimation());
    }
}
