package com.taltetix.derun.custom.write;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import org.xml.sax.XMLReader;

/**
 * Makes every image of the parsed HTML tappable: a tap shows that image in the ZoomImageView of
 * the full-screen popup. Built on the parsing thread, so it touches no view until a tap.
 */
public class URLTagHandler implements Html.TagHandler {
    private Context context;
    private ZoomImageView zoomImageView;
    private PopupWindow popupWindow;

    public URLTagHandler(Context context, ZoomImageView zoomImageView, PopupWindow popupWindow) {
        this.context = context;
        this.zoomImageView = zoomImageView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Html turns <img> into an ImageSpan itself and never hands it to a TagHandler; the tags it
        // does hand over include the document's closing html and body, after all images.
        if (opening) {
            return;
        }
        for (final ImageSpan imageSpan : output.getSpans(0, output.length(), ImageSpan.class)) {
            int start = output.getSpanStart(imageSpan);
            int end = output.getSpanEnd(imageSpan);
            if (output.getSpans(start, end, ClickableSpan.class).length == 0) {
                output.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        show(imageSpan.getDrawable());
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void show(Drawable drawable) {
        // A copy, so the zoom view's bounds don't change the image shown in the text.
        Drawable.ConstantState state = drawable.getConstantState();
        zoomImageView.setImageDrawable(state == null ? drawable : state.newDrawable(context.getResources()));
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
