/*
 * Opens a fixed help web page with an ACTION_VIEW intent when the view is tapped, starting it
 * through the owning settings fragment.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AlarmHelpClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    AlarmHelpClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("http://view.picshare.example/qcpicture/agent/file/get?key=Alarm");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The page opens in whatever app handles the link; nothing is returned to the fragment.
        fragment.startActivity(intent);

    }
}
