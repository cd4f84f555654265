/*
 * Checks which address a WebviewActivity ends up loading. It also supplies loadedUrl, which the
 * sign-in and notification tests reuse to follow their started intents into the web view.
 */
package com.telredor.himshiksha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /** Starts the activity that the intent names and gives the link its WebView loads. */
    static String loadedUrl(Intent intent) {
        // The intent's component picks the class, so teacher intents run the overridden homeUrl.
        Class<? extends WebviewActivity> activity = intent.getComponent().getClassName()
                .equals(WebviewTeacherActivity.class.getName()) ? WebviewTeacherActivity.class : WebviewActivity.class;
        WebviewActivity started = Robolectric.buildActivity(activity, intent).setup().get();
        ViewGroup content = started.findViewById(android.R.id.content);
        // The WebView is the only child of the content frame, and its shadow records the last
        // address passed to loadUrl.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void notificationLinkWithoutArgumentIsLoadedAsItIs() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "http://localhost:8080/notice?id=3").putExtra("arg_name", (String) null);
        assertEquals("http://localhost:8080/notice?id=3", loadedUrl(tap));
    }
}
