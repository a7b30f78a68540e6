/*
 * Stand-in for the camera QR scanner of the scanner library the app was built with (not served by
 * any registry; a camera can't be had). It returns the text it is given: typed into its field, or
 * handed in as the extra "qrcode_string". OK finishes with RESULT_OK and the extra "qrcode_string";
 * Back cancels with no data.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity implements View.OnClickListener {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setText(getIntent().getStringExtra("qrcode_string"));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(this);
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra("qrcode_string", input.getText().toString()));
        finish();
    }
}
