/*
 * Shows styled AlertDialogs in two families, notice and alert. Each family is a chain of overloads
 * that fill in defaults and forward to a nine-argument method. Notice uses a plain title, while
 * alert puts an image and a space before its title. Both families add only the buttons whose text
 * is non-empty and style them after show: black text for the neutral button, the green color
 * resource for negative and positive, and 14sp text throughout.
 */
package com.velmerix.slmall.userapp.android.v2.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.velmerix.slmall.userapp.android.R;

public final class DialogUtil {

    /**
     * Uses the default cancel and confirm labels, and the next overload makes the cancel button
     * simply dismiss the dialog.
     */
    public static void notice(Context context, String message, DialogInterface.OnClickListener positiveListener) {
        notice(context, message, "取消", "确定", positiveListener);
    }

    /**
     * The negative button gets a listener that only dismisses the dialog, so only the positive
     * action needs handling.
     */
    public static void notice(Context context, String message, String negativeText, final String positiveText, DialogInterface.OnClickListener positiveListener) {
        notice(context, message, negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, positiveText, positiveListener);
    }

    /**
     * Passes null neutral text, so the dialog has no neutral button.
     */
    public static void notice(Context context, String message, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        notice(context, message, null, null, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * Fixes the notice title, so only callers of the nine-argument overload choose their own
     * title.
     */
    public static void notice(Context context, String message, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        notice(context, "温馨提示", message, neutralText, neutralListener, negativeText, negativeListener, positiveText, positiveListener);
    }

    public static void notice(Context context, String title, String message, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Colors and size are read from the caller's Context on each call, so they follow the
        // current theme and screen density.
        int black = ContextCompat.getColor(context, android.R.color.black);
        int green = ContextCompat.getColor(context, R.color.v2_01c172);
        // Converts 14sp to pixels once, for example to 28px at a font scale of 2.0, and the
        // buttons below take this value in COMPLEX_UNIT_PX so it is not scaled a second time.
        int fontSize = SizeUtils.sp2px(14f);
        // Title text is 18sp and message text is 16sp, both in black, set through SpanUtils spans
        // rather than dialog styling.
        SpannableStringBuilder titleString = new SpanUtils().append(title).setFontSize(18, true).setForegroundColor(black).create();
        SpannableStringBuilder messageString = new SpanUtils().append(message).setFontSize(16, true).setForegroundColor(black).create();
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(titleString);
        dialog.setMessage(messageString);
        // Empty or null text means no button is added, and its listener is ignored.
        if (!TextUtils.isEmpty(negativeText))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        if (!TextUtils.isEmpty(neutralText))
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
        if (!TextUtils.isEmpty(positiveText))
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        // show must come before getButton: the dialog creates its buttons when it is shown, so
        // calling getButton earlier would return null and setTextColor would throw.
        dialog.show();
        // Each styling check repeats the check that created the button, so getButton is only
        // called for buttons that exist.
        if (!TextUtils.isEmpty(neutralText)) {
            Button nButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            nButton.setTextColor(black);
            nButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            Button nButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nButton.setTextColor(green);
            nButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            Button pButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pButton.setTextColor(green);
            pButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
    }

    /**
     * Alert counterpart of the three-argument notice: it uses the same default labels and a
     * dismiss-only negative button, set by the next overload.
     */
    public static void alert(Context context, String message, DialogInterface.OnClickListener positiveListener) {
        alert(context, message, "取消", "确定", positiveListener);
    }

    /**
     * As in notice, the negative listener only dismisses the dialog.
     */
    public static void alert(Context context, String message, String negativeText, final String positiveText, DialogInterface.OnClickListener positiveListener) {
        alert(context, message, negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, positiveText, positiveListener);
    }

    /**
     * Null neutral text means no neutral button.
     */
    public static void alert(Context context, String message, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        alert(context, message, null, null, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * Fixes the alert title before forwarding to the nine-argument overload.
     */
    public static void alert(Context context, String message, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        alert(context, "注意", message, neutralText, neutralListener, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * Works like the nine-argument notice, except that the title is built by appending the alert
     * image and a space before the text. The font size and color spans then apply to the appended
     * title text.
     */
    public static void alert(Context context, String title, String message, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        int black = ContextCompat.getColor(context, android.R.color.black);
        int green = ContextCompat.getColor(context, R.color.v2_01c172);
        int fontSize = SizeUtils.sp2px(14f);
        SpannableStringBuilder titleString = new SpanUtils().appendImage(R.mipmap.alert, 2).appendSpace(10).append(title).setFontSize(18, true).setForegroundColor(black).create();
        SpannableStringBuilder messageString = new SpanUtils().append(message).setFontSize(16, true).setForegroundColor(black).create();
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(titleString);
        dialog.setMessage(messageString);
        if (!TextUtils.isEmpty(negativeText))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        if (!TextUtils.isEmpty(neutralText))
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
        if (!TextUtils.isEmpty(positiveText))
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        // Must come before the getButton calls below, for the same reason as in notice.
        dialog.show();
        if (!TextUtils.isEmpty(neutralText)) {
            Button nButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            nButton.setTextColor(black);
            nButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            Button nButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nButton.setTextColor(green);
            nButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        // Negative and positive buttons share the green color, so only the neutral button stands
        // apart, in black.
        if (!TextUtils.isEmpty(positiveText)) {
            Button pButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pButton.setTextColor(green);
            pButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
    }
}
