/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: loads the game's native library that the
 * activity's android.app.lib_name meta-data names and shows the game view. No engine, no GL.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle metaData = getPackageManager()
                    .getActivityInfo(getIntent().getComponent(), PackageManager.GET_META_DATA).metaData;
            System.loadLibrary(metaData.getString("android.app.lib_name"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
