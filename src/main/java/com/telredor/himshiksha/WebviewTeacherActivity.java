/*
 * Swaps the home page for the teacher address, which carries only the saved name; notification
 * links with a "url" extra still load through the inherited onCreate.
 */
package com.telredor.himshiksha;

import android.content.SharedPreferences;
import android.net.Uri;

/** Teacher web view: the student one with the teacher home page. */
public class WebviewTeacherActivity extends WebviewActivity {

    @Override
    String homeUrl(SharedPreferences loginData) {
        return Uri.parse(getString(R.string.teacher_url)).buildUpon()
                .appendQueryParameter("name", loginData.getString("name", ""))
                .toString();
    }
}
