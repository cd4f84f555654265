/*
 * Decides on launch where the user goes, based on the "status" value in the "loginData"
 * preferences. A stored "teacher" opens WebviewTeacherActivity, any other stored value opens
 * WebviewActivity, and no value at all shows a student form with a name field and a class spinner.
 * The spinner listener keeps classLabel and classId current. The login button runs validate,
 * writes name, class, class id and status "student" to the same preferences, then opens
 * WebviewActivity. Every route that leaves this screen calls finish, so pressing back does not
 * return here.
 */
package com.telredor.himshiksha;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields are assigned only on the branch that builds the form, so onClick depends on
 * onCreate having taken that branch.
 */
public class LoginActivity extends AppCompatActivity  implements View.OnClickListener {

    EditText user_Name;
    Button btn_login;
    TextView btn_recover;
    private final Context context = this;

    final String TAG = "LoginActivity";

    /**
     * Holds the "status" preference read in onCreate; null means no login has been saved yet.
     */
    String statusStored = "";
    String passwordStored = "";

    /**
     * Starts empty and is replaced in onCreate and again by the spinner listener; validate rejects
     * it when it equals "0".
     */
    String classId = "";
    String classLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);

        SharedPreferences sharedPreferences= getSharedPreferences("loginData", MODE_PRIVATE);
        SharedPreferences.Editor editPrefs=sharedPreferences.edit();

         // Only a null status builds the form; any saved status skips straight to a web view
         // screen.
         statusStored=sharedPreferences.getString("status",null);
        if(statusStored==null){
            final Spinner spinner = findViewById(R.id.spinner2);
            // Spinner Drop down elements
            final Map<String, String> categories = new LinkedHashMap<>();
            // Each value is a class number and a stream, separated by a comma, with "0" where no
            // stream applies; for example "Class-12 Non Med" maps to "15,nmed". LinkedHashMap
            // keeps insertion order, so the spinner lists the classes in this order.
            categories.put("Nursury", "1,0");
            categories.put("LKG", "2,0");
            categories.put("UKG", "3,0");
            categories.put("Class-1", "4,0");
            categories.put("Class-2", "5,0");
            categories.put("Class-3", "6,0");
            categories.put("Class-4", "7,0");
            categories.put("Class-5", "8,0");
            categories.put("Class-6", "9,0");
            categories.put("Class-7", "10,0");
            categories.put("Class-8", "11,0");
            categories.put("Class-9", "12,0");
            categories.put("Class-10", "13,0");
            categories.put("Class-11 Non Med", "14,nmed");
            categories.put("Class-11 Med", "14,med");
            categories.put("Class-12 Non Med", "15,nmed");
            categories.put("Class-12 Med", "15,med");
            // The placeholder must stay the last key so that getCount can hide it: with 18 keys
            // listsize is 17, so the dropdown shows positions 0 to 16 and position 17 is the
            // placeholder.
            categories.put("Select Class ", "0");

            List<String> categoriesList = new ArrayList<String>(categories.keySet());
            final int listsize;
            listsize = categoriesList.size() - 1;

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item,categoriesList) {
                @Override
                public int getCount() {
                    // Returning one less than the real size keeps the placeholder out of the
                    // dropdown list.
                    return listsize; // Truncate the list
                }
            };

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);
            // Selecting the hidden last position shows the placeholder as the spinner's starting
            // text.
            spinner.setSelection(listsize);
            // This stores the visible label text; the listener then replaces it with the mapped
            // value, which is "0" for the placeholder.
            classId=spinner.getSelectedItem().toString();

            spinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // classLabel receives the visible label and classId the mapped
                            // value. For example, "Class-11 Med" gives "14,med". Both are saved on
                            // login as "class" and "class_id".
                            classLabel=parent.getItemAtPosition(position).toString();
                            // Every adapter item comes from the map's keys, so this lookup finds a
                            // value for any item the user can pick.
                            classId=categories.get(classLabel);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

            user_Name = findViewById(R.id.name);
            btn_login = findViewById(R.id.btn_login);
            btn_recover = findViewById(R.id.btn_recover);
            btn_login.setOnClickListener(this);
            btn_recover.setOnClickListener(this);
        }
        else if(statusStored.equals("teacher")){
            Intent intent = new Intent(getApplicationContext(), WebviewTeacherActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                // Nothing is saved unless both checks in validate pass.
                if (validate()) {
                    String name=user_Name.getText().toString();
                    SharedPreferences sharedPreferences= getSharedPreferences("loginData", MODE_PRIVATE);
                    SharedPreferences.Editor editPrefs=sharedPreferences.edit();
                    editPrefs.putString("name", name);
                    editPrefs.putString("class", classLabel);
                    editPrefs.putString("class_id", classId);
                    editPrefs.putString("status", "student");
                    // commit writes synchronously, so the values are stored before WebviewActivity
                    // starts and reads them.
                    editPrefs.commit();
                    Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btn_recover:


                // Opens the teacher login screen without validating or saving any student data.
                Intent intent = new Intent(getApplicationContext(), teacherLoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    /**
     * Fails when the name field is empty (sets an error on the field) or when classId matches
     * "0" (shows a toast). Both checks run, so both messages can appear at once.
     */
    public boolean validate() {

        boolean valid = true;

        // Looks the name field up again rather than relying on the field assigned in onCreate.
        user_Name = findViewById(R.id.name);


        String name = user_Name.getText().toString();

        if (name.length() == 0) {
            user_Name.setError("Mobile No is required!");
            valid = false;
        }
       // "Select Class " maps to "0", so this check catches a login attempt where no real class
       // was chosen.
       if (classId=="0" ) {
        Toast.makeText(getApplicationContext(),"Select Class",Toast.LENGTH_LONG).show();
        valid = false;
       }


        return valid;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


}
