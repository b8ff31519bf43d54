// Replacement for TedPermission (not served): asks the platform for each permission's state and
// tells the listener; a denial also shows the denied message.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String[] permissions = {};

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setRationaleMessage(String rationaleMessage) {
            return this;
        }

        public Builder setGotoSettingButtonText(String text) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * This stub only reads the current grant state and calls the listener at once; the real
         * library first asks the user for any denied permissions, and shows the denied message in
         * a dialog rather than a toast.
         */
        public void check() {
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(context, permission)) denied.add(permission);
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                Toast.makeText(context, deniedMessage, Toast.LENGTH_SHORT).show();
                listener.onPermissionDenied(denied);
            }
        }
    }
}
