/*
 * Replacement for android-pdfview's OnPageChangeListener: a new page is shown.
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
