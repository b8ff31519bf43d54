/*
 * Holds static lists that live as long as the process, which screens fill and read, and a
 * connectivity check.
 */
package com.evrorex.callername.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Data shared between screens: the installed packages and the more-apps feed.
 */
public class AppData {

    public static ArrayList<String> installedPackages = new ArrayList<>();
    public static ArrayList<AppItem> moreApps = new ArrayList<>();

    public static class NetworkChecker {

        public static boolean isNetworkAvailable(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A null active network means no connection, so it returns false instead of
            // dereferencing null.
            return info != null && info.isConnected();
        }
    }
}
