/*
 * Lists the online books, one text row per book. The empty list is shown first with its adapter,
 * then ApiCall fetches the books. onData appends a "name · author" row for each one and puts the
 * count in the title.
 */
package com.example.bzc.myreader.book;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.BookVo;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The books online.
 */
public class TotalBookListActivity extends BaseActivity {

    /**
     * The list that was handed to the adapter when it was built; onData appends the rows to it.
     */
    private final List<String> names = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter(names, null, null);

    @Override
    public void init() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void afterInitView() {
        // The list is bound while it is still empty, so the screen opens at once and the rows
        // arrive later.
        showList("在线图书", adapter);
        ApiCall.run(this, "GET", new HttpRequest.Builder().setUrl(Contance.URL_BOOK_LIST).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                List<BookVo> books = JSON.parseArray(answer.getJSONArray("data").toJSONString(), BookVo.class);
                // With 3 books the title becomes "在线图书（3本）".
                setTitle("在线图书（" + books.size() + "本）");
                // A book "A" by "B" gives the row "A · B". Rows are appended without clearing what
                // is already there.
                for (BookVo book : books) names.add(book.getBookName() + " · " + book.getAuthor());
                // Without this call the list would not redraw with the rows just added.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
