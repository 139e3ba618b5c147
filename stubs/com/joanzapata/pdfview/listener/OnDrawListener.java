/*
 * Replacement for android-pdfview's OnDrawListener: a page was drawn (the listener may draw over it).
 */
package com.joanzapata.pdfview.listener;

public interface OnDrawListener {
    void onLayerDrawn(android.graphics.Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
