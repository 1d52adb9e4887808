/*
 * Builds a non-cancelable update dialog from dialog_update that shows a title, the content text of
 * an AppVersionModel, and up to two buttons. Callers configure UpdateBuilder with setters that
 * each return the builder, then call create. The builder reads its fields only inside create, so
 * setters called afterwards do not change a dialog already made. A button whose text was never set
 * is hidden, and a button that has text but a null listener shows but does nothing when tapped.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.AppVersionModel;
import com.quatavio.forhx.hxcsfw.R;

/**
 * 版本更新对话框：标题、更新内容，以及调用方设置的按钮（未设置的按钮不显示）
 */
public class CustomDialogUpdate extends Dialog {

    public CustomDialogUpdate(Context context) {
        super(context);
    }

    /**
     * Holds the settings until create; the context must be non-null because the button setters
     * resolve string resources through it.
     */
    public static class UpdateBuilder {
        private Context context;
        private AppVersionModel versionModel;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public UpdateBuilder(Context context, AppVersionModel versionModel) {
            this.context = context;
            this.versionModel = versionModel;
        }

        public UpdateBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Takes a string resource id and resolves it immediately; unlike the negative button,
         * there is no String overload.
         */
        public UpdateBuilder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public UpdateBuilder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            // Resolves the resource and delegates to the String form, so both overloads end up in
            // the same fields.
            return setNegativeButton(context.getString(negativeButtonText), listener);
        }

        public UpdateBuilder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialogUpdate create() {
            final CustomDialogUpdate dialog = new CustomDialogUpdate(context);
            // The window feature has to be requested before setContentView, otherwise Android
            // throws, so this order must stay.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            dialog.setContentView(layout);
            // 只能通过按钮关闭
            dialog.setCancelable(false);

            ((TextView) layout.findViewById(R.id.tv_update_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_update_content)).setText(versionModel.getContent());

            TextView positiveButton = (TextView) layout.findViewById(R.id.tv_update_positive);
            // Null text means setPositiveButton was never called; the button is then removed with
            // GONE rather than left empty.
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does not dismiss the dialog on its own; since the dialog cannot be
                        // canceled, the listener must call dismiss if the dialog should close.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            TextView negativeButton = (TextView) layout.findViewById(R.id.tv_update_negative);
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            // The listener receives the dialog and BUTTON_NEGATIVE, so a single
                            // listener can serve both buttons by checking its which argument.
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
