/*
 * Finds the consent dialog's accept and decline buttons under the given root once, in the
 * constructor; a field stays null if the root lacks that id.
 */
package com.pianotilesgame2019.aviciisonggame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.pianotilesgame2019.aviciisonggame.R;

public class ConsentDialogBinding extends ViewDataBinding {

    public final View acceptButton;
    public final View declineButton;

    public ConsentDialogBinding(View root) {
        super(root);
        acceptButton = root.findViewById(R.id.accept_button);
        declineButton = root.findViewById(R.id.decline_button);
    }

}
