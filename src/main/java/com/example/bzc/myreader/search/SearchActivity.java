/*
 * The selection lives in one insertion-ordered map from dataId to book, shared by the results
 * list, the counter text and the confirm button. Each search replaces the results, while the
 * selection persists across searches and changes only through onSelect. Confirm serializes the
 * whole map, so books passed in or chosen in earlier searches are kept even when no longer on
 * screen.
 */
package com.example.bzc.myreader.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.BookVo;
import com.example.bzc.myreader.teacher.task.adapter.BookCheckAdapter;
import com.example.bzc.myreader.util.Contance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Book search while releasing a task (searchType 2). It starts from the selection of the
 * "selectBook" extra (JSON keyed by dataId), shows it checked, lets the teacher check and uncheck
 * books found by keyword within the same cap of six, and returns the selection as "books" in the
 * same form.
 */
public class SearchActivity extends BaseActivity implements BookCheckAdapter.onBookSelelctListener {

    /**
     * The field is not final because the incoming extra replaces it. A LinkedHashMap keeps books
     * in the order chosen, so the returned JSON and the first list keep that order.
     */
    private Map<Integer, BookVo> selectMap = new LinkedHashMap<>();
    private final List<BookVo> bookList = new ArrayList<>();
    private BookCheckAdapter adapter;
    private EditText searchEt;
    private TextView selectedTv;

    @Override
    public void init() {
        setContentView(R.layout.activity_search);
        searchEt = findViewById(R.id.search_et);
        selectedTv = findViewById(R.id.search_selected_tv);
    }

    @Override
    public void afterInitView() {
        setTitle("搜索图书");
        clickBack();
        String selectBook = getIntent().getStringExtra("selectBook");
        if (selectBook != null) {
            // The extra is parsed into a LinkedHashMap with Integer keys, the same shape that
            // confirm writes. The result of one search screen can therefore be fed back into the
            // next.
            selectMap = JSON.parseObject(selectBook, new TypeReference<LinkedHashMap<Integer, BookVo>>() {
            });
        }
        // Books that come in are already selected, so they are marked checked and listed before
        // any search is made.
        for (BookVo bookVo : selectMap.values()) bookVo.setChecked(true);
        bookList.addAll(selectMap.values());
        adapter = new BookCheckAdapter(this, bookList);
        adapter.setListener(this);
        // The adapter starts from the number already chosen. For example, two incoming books leave
        // room for four more.
        adapter.setSelectNum(selectMap.size());
        RecyclerView recyclerView = findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        showSelected();
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.search_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The map is returned, not bookList, so books chosen before the current search are
                // included.
                data.putExtra("books", JSON.toJSONString(selectMap));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Only the first page of up to 50 results is requested. The keyword is trimmed, but an empty
     * one is still sent.
     */
    private void search() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", searchEt.getText().toString().trim());
        params.put("page", 1);
        params.put("limit", 50);
        HttpRequest request = new HttpRequest.Builder().setUrl(Contance.URL_BOOK).setParams(params).build();
        ApiCall.run(this, "GET", request, new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                // The list is cleared before parsing, so an answer without inner data leaves it
                // empty rather than showing the previous results.
                bookList.clear();
                if (answer.getJSONObject("data").containsKey("data")) {
                    for (BookVo bookVo : JSON.parseArray(answer.getJSONObject("data").getJSONArray("data").toJSONString(), BookVo.class)) {
                        // A result that is already selected is shown checked by looking up its
                        // dataId. Checking it again replaces the map entry with this object under
                        // the same key.
                        bookVo.setChecked(selectMap.containsKey(bookVo.getDataId()));
                        bookList.add(bookVo);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showSelected() {
        // Example: with four books chosen the text reads 已选 4/6 本.
        selectedTv.setText("已选 " + selectMap.size() + "/6 本");
    }

    @Override
    public void onSelect(boolean check, BookVo bookVo) {
        // The map is keyed by dataId, so checking a book twice keeps one entry, and unchecking a
        // book that is not selected changes nothing.
        if (check) selectMap.put(bookVo.getDataId(), bookVo);
        else selectMap.remove(bookVo.getDataId());
        showSelected();
    }
}
