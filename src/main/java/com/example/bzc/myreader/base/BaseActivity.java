package com.example.bzc.myreader.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bzc.myreader.R;

/**
 * Screens set their layout and bind it in init, then fill it in afterInitView. Layouts that call
 * setTitle, setRightTv or clickBack include layout_title_bar.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract void init();

    public abstract void afterInitView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        afterInitView();
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }

    public void setRightTv(String text) {
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(text);
        rightTv.setVisibility(View.VISIBLE);
    }

    /**
     * The back arrow closes the screen.
     */
    public void clickBack() {
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * For the screens with a title bar and list_recycler, as activity_list: the title, the back
     * arrow and the list with its adapter.
     */
    public void showList(String title, RecyclerView.Adapter<?> adapter) {
        setTitle(title);
        clickBack();
        RecyclerView recyclerView = findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
