/*
 * Replacement for android-pdfview's PDFView: shows a PDF from the assets one page at a time; a horizontal (or, with
 * swipeVertical, vertical) swipe turns the page. Pages are drawn with the framework PdfRenderer where it can run;
 * where it cannot, the page count is read from the file's page objects and each page is drawn blank.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library, one page is shown at a time, with no zoom, pinch or continuous scroll, and a
 * fling turns one page.
 */
public class PDFView extends View {

    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage;
    private boolean swipeVertical;
    private boolean swipeEnabled = true;
    private OnPageChangeListener onPageChangeListener;
    private OnDrawListener onDrawListener;
    private Bitmap pageBitmap;
    private final GestureDetector gestures;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!swipeEnabled || e1 == null) {
                    return false;
                }
                float d = swipeVertical ? e2.getY() - e1.getY() : e2.getX() - e1.getX();
                jumpTo(d < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Shows the page (counted from 0, kept within the document). */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        // The page here counts from 0, where the library's jumpTo counts from 1.
        int target = Math.max(0, Math.min(pageCount - 1, page));
        if (target == currentPage && pageBitmap != null) {
            return;
        }
        currentPage = target;
        pageBitmap = null;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (pageBitmap == null && renderer != null) {
            try {
                PdfRenderer.Page page = renderer.openPage(currentPage);
                float scale = Math.min(getWidth() / (float) page.getWidth(), getHeight() / (float) page.getHeight());
                pageBitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                        Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                pageBitmap.eraseColor(Color.WHITE);
                page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
            } catch (RuntimeException e) {
                pageBitmap = null;
            }
        }
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f, (getHeight() - pageBitmap.getHeight()) / 2f, null);
        }
        if (onDrawListener != null) {
            // The view's width and height are passed, not the drawn page's as in the library.
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage + 1);
        }
    }

    /**
     * Loads synchronously on the calling thread, so loadComplete runs before load returns, where
     * the library decodes in the background.
     */
    private void load(Configurator c) {
        byte[] bytes;
        try {
            InputStream in = getContext().getAssets().open(c.assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            bytes = out.toByteArray();
        } catch (IOException e) {
            bytes = new byte[0];
        }
        renderer = null;
        try {
            File file = new File(getContext().getCacheDir(), "pdfview-" + c.assetName.replace('/', '_'));
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            pageCount = renderer.getPageCount();
        } catch (Throwable e) {
            renderer = null;
            // Without PdfRenderer the pages are only counted and drawn blank.
            pageCount = countPages(bytes);
        }
        swipeVertical = c.swipeVertical;
        swipeEnabled = c.enableSwipe;
        onPageChangeListener = c.onPageChangeListener;
        onDrawListener = c.onDrawListener;
        currentPage = -1;
        pageBitmap = null;
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(pageCount);
        }
        jumpTo(c.defaultPage - 1);
    }

    /** Counts the page objects ("/Type /Page", not "/Pages") of a PDF file. */
    static int countPages(byte[] pdf) {
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnDrawListener onDrawListener;
        private boolean showMinimap;
        private boolean swipeVertical;
        private boolean enableSwipe = true;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** The page shown first, counted from 1. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDrawListener = listener;
            return this;
        }

        /**
         * Kept but never read, so no minimap is drawn as the library would draw one.
         */
        public Configurator showMinimap(boolean show) {
            showMinimap = show;
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            swipeVertical = vertical;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
