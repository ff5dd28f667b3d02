/*
 * Stand-in for the runtime-permission library's request (the library is not served here): runs
 * the system's runtime permission request from a fragment without a view and reports the answer
 * to the interceptor.
 */
package d.c.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class c0 {
    public static void c(Activity activity, ArrayList<String> permissions, g_2 interceptor, k callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private List<String> permissions;
        private g_2 interceptor;
        private k callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions.toArray(new String[0]), 1);
        }

        /**
         * Reports the granted ones to b, the denied ones to d, with doNotAskAgain when the system
         * will no longer ask for one of them, and then the end of the request to c.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(names[i]);
                }
            }
            if (!granted.isEmpty()) {
                interceptor.b(activity, permissions, granted, denied.isEmpty(), callback);
            }
            if (!denied.isEmpty()) {
                interceptor.d(activity, permissions, denied, doNotAskAgain, callback);
            }
            interceptor.c(activity, permissions, false, callback);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
