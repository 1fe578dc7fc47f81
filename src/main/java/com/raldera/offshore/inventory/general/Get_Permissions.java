/*
 * Shows a permission screen that asks for camera access and external-storage write access, one at
 * a time, and opens NavigationDrawer once both are granted. onCreate binds the views and fonts,
 * blocks screenshots and, if both permissions are already held, starts NavigationDrawer straight
 * away. Each tap on the Allow text re-reads the current grants. With both granted it moves on,
 * with only camera it asks for storage, and otherwise it asks for camera.
 * onRequestPermissionsResult tells the two requests apart by request codes 123 (camera) and 112
 * (storage), sets the tick or warning icons and, after a camera grant, goes on to ask for storage.
 */
package com.raldera.offshore.inventory.general;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.TypefaceManager;

public class Get_Permissions extends AppCompatActivity
{
    /*Initialization*/
    ImageView iv_camera_permission, iv_write_externalstorage_permission;
    TextView tv_permission, tv_allow_permission, tv_required_permission, tv_camera_permission, tv_write_externalstorage_permission;
    TypefaceManager typefaceManager;
    String TAG;
    GlobalFunction globalFunction;

    public Get_Permissions()
    {
        // The class's simple name, passed to the analytics call in onCreate.
        this.TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // font style
        typefaceManager = new TypefaceManager(getAssets(), Get_Permissions.this);

        //global functions
        globalFunction = new GlobalFunction(Get_Permissions.this);

        setContentView(R.layout.permissions);

        // Block screenshots and screen recording
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        /*Hooks initialization*/
        iv_camera_permission = (ImageView) findViewById(R.id.iv_camera_permission);
        iv_write_externalstorage_permission = (ImageView) findViewById(R.id.iv_write_externalstorage_permission);
        tv_allow_permission = (TextView) findViewById(R.id.tv_allow_permission);
        tv_required_permission = (TextView) findViewById(R.id.tv_required_permission);
        tv_permission = (TextView) findViewById(R.id.tv_permission);
        tv_camera_permission = (TextView) findViewById(R.id.tv_camera_permission);
        tv_write_externalstorage_permission = (TextView) findViewById(R.id.tv_write_externalstorage_permission);


        //Analytics Tracker
        globalFunction.sendAnalyticsData(TAG, TAG);

        /*Applying san francisco display regular font style*/
        tv_allow_permission.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_required_permission.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_permission.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_camera_permission.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_write_externalstorage_permission.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

        /*If both permissions are already granted, go straight to the navigation drawer*/
        if ((weHavePermissionToReadCamera()) && (weHavePermissionTowriteExternalStorage()))
        {
            // This screen is not finished here, so it stays below NavigationDrawer on the back
            // stack.
            startActivity(new Intent(Get_Permissions.this, NavigationDrawer.class));
        }


        tv_allow_permission.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Grants are checked again on every tap, so a permission granted or revoked in
                // system settings is picked up.
                if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage())
                {
                    // NavigationDrawer starts right after this, so the new label is only seen if
                    // the user comes back to this screen.
                    tv_allow_permission.setText(getString(R.string.Continue));

                    Intent intent = new Intent(Get_Permissions.this, NavigationDrawer.class);
                    startActivity(intent);

                } else if (weHavePermissionToReadCamera())
                {
                    // Camera is already held, so only its icon turns to a tick; the storage icon
                    // waits for the storage result.
                    iv_camera_permission.setImageResource(R.drawable.right_tick);

                    if (!(weHavePermissionTowriteExternalStorage()))
                    {
                        requestwriteExternalStoragePermissionFirst();
                    }

                } else
                {

                    iv_camera_permission.setImageResource(R.drawable.warning);
                    // Camera is always asked before storage; the storage request follows from
                    // onRequestPermissionsResult once camera is granted.
                    requestReadCameraPermissionFirst();
                }
            }

        });
    }


    //read camera permission
    private boolean weHavePermissionToReadCamera()
    {
        // Any result other than PERMISSION_GRANTED counts as not held.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void requestReadCameraPermissionFirst()
    {
        // Both branches make the same request, so whether a rationale should be shown makes no
        // difference to what happens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.CAMERA))
        {
            requestForResultCameraPermission();

        } else
        {
            requestForResultCameraPermission();
        }
    }

    private void requestForResultCameraPermission()
    {
        // Request code 123 marks the camera request and must match the check in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, 123);
    }


    //write external storage request
    private boolean weHavePermissionTowriteExternalStorage()
    {
        // Same check as for camera, for WRITE_EXTERNAL_STORAGE.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void requestwriteExternalStoragePermissionFirst()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            requestForResultwriteExternalStoragePermission();

        } else
        {
            requestForResultwriteExternalStoragePermission();
        }
    }

    private void requestForResultwriteExternalStoragePermission()
    {
        // Request code 112 marks the storage request and must match the check in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
    }

    // Receive the permissions request result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request carries a single permission, so grantResults[0] is its whole answer; the
        // length check keeps an empty array from being indexed.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            iv_camera_permission.setImageResource(R.drawable.right_tick);

            if (weHavePermissionTowriteExternalStorage())
            {
                iv_write_externalstorage_permission.setImageResource(R.drawable.right_tick);
            } else
            {
                iv_write_externalstorage_permission.setImageResource(R.drawable.warning);
                // Goes straight on to the storage request, so one tap can bring up both system
                // dialogs in turn.
                requestwriteExternalStoragePermissionFirst();
            }

        } else if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {

            iv_write_externalstorage_permission.setImageResource(R.drawable.right_tick);

            // Camera is checked again because storage can be granted while camera is still
            // missing. Even with both held, only the label changes here, and NavigationDrawer
            // opens on the next tap.
            if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage())
            {
                tv_allow_permission.setText(getString(R.string.Continue));
            }
        } else
        {
            // Any denial or empty result ends here: the permission that was asked shows the
            // warning and nothing more is asked until the next tap on Allow.
            (requestCode == 123 ? iv_camera_permission : iv_write_externalstorage_permission).setImageResource(R.drawable.warning);
        }

    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
