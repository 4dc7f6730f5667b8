/*
 * Activity that only inflates the download-video layout when created and adds no behaviour of its
 * own.
 */
package app.cyravik.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.cyravik.R;

public class Download_Video_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download__video_);
    }
}
