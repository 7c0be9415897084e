/*
 * Creates a class or edits an existing one, depending on the "classType" extra. In edit mode the
 * "classInfo" extra fills the name and announcement, and the grade list is fetched so that its
 * grade can be selected. save checks the name and sends POST to URL_CLASSES or PUT to
 * URL_UPDATE_CLASS plus the class id. On a code 0 answer it returns RESULT_OK with the values it
 * sent.
 */
package com.example.bzc.myreader.classes;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.model.Grade;
import com.example.bzc.myreader.util.Contance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a class (classType 1) or edits the "classInfo" one (classType 2): name, grade and
 * announcement. An edit returns RESULT_OK with info, gradeId and className.
 */
public class CreateClassActivity extends BaseActivity {

    private EditText classNameEt;
    private EditText announceEt;
    private Spinner gradeSpinner;
    private final List<Grade> grades = new ArrayList<>();
    private final List<String> gradeNames = new ArrayList<>();
    private ArrayAdapter<String> gradeAdapter;
    /**
     * Compared with Contance.UPDATE_CLASS; any other value counts as create.
     */
    private int classType;
    /**
     * Null when no "classInfo" extra is given; edit mode reads it without a check.
     */
    private ClassVo classInfo;

    @Override
    public void init() {
        setContentView(R.layout.activity_create_class);
        classNameEt = findViewById(R.id.class_name_et);
        announceEt = findViewById(R.id.announce_et);
        gradeSpinner = findViewById(R.id.grade_spinner);
    }

    @Override
    public void afterInitView() {
        // Without the extra, the screen creates a class.
        classType = getIntent().getIntExtra("classType", Contance.CREATE_CLASS);
        classInfo = (ClassVo) getIntent().getSerializableExtra("classInfo");
        setTitle(classType == Contance.UPDATE_CLASS ? "修改班级" : "创建班级");
        clickBack();
        if (classType == Contance.UPDATE_CLASS) {
            classNameEt.setText(classInfo.getClassName());
            announceEt.setText(classInfo.getAnnounce());
        }
        // The adapter shows gradeNames, which is empty until loadGrades fills it; grades and
        // gradeNames are kept at the same indexes.
        gradeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, gradeNames);
        gradeSpinner.setAdapter(gradeAdapter);
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Runs after the adapter is bound, because onData adds to gradeNames and notifies that
        // adapter.
        loadGrades();
    }

    private void loadGrades() {
        ApiCall.run(this, "GET", new HttpRequest.Builder().setUrl(Contance.URL_GRADE).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                grades.addAll(JSON.parseArray(answer.getJSONArray("data").toJSONString(), Grade.class));
                for (int i = 0; i < grades.size(); i++) {
                    gradeNames.add(grades.get(i).getName());
                    // Selects the class's own grade. With grade ids 3, 5 and 7 and a class in
                    // grade 5, position 1 is selected. When creating, classInfo is null, so the
                    // spinner keeps its first entry.
                    if (classInfo != null && grades.get(i).getId() == classInfo.getGradeId()) gradeSpinner.setSelection(i);
                }
                // Without this the spinner would not show the names just added.
                gradeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the form, sends it and closes the screen on success. A failed request leaves the
     * screen open.
     */
    private void save() {
        final String className = classNameEt.getText().toString().trim();
        // The name is trimmed, so "   " counts as empty: a toast is shown and no request is sent.
        if (TextUtils.isEmpty(className)) {
            Toast.makeText(this, "请输入班级名称", Toast.LENGTH_SHORT).show();
            return;
        }
        final String info = announceEt.getText().toString();
        // The spinner position indexes grades directly. While no grades are loaded, gradeId 0 is
        // sent.
        final int gradeId = grades.isEmpty() ? 0 : grades.get(gradeSpinner.getSelectedItemPosition()).getId();
        Map<String, Object> params = new HashMap<>();
        params.put("className", className);
        params.put("gradeId", gradeId);
        params.put("announce", info);
        boolean update = classType == Contance.UPDATE_CLASS;
        // An edit appends the class id to URL_UPDATE_CLASS; a new class goes to URL_CLASSES.
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(update ? Contance.URL_UPDATE_CLASS + classInfo.getId() : Contance.URL_CLASSES)
                .setParams(params)
                .build();
        ApiCall.run(this, update ? "PUT" : "POST", request, new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                // The extras repeat the values sent, so the calling screen can update itself
                // without fetching again. This happens in create mode as well.
                Intent data = new Intent();
                data.putExtra("info", info);
                data.putExtra("gradeId", gradeId);
                data.putExtra("className", className);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
