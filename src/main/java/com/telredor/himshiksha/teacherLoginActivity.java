/*
 * Collects a teacher's name, saves it with status "teacher" in the "loginData" preferences and
 * hands over to the teacher web view. Nothing is written until the field is non-empty, and the
 * saved name then feeds WebviewTeacherActivity.homeUrl.
 */
package com.telredor.himshiksha;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Teacher sign-in, opened from LoginActivity. Saving status "teacher" makes later launches open
 * the teacher web view directly.
 */
public class teacherLoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText user_Name;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_login);

        user_Name = findViewById(R.id.name);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = user_Name.getText().toString();
        // Only an empty field is refused; a string of spaces passes and is saved as it is.
        if (name.length() == 0) {
            user_Name.setError("Mobile No is required!");
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("loginData", MODE_PRIVATE);
        SharedPreferences.Editor editPrefs = sharedPreferences.edit();
        editPrefs.putString("name", name);
        editPrefs.putString("status", "teacher");
        editPrefs.commit();
        Intent intent = new Intent(getApplicationContext(), WebviewTeacherActivity.class);
        startActivity(intent);
        // Finishing removes the sign-in screen from the back stack, so Back from the web view does
        // not return here.
        finish();
    }
}
