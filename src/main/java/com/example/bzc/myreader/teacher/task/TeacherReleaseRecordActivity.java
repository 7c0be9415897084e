/*
 * Shows a teacher the books they have published as a three-column grid, filtered by class and by
 * book type and loaded a page at a time. afterInitView fetches the class names, the type names
 * (each list headed by a "全部" entry with id 0) and the first page. Picking an entry in the shared
 * drop-down sets that filter's id, clears the grid and reloads from page 1. Pull-to-refresh
 * restarts at page 1, while pull-up asks for the next page and appends it. Requests are started
 * through ThreadUtil, results return through runOnUiThread, and only the answer to the latest book
 * request is applied.
 */
package com.example.bzc.myreader.teacher.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.model.BookVo;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.util.ThreadUtil;
import com.example.bzc.myreader.widget.ColumnPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the drop-down's listener: onSelect applies the picked entry to whichever filter
 * opened the list.
 */
public class TeacherReleaseRecordActivity extends BaseActivity implements ColumnPopWindow.OnSelectListener{
    @BindView(R.id.publish_classes_tv)
    TextView classTv;

    @BindView(R.id.column_layout)
    FrameLayout columnLayout;

    @BindView(R.id.publish_type_tv)
    TextView typeTv;

    @BindView(R.id.publish_num_tv)
    TextView numTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.refreshLayout_recyclerView)
    RecyclerView recyclerView;

    ReleaseAdapter adapter;

    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * 1 means the class list is open in the drop-down and 2 means the book-type list; onClick sets
     * it and onSelect reads it to decide which filter the pick goes to.
     */
    private int clickType = 1;
    private boolean hasMore = true;

    /**
     * An id of 0 (the "全部" entry) means no filter, and loadBookList then leaves that key out of
     * the request.
     */
    private int classId = 0;
    private int bookType = 0;

    /**
     * Index last picked in each list, passed back to the drop-down when that list is opened again.
     */
    private int typePositon = 0;
    private int classPosition = 0;

    ColumnPopWindow popWindow;

    private List<BookVo> bookVos = new ArrayList<>();
    /**
     * The latest book request. Only its answer is shown, so one for an earlier filter or page is
     * not mixed into the grid.
     */
    private HttpRequest bookRequest;

    //bookType=0(全部) [第一个bookType=0,全部]
    private Map<String,Integer> bookTypeMap = new HashMap<>();

    //classId = 0(全部) [第一个classId=0,全部]
    private Map<String,Integer> classMap = new HashMap<>();

    /**
     * Names in drop-down order with "全部" at index 0; the maps above turn a picked name back into
     * its id.
     */
    private List<String> bookTypes = new ArrayList<>();
    private List<String> className = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_release_record);
        ButterKnife.bind(this);
    }

    @Override
    public void afterInitView() {
        setTitle("已发布书目清单");
        clickBack();
        initRefreshLayout();
        initRecycle();
        // One pop window serves both filters, and onClick loads the right list into it each time
        // it opens.
        popWindow = new ColumnPopWindow(this);
        popWindow.setListener(this);
        loadCategory();
        loadClassList();
        loadBookList();

    }

    @OnClick({R.id.publish_classes_tv,R.id.publish_type_tv})
    public void onClick(View view){
        // clickType is recorded before the list is shown, so the later onSelect knows which filter
        // it belongs to.
        switch (view.getId()){
            case R.id.publish_classes_tv:
                clickType = 1;
                popWindow.setData(className,classPosition);
                popWindow.showAsDropDown(columnLayout,0,0);
                break;
            case R.id.publish_type_tv:
                clickType = 2;
                popWindow.setData(bookTypes,typePositon);
                popWindow.showAsDropDown(columnLayout,0,0);
                break;
        }

    }

    private void loadClassList(){
        final HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.reader.example/v1/class")
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("班级列表"+result);
                        TeacherReleaseRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = JSON.parseObject(result);
                                int code = jsonObject.getInteger("code");
                                if(code == 0){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    List<ClassVo> list = JSON.parseArray(jsonArray.toJSONString(),ClassVo.class);
                                    // "全部" goes in first so index 0 maps to id 0. A class name
                                    // that appears twice is listed twice, but the map keeps the id
                                    // of the last one.
                                    classMap.put("全部",0);
                                    className.add("全部");
                                    for(ClassVo classVo:list){
                                        classMap.put(classVo.getClassName(),classVo.getId());
                                        className.add(classVo.getClassName());
                                    }

                                }else{
                                    Toast.makeText(TeacherReleaseRecordActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        TeacherReleaseRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TeacherReleaseRecordActivity.this,"班级列表加载失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    private void initRefreshLayout(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after 2000 ms whether or not the request has
                // answered.
                refreshLayout.finishRefresh(2000);
                pageNum  = 1;
                // The list is cleared before the request, so page 1 replaces the old rows instead
                // of being appended after them.
                bookVos.clear();
                adapter.notifyDataSetChanged();
                loadBookList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page number is advanced before the request; onFailed steps it back if this
                // request fails.
                pageNum ++;
                loadBookList();
            }
        });

    }

    private void initRecycle(){
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // The adapter holds the same list object as bookVos, so clear and addAll on bookVos,
        // followed by notifyDataSetChanged, are what the grid shows.
        adapter = new ReleaseAdapter(bookVos);
        recyclerView.setAdapter(adapter);
    }

    private void loadBookList(){
        Map<String,Object> params = new HashMap<>();
        // The page number, not an item count, is sent under "offset": the second page sends
        // offset=2 with limit=10.
        params.put("offset",pageNum);
        params.put("limit",pageSize);
        if(classId != 0){
            params.put("classId",classId);
        }
        if(bookType != 0){
            params.put("bookType",bookType);
        }
        final HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.reader.example/v1/book/publish")
                .setParams(params)
                .build();
        // Set here and compared in the callback, both on the UI thread. If the filter changes
        // while an older page is loading, the older answer finds request != bookRequest and is
        // dropped.
        bookRequest = request;
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("发布的图书"+result);
                        TeacherReleaseRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(request != bookRequest) return;
                                JSONObject jsonObject = JSON.parseObject(result);
                                int code = jsonObject.getInteger("code");
                                if(code == 0){
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    JSONArray jsonArray = dataObject.getJSONArray("books");
                                    // The total comes from the server's count, not from the size
                                    // of bookVos, so it stays the same as more pages are appended.
                                    int num = dataObject.getInteger("count");
                                    numTv.setText("共计 （"+num+"本）");

                                    // The count is shown even when books is null; the toast then
                                    // leaves the grid as it was.
                                    if(jsonArray == null){
                                        Toast.makeText(TeacherReleaseRecordActivity.this,"没有发布的图书",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    List<BookVo> list = JSON.parseArray(jsonArray.toJSONString(),BookVo.class);
                                    if(list!=null){

                                        // Appended: page 1 lands in a list already cleared by
                                        // refresh or onSelect, and later pages go on the end.
                                        bookVos.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    Toast.makeText(TeacherReleaseRecordActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(String msg) {
                        // Page 3 failing sets pageNum back to 2, so the next pull-up asks for 3
                        // again; page 1 is never lowered, and an outdated request changes nothing.
                        TeacherReleaseRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed page is asked for again by the next pull.
                                if(request == bookRequest && pageNum > 1) pageNum--;
                                Toast.makeText(TeacherReleaseRecordActivity.this,"加载失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    private void loadCategory(){
        final HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.reader.example/v1/book/teacher/publish")
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("发布类型--"+result);
                        TeacherReleaseRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = JSON.parseObject(result);
                                int code = jsonObject.getInteger("code");
                                if(code == 0){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    // The same "全部" head as the class list. A null data array
                                    // leaves only that entry, and each item supplies its name and
                                    // id.
                                    bookTypeMap.put("全部",0);
                                    bookTypes.add("全部");
                                    if(jsonArray != null) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            bookTypeMap.put(jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getInteger("id"));
                                            bookTypes.add(jsonArray.getJSONObject(i).getString("name"));
                                        }
                                    }

                                }else{
                                    Toast.makeText(TeacherReleaseRecordActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        });
    }

    @Override
    public void onSelect(String name, int position) {
        // The picked name is looked up in the map of the open filter, so choosing "全部" gives id 0
        // and removes that filter from the next request.
        if(clickType == 1){
            classTv.setText(name);
            classPosition = position;
            classId = classMap.get(name);
        }
        if(clickType == 2){
            typeTv.setText(name);
            typePositon = position;
            bookType = bookTypeMap.get(name);
        }
        popWindow.dismiss();
        // Any pick, even the entry already chosen, resets to page 1 and reloads the grid from
        // empty.
        pageNum = 1;
        bookVos.clear();
        adapter.notifyDataSetChanged();
        loadBookList();
    }

    @Override
    public void dissmiss() {

    }
    /**
     * Caches the cover and title views of one item_release_record cell.
     */
    class ReleaseHolder extends RecyclerView.ViewHolder{

        ImageView coverImg;
        TextView nameTv;

        public ReleaseHolder(@NonNull View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.book_cover);
            nameTv = itemView.findViewById(R.id.book_name_tv);
        }
    }

    class ReleaseAdapter extends RecyclerView.Adapter {

        private List<BookVo> bookList;

        public ReleaseAdapter(List<BookVo> bookList) {
            this.bookList = bookList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_release_record,viewGroup,false);
            return new ReleaseHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ReleaseHolder holder = (ReleaseHolder) viewHolder;
            holder.nameTv.setText(bookList.get(position).getBookName());
            // Glide.with(activity) ties the image load to this activity's lifecycle.
            Glide.with(TeacherReleaseRecordActivity.this).load(bookList.get(position).getCoverUrl()).into(holder.coverImg);

        }

        @Override
        public int getItemCount() {
            // The size of the shared bookVos list, so the grid tracks every clear and append.
            return bookList.size();
        }
    }
}
