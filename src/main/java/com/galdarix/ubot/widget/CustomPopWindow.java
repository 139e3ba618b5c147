/*
 * Wraps a platform PopupWindow whose settings are gathered on PopupWindowBuilder and copied over
 * once, in the private constructor that create() calls; after that the builder is no longer read.
 * Callers chain the builder setters in any order and call create(). They then show the window with
 * showAtLocation or showAsDropDown. dismiss, dismissWindow and close all end in the same
 * PopupWindow.dismiss call.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through PopupWindowBuilder: content view, size, focus, outside touch, clipping, animation
 * and dismiss listener; create() makes it.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    /**
     * Size and view go to the PopupWindow constructor, and the other options are applied after it.
     * An animationStyle of -1, the builder default, leaves the window's own animation untouched,
     * and a null listener installs none.
     */
    private CustomPopWindow(PopupWindowBuilder builder) {
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height);
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setClippingEnabled(builder.clippingEnable);
        if (builder.animationStyle != -1) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        if (builder.onDismissListener != null) {
            popupWindow.setOnDismissListener(builder.onDismissListener);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Same as dismiss(); close() is a third name for it.
     */
    public void dismissWindow() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    /**
     * Holds the options until create(). Options left unset keep these defaults: wrap-content in
     * both directions, focusable, dismissed by outside touches, and clipped to the screen.
     */
    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean clippingEnable = true;
        private int animationStyle = -1;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setClippingEnable(boolean clippingEnable) {
            this.clippingEnable = clippingEnable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * With no view set, an empty View made from the stored context becomes the content, so the
         * PopupWindow is never built with a null view; this is the only use of the context.
         */
        public CustomPopWindow create() {
            if (view == null) {
                view = new View(context);
            }
            return new CustomPopWindow(this);
        }
    }
}
