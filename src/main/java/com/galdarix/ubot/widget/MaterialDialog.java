/*
 * Wraps an AlertDialog in a custom layout. Callers set the title, message and button texts with
 * their listeners on the outer object. The first show() creates the inner Builder, whose
 * constructor builds and shows the AlertDialog, inflates the layout into its window and copies the
 * stored settings onto the views. Later show() calls only reshow that same AlertDialog.
 * setPositiveButton and setNegativeButton only store values, which the Builder reads once.
 * setTitle and setMessage also push straight to the live views once the Builder exists. The
 * Builder writes the outer dialog and button fields directly.
 */
package com.galdarix.ubot.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.ubot.R;

public class MaterialDialog {
    Context context;
    /**
     * Read by the Builder, which attaches it to the positive button when that button is shown.
     */
    View.OnClickListener positiveClickListener;
    private CharSequence title;
    /**
     * Zero means no title resource; the Builder hides the title view when this is zero and title
     * is null.
     */
    private int titleResId;
    private CharSequence message;
    /**
     * Zero means no message resource, so the Builder skips setMessageRes.
     */
    private int messageResId;
    private String positiveText;
    private String negativeText;
    private Button positiveButton;
    private Button negativeButton;
    private Builder builder;
    /**
     * False until the first show(); it decides whether show() builds the dialog or only reshows
     * it.
     */
    private boolean built = false;
    private View customView;
    /**
     * -1 marks the background, positive-text and negative-text resource ids as unset; the Builder
     * applies each one only when it differs from -1.
     */
    private int backgroundResId = -1;
    private int positiveTextResId = -1;
    private int negativeTextResId = -1;
    private Drawable backgroundDrawable;
    /**
     * Defaults to false and is passed to both setCancelable and setCanceledOnTouchOutside, so one
     * value controls back-key and outside-touch cancelling together.
     */
    private boolean cancelable;
    private View contentView;
    /**
     * Created by the Builder on the first show(); it is null before that.
     */
    private AlertDialog dialog;
    private int contentResId;
    private DialogInterface.OnDismissListener dismissListener;
    View.OnClickListener negativeClickListener;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The first call builds and shows the dialog through the Builder constructor; any later call
     * reshows the existing AlertDialog without rebuilding it.
     */
    public void show() {
        if (!built)
            builder = new Builder();
        else
            dialog.show();
        built = true;
    }

