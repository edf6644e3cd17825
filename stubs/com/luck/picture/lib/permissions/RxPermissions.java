// Stand-in for PictureSelector's RxPermissions (com.luck.picture.lib.permissions): asks Android for
// permissions (through a headless fragment) and emits true when all were granted, false if not.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) all = false;
        }
        if (all) return Observable.just(true);
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
        return fragment.result;
    }

    /** Asks once added, emits the answer, then removes itself. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7a02;
        String[] permissions;
        final PublishSubject<Boolean> result = PublishSubject.create();
        private boolean requested;

        @Override
        public void onResume() {
            super.onResume();
            if (requested || permissions == null) return;
            requested = true;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            boolean all = grantResults.length == permissions.length;
            for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) all = false;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(all);
            result.onComplete();
        }
    }
}
