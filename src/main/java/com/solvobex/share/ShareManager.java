package com.solvobex.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Single manager that opens the system's share chooser.
 */
public class ShareManager {
    private static ShareManager mInstance;

    private Activity mActivity;

    private ShareManager() {}

    public static ShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShareManager();
        }
        return mInstance;
    }

    public void initContext(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Attaches the picture only when picFileName names a file that exists; otherwise the message
     * is shared alone.
     */
    public void systemShare(String picFileName, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        File picFile = picFileName == null ? null : new File(picFileName);
        if (picFile != null && picFile.isFile()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
        } else {
            intent.setType("text/plain");
        }

        mActivity.startActivity(Intent.createChooser(intent, null));
    }
}
