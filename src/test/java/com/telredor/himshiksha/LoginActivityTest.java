/*
 * Drives LoginActivity the way a user does, from the launcher entry through the sign-in form. Each
 * test checks what its path leaves behind: the values in the "loginData" preferences, the next
 * activity started, whether the login screen finishes, and the address the resulting web view
 * loads. Each test gets a fresh Robolectric application, so preferences start empty unless a test
 * writes them first.
 */
package com.telredor.himshiksha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Reads the same preference file the app writes, so assertions see exactly what sign-in saved.
     */
    private final SharedPreferences loginData = RuntimeEnvironment.getApplication()
            .getSharedPreferences("loginData", Context.MODE_PRIVATE);

    /** Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER activity. */
    private static LoginActivity launch() {
        // Resolving the launch intent from the package manager checks that the manifest makes
        // LoginActivity the launcher entry; setup() then runs it through create, start and resume.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telredor.himshiksha");
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, start).setup().get();
    }

    private static Intent started(AppCompatActivity activity) {
        // getNextStartedActivity hands back and removes the oldest recorded start, and gives null
        // when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheFormAndChecksIt() {
        LoginActivity login = launch();
        assertFalse(login.getSupportActionBar().isShowing());
        Spinner spinner = login.findViewById(R.id.spinner2);
        assertEquals(17, spinner.getAdapter().getCount());
        // The first entry is the prompt, including its trailing space, so a fresh form has no
        // class chosen.
        assertEquals("Select Class ", spinner.getSelectedItem());

        login.findViewById(R.id.btn_login).performClick();
        EditText name = login.findViewById(R.id.name);
        assertEquals("Mobile No is required!", name.getError().toString());
        assertEquals("Select Class", ShadowToast.getTextOfLatestToast());

        // Clearing the toast record means the next assertion proves the second click raised its
        // own toast.
        ShadowToast.reset();
        name.setText("9876543210");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Select Class", ShadowToast.getTextOfLatestToast());
        // With a name but no class, nothing is saved, started or finished.
        assertTrue(loginData.getAll().isEmpty());
        assertNull(started(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void studentSignInSavesTheClassAndOpensTheStudentPage() {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.name)).setText("9876543210");
        ((Spinner) login.findViewById(R.id.spinner2)).setSelection(14);
        login.findViewById(R.id.btn_login).performClick();

        assertEquals("9876543210", loginData.getString("name", null));
        assertEquals("Class-11 Med", loginData.getString("class", null));
        assertEquals("14,med", loginData.getString("class_id", null));
        assertEquals("student", loginData.getString("status", null));
        Intent opened = started(login);
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("http://localhost:8080/student?name=9876543210&class_id=14%2Cmed",
                WebviewActivityTest.loadedUrl(opened));
    }

    @Test
    public void teacherSignInFromTheLink() {
        LoginActivity login = launch();
        // The btn_recover button opens teacher sign-in and closes the login screen.
        login.findViewById(R.id.btn_recover).performClick();
        assertTrue(login.isFinishing());
        Intent opened = started(login);
        assertEquals(teacherLoginActivity.class.getName(), opened.getComponent().getClassName());

        teacherLoginActivity teacher = Robolectric.buildActivity(teacherLoginActivity.class, opened).setup().get();
        EditText name = teacher.findViewById(R.id.name);
        teacher.findViewById(R.id.btn_login).performClick();
        assertEquals("Mobile No is required!", name.getError().toString());
        assertNull(started(teacher));

        name.setText("9123456789");
        teacher.findViewById(R.id.btn_login).performClick();
        assertEquals("9123456789", loginData.getString("name", null));
        assertEquals("teacher", loginData.getString("status", null));
        assertTrue(teacher.isFinishing());
        assertEquals("http://localhost:8080/teacher?name=9123456789", WebviewActivityTest.loadedUrl(started(teacher)));
    }

    @Test
    public void returningUserGoesStraightToTheirWebView() {
        // Only the status value is stored, which is enough for launch to skip the form and open
        // the matching web view.
        loginData.edit().putString("status", "student").commit();
        LoginActivity login = launch();
        assertEquals(WebviewActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());

        // The second launch in the same test reuses the preference file, so overwriting status
        // switches the target.
        loginData.edit().putString("status", "teacher").commit();
        login = launch();
        assertEquals(WebviewTeacherActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