    /**
     * Stores the title for the build and, if the Builder already exists, updates the title view at
     * once.
     */
    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        if (builder != null)
            builder.setTitle(title);
        return this;
    }

    /**
     * Requires show() to have run first, because dialog is only created there.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Only stores the text and listener; the Builder reads them when it constructs the dialog on
     * the first show().
     */
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveClickListener = listener;
        return this;
    }

    /**
     * Sets the message to display.
     *
     * @param message the message to display.
     * @return this dialog for chaining.
     */
    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        if (builder != null)
            builder.setMessage(message);
        return this;
    }

    /**
     * Returns whether the dialog is currently showing.
     *
     * @return true if showing, else false.
     */
    public boolean isShowing() {
        // Reports false before the first show(), when no AlertDialog exists yet.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Works like setPositiveButton for the negative button; a null or empty text, together with an
     * unset resource id, hides the button at build time.
     */
    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeClickListener = listener;
        return this;
    }

    private boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Sizes a ListView so that every row shows without scrolling. Each item view is built from the
     * adapter and measured unconstrained, and the heights are summed with one divider between each
     * pair of rows. Three rows of 48 px with a 2 px divider give 144 + 2 * 2 = 148 px.
     */
    private void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the layout params stay untouched.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Specs of 0 mean MeasureSpec UNSPECIFIED with size 0, which lets each row take its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Only exists once the dialog is built, because its constructor does all the building; window
     * is package-visible so focus listeners in this package can reach it.
     */
    class Builder {
        Window window;
        private TextView titleView;
        private ViewGroup contentRoot;
        private LinearLayout buttonLayout;
        private TextView messageView;

        private Builder() {
            dialog = new AlertDialog.Builder(context).create();
            // AlertDialog installs its own content when it is first shown, so showing it before
            // replacing the window content keeps the custom layout from being overwritten.
            dialog.show();
            // Clearing these flags lets views inside the dialog take focus and bring up the soft
            // keyboard.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            window = dialog.getWindow();
            // Replaced a few lines below by the material_dialog_window drawable resource.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            View view = LayoutInflater.from(context).inflate(R.layout.layout_material_dialog, null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            window.setContentView(view);

            titleView = (TextView) window.findViewById(R.id.title);
            messageView = (TextView) window.findViewById(R.id.message);
            buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
            positiveButton = (Button) buttonLayout.findViewById(R.id.btn_p);
            negativeButton = (Button) buttonLayout.findViewById(R.id.btn_n);
            contentRoot = (ViewGroup) window.findViewById(R.id.message_content_root);

            // A custom view replaces whatever the layout's contentView container holds.
            if (customView != null) {
                LinearLayout content_view = (LinearLayout) window.findViewById(R.id.contentView);
                content_view.removeAllViews();
                content_view.addView(customView);
            }


            // The resource title is applied first and the text title after it, so a text title
            // wins when both are set; with neither, the title view is removed from the layout.
            if (titleResId != 0)
                setTitleRes(titleResId);
            if (title != null)
                setTitle(title);
            if (title == null && titleResId == 0)
                titleView.setVisibility(View.GONE);


            // Same order as the title, so a text message overrides a resource message, but the
            // message view stays visible when neither is set.
            if (messageResId != 0)
                setMessageRes(messageResId);
            if (message != null)
                setMessage(message);


            // Resource-id labels are applied first and text labels after them, so text overrides
            // the resource label while both attach the same listener; elevation is zeroed only on
            // API 21 and up, where setElevation exists.
            if (positiveTextResId != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveClickListener);
                if (isLollipop())
                    positiveButton.setElevation(0);

            }

            if (negativeTextResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeClickListener);
                if (isLollipop())
                    negativeButton.setElevation(0);

            }

            if (!isNullOrEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveClickListener);
                if (isLollipop())
                    positiveButton.setElevation(0);
            }
            if (!isNullOrEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeClickListener);
                if (isLollipop())
                    negativeButton.setElevation(0);
            }

            // A button is hidden only when it has neither text nor a resource id; an empty string
            // counts as no text.
            if (isNullOrEmpty(positiveText) && positiveTextResId == -1)
                positiveButton.setVisibility(View.GONE);

            if (isNullOrEmpty(negativeText) && negativeTextResId == -1)
                negativeButton.setVisibility(View.GONE);

            // A background drawable is applied after the resource, so it takes precedence when
            // both are set.
            if (backgroundResId != -1) {
                LinearLayout material_background = (LinearLayout) window.findViewById(R.id.material_background);
                material_background.setBackgroundResource(backgroundResId);

            }

            if (backgroundDrawable != null) {
                LinearLayout material_background = (LinearLayout) window.findViewById(R.id.material_background);
                material_background.setBackground(backgroundDrawable);
            }
            // A content view takes precedence over a content layout; nothing is applied when both
            // are unset.
            if (contentView != null) {
                setContentView(contentView);
            } else if (contentResId != 0) {
                setContentLayout(contentResId);
            }
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            // Attached only when one was provided, so the dialog otherwise keeps its default
            // dismiss behaviour.
            if (dismissListener != null)
                dialog.setOnDismissListener(dismissListener);
        }

        /**
         * Sets the title to display.
         *
         * @param text The text to display in the title.
         */
        public void setTitle(CharSequence text) {
            titleView.setText(text);
        }

        /**
         * Sets the title to display.
         *
         * @param resId The resource id of the text to display in the title.
         */
        public void setTitleRes(int resId) {
            titleView.setText(resId);
        }

        /**
         * Sets the message to display.
         *
         * @param text The text to display in the message.
         */
        public void setMessage(CharSequence text) {
            // Does nothing when the layout has no message view.
            if (messageView != null)
                messageView.setText(text);
        }

        /**
         * Sets the message to display.
         *
         * @param resId The resource id of the text to display in the message.
         */
        public void setMessageRes(int resId) {
            if (messageView != null)
                messageView.setText(resId);
        }

        /**
         * Sets the dialog content to the given view.
         *
         * @param view The content view.
         */
        public void setContentView(View view) {
            // Makes the view fill its container first; for a ListView, adjustListViewHeight then
            // overwrites only the height in these same params.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (view instanceof ListView) {
                adjustListViewHeight((ListView) view);
            }
            LinearLayout message_content_view = (LinearLayout) window.findViewById(R.id.message_content_view);
            // If the layout lacks message_content_view, the view is not attached and the focus
            // loop below runs zero times.
            if (message_content_view != null) {
                message_content_view.removeAllViews();
                message_content_view.addView(view);
            }
            int count = message_content_view == null ? 0 : message_content_view.getChildCount();
            // After removeAllViews the added view is the only child, so this loop can focus only
            // that view, and only when it is an AutoCompleteTextView; deeper descendants are not
            // searched.
            for (int i = 0; i < count; i++) {
                View child = message_content_view.getChildAt(i);
                if (child instanceof AutoCompleteTextView) {
                    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) child;
                    autoCompleteTextView.setFocusable(true);
                    autoCompleteTextView.requestFocus();
                    autoCompleteTextView.setFocusableInTouchMode(true);
                }
            }


        }

        /**
         * Sets the dialog content to the layout resource. The layout will be inflated into the root content using the {@link LayoutInflater} from the builder.
         *
         * @param layoutRes The layout resource.
         */
        public void setContentLayout(int layoutRes) {
            // Clearing first makes repeated calls replace the layout rather than stack layouts.
            contentRoot.removeAllViews();
            LayoutInflater.from(contentRoot.getContext()).inflate(layoutRes, contentRoot);
        }
    }
}
