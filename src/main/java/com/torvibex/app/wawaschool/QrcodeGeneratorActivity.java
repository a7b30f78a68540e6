/*
 * Displays a QR code for a fixed URL under a toolbar whose title comes from the intent's titleStr
 * extra. onCreate inflates the layout, reads the title, binds the views and then calls execute()
 * on a QRCodeCreateThread. This order matters because initViews needs titleText and the finish
 * callback writes into qrcodeThumbnail. When the code is created, onQRCodeCreate shows the bitmap
 * and saves it to the path it receives.
 */
package com.torvibex.app.wawaschool;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.common.BitmapLoader;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.google.zxing.client.android.QRCodeCreator;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseActivity;

public class QrcodeGeneratorActivity extends BaseActivity implements View.OnClickListener,
        QRCodeCreator.QRCodeCreateFinishHandler {

    private ToolbarTopView toolbarView;
    private ImageView qrcodeThumbnail;
    /**
     * Created at most once per activity instance, because generateQrCode skips creation when this
     * is already set.
     */
    private QRCodeCreator.QRCodeCreateThread qrCodeThread;

    private String titleText;

    private void readTitleFromIntent() {

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            titleText = extras.getString("titleStr");
        }
    }
    private void generateQrCode(String url) {
        // The side length is 80% of the screen width, so a screen 1080 px wide gives 864.
        int width = (int) (ScreenUtils.getScreenWidth(this) * 0.8f);
        if (qrCodeThread == null) {
            qrCodeThread = new QRCodeCreator.QRCodeCreateThread(this,
                    url, StorageConstants.qrCodeFile, width,this);
            qrCodeThread.execute();
        }

    }
    private void initViews() {

        toolbarView = (ToolbarTopView) findViewById(R.id.toolbartopview);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(this);
        toolbarView.getTitleView().setText(titleText);

        qrcodeThumbnail = (ImageView) findViewById(R.id.qrcode_thumbnail);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's back button closes the screen.
            case R.id.toolbar_top_back_btn:
                finish();
                break;
            default:
                break;
            
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_generator);

        readTitleFromIntent();
        initViews();

        String url = "www.qrdemo.example";
        generateQrCode(url);

    }

    @Override
    public void onQRCodeCreate(Bitmap bitmap, String filePath) {

        // A null bitmap leaves the thumbnail empty and saves no file.
        if (bitmap != null) {
            qrcodeThumbnail.setImageBitmap(bitmap);
            BitmapLoader.saveBitmap(bitmap, filePath);

        }


    }
}
