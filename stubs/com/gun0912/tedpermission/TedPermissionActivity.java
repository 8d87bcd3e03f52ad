// Stands in for TedPermission's com.gun0912.tedpermission.TedPermissionActivity: asks for the
// permissions in its extras and tells the listener on top of permissionListenerStack which were granted.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TedPermissionActivity extends Activity {
    public static Deque<PermissionListener> permissionListenerStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        int[] results = new int[permissions.length];
        boolean asked = false;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = checkSelfPermission(permissions[i]);
            asked |= results[i] != PackageManager.PERMISSION_GRANTED;
        }
        // Only the system request is shown, with no rationale or denial dialog, unlike
        // TedPermission, which shows them when the caller set their messages.
        if (asked) {
            requestPermissions(permissions, 10);
        } else {
            onRequestPermissionsResult(10, permissions, results);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        PermissionListener listener = permissionListenerStack.pop();
        if (denied.isEmpty()) listener.onPermissionGranted();
        else listener.onPermissionDenied(denied);
        finish();
    }
}
