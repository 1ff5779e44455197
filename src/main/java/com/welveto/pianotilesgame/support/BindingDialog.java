/*
 * The binding is inflated once, in the private constructor, and kept for the dialog's life, so
 * each show() refills the same views through Callback.onBind instead of inflating again. The
 * dialog is its own cancel and dismiss listener and forwards both to the callback, which can be
 * set or swapped at any time; with none, it shows and closes with no hooks. The create overloads
 * build on each other, the last one also setting cancelable.
 */
package com.welveto.pianotilesgame.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

// A dialog showing a layout through its binding; the callback binds it before each show.
public class BindingDialog<T extends ViewDataBinding> extends Dialog
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private final T binding;
    private Callback<T> callback;

    private BindingDialog(Context context, int theme, int layout) {
        super(context, theme);
        // Inflated with no parent so that setContentView gives the root its only parent, the
        // dialog's window.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
        setContentView(binding.getRoot());
        setOnCancelListener(this);
        // A later setOnCancelListener or setOnDismissListener on this dialog replaces the
        // forwarding, and the callback's hooks stop firing.
        setOnDismissListener(this);
    }

    public static <T extends ViewDataBinding> BindingDialog<T> create(Context context, int theme, int layout) {
        return new BindingDialog<>(context, theme, layout);
    }

    public static <T extends ViewDataBinding> BindingDialog<T> create(Context context, int theme, int layout,
                                                                      Callback<T> callback) {
        return create(context, theme, layout, true, callback);
    }

    public static <T extends ViewDataBinding> BindingDialog<T> create(Context context, int theme, int layout,
                                                                      boolean cancelable, Callback<T> callback) {
        BindingDialog<T> dialog = create(context, theme, layout);
        dialog.setCancelable(cancelable);
        dialog.setCallback(callback);
        return dialog;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        if (callback != null) callback.onBind(this, binding);
        super.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) callback.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) callback.onDismiss(dialog);
    }

    public abstract static class Callback<T> {

        public abstract void onBind(DialogInterface dialog, T binding);

        public void onCancel(DialogInterface dialog) {
        }

        public void onDismiss(DialogInterface dialog) {
        }

    }

}
