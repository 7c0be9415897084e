package com.example.bzc.myreader.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.bzc.myreader.AppTest;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void startShowsHomeSummaryAndSavesTeacherHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView books = activity.findViewById(R.id.online_book_num);
        waitUntil(() -> books.getText().length() > 0);
        assertEquals("已上线37本", books.getText().toString());
        assertEquals("你有3条未读消息，请查看", ((TextView) activity.findViewById(R.id.home_message_prompt)).getText().toString());
        waitUntil(() -> !SharePreferenceUtil.getStringValue(SoftApplication.getInstance(), "teacher_home").isEmpty());
        assertEquals("https://m.reader.example/#/teacherHome", SharePreferenceUtil.getStringValue(SoftApplication.getInstance(), "teacher_home"));
    }
}
