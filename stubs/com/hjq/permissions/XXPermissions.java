// Stand-in for XXPermissions (com.hjq.permissions): asks Android for permissions on behalf of an
// Activity (through a headless fragment) and tells the callback which were granted and which refused.
// Permissions already held are reported at once, without asking.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final LinkedHashSet<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        if (groups != null) for (String[] group : groups) permission(group);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) throw new IllegalArgumentException("no permission to ask for");
        List<String> asked = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String p : asked) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted(asked, true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) throw new IllegalArgumentException("permissions are asked for from an Activity");
        RequestFragment fragment = new RequestFragment();
        fragment.asked = asked;
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "XXPermissions" + System.identityHashCode(fragment)).commitAllowingStateLoss();
    }

    /** Opens the app's page in Settings, where the user can grant what was refused. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions are ignored here: the library picks a settings page from them, while
        // this stub always opens the app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks once it is added to the Activity, answers the callback, then removes itself. */
    public static final class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 0x7a01;

        List<String> asked;
        OnPermissionCallback callback;
        private boolean requested;

        @Override
        public void onResume() {
            super.onResume();
            if (requested || asked == null) return;
            requested = true;
            requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE || asked == null) return;
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : asked) {
                if (activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
                else denied.add(p);
            }
            boolean never = false;
            for (String p : denied) {
                if (Build.VERSION.SDK_INT >= 23 && !activity.shouldShowRequestPermissionRationale(p)) never = true;
            }
            OnPermissionCallback cb = callback;
            asked = null;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb == null) return;
            if (denied.isEmpty()) {
                cb.onGranted(granted, true);
            } else {
                cb.onDenied(denied, never);
                if (!granted.isEmpty()) cb.onGranted(granted, false);
            }
        }
    }
}
