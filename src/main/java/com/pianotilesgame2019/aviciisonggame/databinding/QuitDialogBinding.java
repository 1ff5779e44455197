/*
 * Binding for the quit dialog's quit, rate and share buttons; AppTest expects rate to open this
 * package's store page, share to send the store link and quit to finish the activity.
 */
package com.pianotilesgame2019.aviciisonggame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.pianotilesgame2019.aviciisonggame.R;

public class QuitDialogBinding extends ViewDataBinding {

    public final View quitButton;
    public final View rateButton;
    public final View shareButton;

    public QuitDialogBinding(View root) {
        super(root);
        quitButton = root.findViewById(R.id.quit_button);
        rateButton = root.findViewById(R.id.rate_button);
        shareButton = root.findViewById(R.id.share_button);
    }

}
