/*
 * A confirmation dialog that shows itself as soon as it is constructed. A tap on either button
 * dismisses it, then calls the listener. A non-empty hint turns on a text input whose contents are
 * passed to onConfirm. The setters only restyle the buttons, and since the dialog is already
 * visible they change it in place.
 */
package com.app.lths.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lths.R;

/**
 * A dialog with a message and confirm and cancel buttons, shown as soon as it is made. A
 * non-empty hint adds an input whose text goes to onConfirm.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final OnConfirmClickListener mListener;
    private final TextView btn_confirm, btn_cancel;
    /**
     * Always found and read on confirm; when no hint is given it stays hidden and usually yields
     * "".
     */
    private final EditText et_input;

    public ConfirmDialog(Context context, String content, OnConfirmClickListener listener, String hint) {
        super(context);
        mListener = listener;
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        et_input = findViewById(R.id.et_input);
        // A null or empty hint leaves the input as the layout sets it.
        if (!TextUtils.isEmpty(hint)) {
            et_input.setHint(hint);
            et_input.setVisibility(View.VISIBLE);
        }
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Shown here, so the setters below act on a visible dialog.
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so a listener that opens another dialog is not stacked
        // under this one.
        dismiss();
        if (v == btn_confirm) {
            // The listener must be non-null; it receives the raw input text, untrimmed.
            mListener.onConfirm(et_input.getText().toString());
        } else {
            mListener.onCancel();
        }
    }

    public void setBtn_ConfirmText(String text) {
        btn_confirm.setText(text);
    }

    public void setBtn_CancelText(String text) {
        btn_cancel.setText(text);
    }

    public void setConfirmButtonColor(int colorRes) {
        // colorRes is a color resource id, resolved here, not a color value.
        btn_confirm.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCancelButtonColor(int colorRes) {
        btn_cancel.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Takes a View visibility constant such as View.GONE, for a confirm-only dialog.
     */
    public void setBtn_CancelVisible(int visibility) {
        btn_cancel.setVisibility(visibility);
    }

    public void setBtnTextBold() {
        btn_confirm.setTypeface(Typeface.DEFAULT_BOLD);
        btn_cancel.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public interface OnConfirmClickListener {
        void onConfirm(String str);

        void onCancel();
    }
}
