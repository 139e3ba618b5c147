/*
 * Replacement for android-pdfview's PDFView: shows a PDF from the assets one page at a time; a horizontal (or, with
 * swipeVertical, vertical) swipe turns the page. Pages are drawn with the framework PdfRenderer where it can run;
 * where it cannot, the pages are read from the file's page objects and each is drawn as its size and the text its
 * content shows (the strings of Tj, TJ, ' and ", at their Tm/Td place and Tf size).
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.InflaterInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage;
    private boolean swipeVertical;
    private boolean swipeEnabled = true;
    private OnPageChangeListener onPageChangeListener;
    private OnDrawListener onDrawListener;
    private Bitmap pageBitmap;
    private byte[] document;
    private TextPage textPage;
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
        int target = Math.max(0, Math.min(pageCount - 1, page));
        if (target == currentPage && pageBitmap != null) {
            return;
        }
        currentPage = target;
        pageBitmap = null;
        textPage = null;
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
        } else if (renderer == null) {
            if (textPage == null) {
                textPage = readPage(document, currentPage);
            }
            float scale = Math.min(getWidth() / textPage.width, getHeight() / textPage.height);
            float left = (getWidth() - textPage.width * scale) / 2f, top = (getHeight() - textPage.height * scale) / 2f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            for (int i = 0; i < textPage.text.size(); i++) {
                float[] at = textPage.at.get(i);
                paint.setTextSize(Math.max(1f, at[2] * scale));
                canvas.drawText(textPage.text.get(i), left + at[0] * scale, top + (textPage.height - at[1]) * scale, paint);
            }
        }
        if (onDrawListener != null) {
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage + 1);
        }
    }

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
        document = bytes;
        try {
            File file = new File(getContext().getCacheDir(), "pdfview-" + c.assetName.replace('/', '_'));
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            pageCount = renderer.getPageCount();
            if (pageCount == 0 && countPages(bytes) > 0) {
                throw new IOException("the renderer finds no page"); // a renderer without its native part
            }
        } catch (Throwable e) {
            renderer = null;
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

    /** A page as read from the file: its size (points) and the strings it shows, each at x, y (from the bottom) and size. */
    static final class TextPage {
        float width = 595, height = 842;
        final List<float[]> at = new ArrayList<>();
        final List<String> text = new ArrayList<>();
    }

    private static final Pattern TOKEN = Pattern.compile("<([0-9A-Fa-f\\s]*)>|\\(((?:\\\\.|[^\\\\)])*)\\)|[-+]?\\d*\\.?\\d+|[A-Za-z'\"*]+|/[^\\s/\\[\\]<>()]+");

    /** Reads the page (counted from 0): its MediaBox and the text of its content stream. */
    static TextPage readPage(byte[] pdf, int index) {
        TextPage page = new TextPage();
        String s = new String(pdf, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(s);
        for (int i = 0; i <= index; i++) {
            if (!m.find()) {
                return page;
            }
        }
        int end = s.indexOf("endobj", m.end());
        String dict = s.substring(Math.max(0, s.lastIndexOf(" obj", m.start())), end < 0 ? s.length() : end);
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(dict);
        if (box.find()) {
            page.width = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            page.height = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
        }
        Matcher ref = Pattern.compile("/Contents\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict);
        Matcher obj = ref.find() ? Pattern.compile("(?<!\\d)" + ref.group(1) + "\\s+\\d+\\s+obj").matcher(s) : null;
        if (obj == null || !obj.find()) {
            return page;
        }
        int streamAt = s.indexOf("stream", obj.end()), streamEnd = s.indexOf("endstream", streamAt);
        if (streamAt < 0 || streamEnd < 0) {
            return page;
        }
        int from = streamAt + 6 + (s.startsWith("\r\n", streamAt + 6) ? 2 : 1);
        byte[] data = Arrays.copyOfRange(pdf, from, Math.max(from, streamEnd));
        if (s.substring(obj.end(), streamAt).contains("/FlateDecode")) {
            try (InputStream in = new InflaterInputStream(new java.io.ByteArrayInputStream(data))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                data = out.toByteArray();
            } catch (IOException e) {
                return page;
            }
        }
        // two-byte strings where the file's fonts use a UCS-2 or UTF-16 CMap
        boolean wide = s.contains("UCS2") || s.contains("UTF16");
        List<String> operands = new ArrayList<>();
        StringBuilder shown = new StringBuilder();
        float x = 0, y = 0, lineX = 0, lineY = 0, size = 12, leading = 0;
        Matcher t = TOKEN.matcher(new String(data, StandardCharsets.ISO_8859_1));
        while (t.find()) {
            String tok = t.group();
            if (t.group(1) != null || t.group(2) != null) {
                shown.append(t.group(1) != null ? hex(t.group(1), wide) : literal(t.group(2), wide));
                continue;
            }
            if (!Character.isLetter(tok.charAt(0)) && tok.charAt(0) != '\'' && tok.charAt(0) != '"' && tok.charAt(0) != '*') {
                operands.add(tok);
                continue;
            }
            int n = operands.size();
            switch (tok) {
                case "BT":
                    x = lineX = y = lineY = 0;
                    break;
                case "Tf":
                    size = n >= 1 ? Float.parseFloat(operands.get(n - 1)) : size;
                    break;
                case "TL":
                    leading = n >= 1 ? Float.parseFloat(operands.get(n - 1)) : leading;
                    break;
                case "Tm":
                    if (n >= 6) {
                        x = lineX = Float.parseFloat(operands.get(n - 2));
                        y = lineY = Float.parseFloat(operands.get(n - 1));
                    }
                    break;
                case "Td":
                case "TD":
                    if (n >= 2) {
                        x = lineX += Float.parseFloat(operands.get(n - 2));
                        y = lineY += Float.parseFloat(operands.get(n - 1));
                    }
                    break;
                case "T*":
                case "'":
                case "\"":
                    x = lineX;
                    y = lineY -= leading;
                    if (tok.equals("T*")) {
                        break;
                    }
                    // ' and " show their string on the new line
                case "Tj":
                case "TJ":
                    if (shown.length() > 0) {
                        page.at.add(new float[] {x, y, size});
                        page.text.add(shown.toString());
                    }
                    break;
                default:
                    break;
            }
            shown.setLength(0);
            operands.clear();
        }
        return page;
    }

    private static String hex(String digits, boolean wide) {
        digits = digits.replaceAll("\\s", "");
        if (digits.length() % 2 == 1) {
            digits += "0";
        }
        byte[] b = new byte[digits.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(b, wide ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
    }

    private static String literal(String body, boolean wide) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '\\' && i + 1 < body.length()) {
                char e = body.charAt(++i);
                if (e >= '0' && e <= '7') {
                    int j = i;
                    while (j < body.length() && j < i + 3 && body.charAt(j) >= '0' && body.charAt(j) <= '7') {
                        j++;
                    }
                    c = (char) Integer.parseInt(body.substring(i, j), 8);
                    i = j - 1;
                } else {
                    c = e == 'n' ? '\n' : e == 'r' ? '\r' : e == 't' ? '\t' : e;
                }
            }
            b.write(c);
        }
        return new String(b.toByteArray(), wide ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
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
