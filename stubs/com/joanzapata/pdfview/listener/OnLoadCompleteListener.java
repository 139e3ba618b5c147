/*
 * Replacement for android-pdfview's OnLoadCompleteListener: the document is loaded.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
