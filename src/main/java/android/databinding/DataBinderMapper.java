/*
 * Given a freshly inflated root and the id of the layout it came from, builds that layout's
 * binding, whose constructor then looks up the layout's views by id; DataBindingUtil calls it for
 * every inflate and setContentView.
 */
package android.databinding;

import android.view.View;

import com.pianotilesgame2019.aviciisonggame.R;
import com.pianotilesgame2019.aviciisonggame.databinding.*;

/**
 * Makes the binding of each layout, as the data-binding generator writes it for the app.
 */
class DataBinderMapper {

    static ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main: return new MainBinding(root);
            case R.layout.holder_item: return new HolderItemBinding(root);
            case R.layout.activity_game: return new GameBinding(root);
            case R.layout.dialog_finish: return new FinishDialogBinding(root);
            case R.layout.dialog_quit: return new QuitDialogBinding(root);
            case R.layout.dialog_consent: return new ConsentDialogBinding(root);
        }
        // Any other layout id gives null, which DataBindingUtil returns as it is.
        return null;
    }

}
