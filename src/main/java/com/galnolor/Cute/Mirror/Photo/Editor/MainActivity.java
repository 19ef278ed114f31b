package com.galnolor.Cute.Mirror.Photo.Editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: Gallery and Camera each start the editor, with the extra "camera" false or
 * true.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * The interstitial's ad unit id, which AdHelper.showAd asks for.
     */
    static final String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";

    public static String getAdConfig() {
        return interstitialAdUnitId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.galleryB).setOnClickListener(this);
        findViewById(R.id.cameraB).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("camera", view.getId() == R.id.cameraB);
        startActivity(intent);
    }
}
