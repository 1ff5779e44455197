/*
 * Subclasses inherit shareApp; because createChooser wraps the send intent, the started intent is
 * the chooser, and AppTest reads the text from its EXTRA_INTENT and checks it ends in the package
 * id.
 */
package com.welveto.pianotilesgame;

import android.app.Activity;
import android.content.Intent;

import com.pianotilesgame2019.aviciisonggame.R;

public class BaseActivity extends Activity {

    // Offers the app's store link to any app that takes text.
    public void shareApp() {
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(it, getString(R.string.share)));
    }

}
