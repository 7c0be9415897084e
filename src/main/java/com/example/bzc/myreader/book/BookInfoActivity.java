/*
 * Fetches one book by the "bookId" extra and fills the detail screen once the answer comes back.
 * The layout and title bar are set first, then ApiCall runs the GET off the UI thread. Its onData,
 * on the UI thread, turns the answer's "data" object into a BookVo and writes the name, author,
 * introduction and cover.
 */
package com.example.bzc.myreader.book;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.BookVo;
import com.example.bzc.myreader.util.Contance;

/**
 * The book of the "bookId" extra: cover, name, author and introduction.
 */
public class BookInfoActivity extends BaseActivity {

    @Override
    public void init() {
        setContentView(R.layout.activity_book_info);
    }

    @Override
    public void afterInitView() {
        setTitle("图书详情");
        clickBack();
        // A missing "bookId" extra gives 0, so the address ends in "0"; bookId 12 gives
        // URL_BOOK_DETAIL followed by "12".
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(Contance.URL_BOOK_DETAIL + getIntent().getIntExtra("bookId", 0))
                .build();
        ApiCall.run(this, "GET", request, new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                // The "data" object is written back to JSON text and parsed again as a BookVo, so
                // only fields that BookVo maps are kept.
                BookVo book = JSON.parseObject(answer.getJSONObject("data").toJSONString(), BookVo.class);
                ((TextView) findViewById(R.id.book_info_name)).setText(book.getBookName());
                ((TextView) findViewById(R.id.book_info_author)).setText(book.getAuthor());
                ((TextView) findViewById(R.id.book_info_intro)).setText(book.getIntro());
                // Glide is bound to this activity, so the cover load follows the activity's
                // lifecycle.
                Glide.with(BookInfoActivity.this).load(book.getCoverUrl()).into((ImageView) findViewById(R.id.book_info_cover));
            }
        });
    }
}
