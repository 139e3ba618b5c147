/*
 * Shows a help PDF bundled in the app's assets, with a back icon that closes the screen. onCreate
 * inflates the layout, looks up the PDF view and the back icon, then loads the document. The
 * activity registers itself as the page-change, load and draw listener, but all three callbacks do
 * nothing.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galdarix.ubot.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

@SuppressWarnings({"SameParameterValue", "unused"})
public class HelpSmartLockUseActivity extends Activity implements OnPageChangeListener, OnLoadCompleteListener,
        OnDrawListener {

    private PDFView pdfView;
    private ImageView backIcon;

    // Configures the viewer from an asset file: default page 1, paging by horizontal swipes, no
    // minimap, and the three viewer events routed to this activity.
    private void loadPdf(String assetFileName) {
        pdfView.fromAsset(assetFileName)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_smart_lock_use);
        pdfView = (PDFView) findViewById(R.id.pdf_smart_help);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadPdf("help_smart_lock.pdf");
    }

    // Page changes, load completion and layer drawing are accepted and ignored; the empty bodies
    // exist only to satisfy the listener interfaces.
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}
