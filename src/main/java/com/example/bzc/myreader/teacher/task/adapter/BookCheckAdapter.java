/*
 * Shows the books a teacher can choose for a task and limits the choice to six. Each book's
 * checked state is kept on its BookVo, and selectNum counts how many are checked. The adapter
 * never recounts the flags, so the host must seed that count with setSelectNum when some books
 * arrive already checked. A card tap flips the book's flag, adjusts the count, rebinds every row
 * with notifyDataSetChanged and then tells the listener which book changed and whether it is now
 * selected.
 */
package com.example.bzc.myreader.teacher.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.model.BookVo;

import java.util.List;

/**
 * 任务布置
 * 书籍选择适配器
 */
public class BookCheckAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Held by reference: the row count and each check flag are read straight from this list, so
     * the caller's edits show up after the next notify.
     */
    private List<BookVo>bookVos;

    /**
     * Running count of checked books, raised and lowered only by card taps or by setSelectNum; it
     * starts at 0.
     */
    private int selectNum = 0;

    //书籍选择变化的监听回调
    public interface onBookSelelctListener{
        /**
         * Fired after the book's flag has been changed; check is true when the book was just
         * selected and false when it was just cleared.
         */
        void onSelect(boolean check, BookVo bookVo);
    }

    /**
     * Must be set before any card is tapped, because each tap calls it directly.
     */
    private onBookSelelctListener listener;

    public BookCheckAdapter(Context mContext, List<BookVo> bookVos) {
        this.mContext = mContext;
        this.bookVos = bookVos;
    }

    public void setListener(onBookSelelctListener listener) {
        this.listener = listener;
    }

    /**
     * Aligns the count with books that are already flagged; for example, with two books
     * pre-checked, passing 2 leaves room for four more.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_record,parent,false);
        return new BookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        //将数据传输到view上
        final BookHolder bookHolder=(BookHolder)holder;
        bookHolder.bookNameTv.setText(bookVos.get(position).getBookName());
        Glide.with(mContext).load(bookVos.get(position).getCoverUrl()).into(bookHolder.bookCover);

        // Made visible first because a recycled holder may still be INVISIBLE from an earlier row;
        // season types 1 to 4 pick a tip image, and any other value hides the image but keeps its
        // space.
        bookHolder.seasonImg.setVisibility(View.VISIBLE);
        if(bookVos.get(position).getSeasonType()==1){
            bookHolder.seasonImg.setBackgroundResource(R.mipmap.icon_spring_tip);
        }else if(bookVos.get(position).getSeasonType()==2){
            bookHolder.seasonImg.setBackgroundResource(R.mipmap.icon_summer_tip);
        }else if(bookVos.get(position).getSeasonType()==3){
            bookHolder.seasonImg.setBackgroundResource(R.mipmap.icon_autumn_tip);
        }else if(bookVos.get(position).getSeasonType()==4){
            bookHolder.seasonImg.setBackgroundResource(R.mipmap.icon_winter_tip);
        }else {
            bookHolder.seasonImg.setVisibility(View.INVISIBLE);
        }

        // Both the icon/tip pair and the checkbox are set on every bind, so a recycled holder
        // never keeps the previous book's look.
        if(bookVos.get(position).getChecked()){
            bookHolder.bookCheckedIcon.setVisibility(View.VISIBLE);
            bookHolder.bookCheckTip.setVisibility(View.GONE);
            bookHolder.bookCheck.setChecked(true);
        }else {
            bookHolder.bookCheckedIcon.setVisibility(View.GONE);
            bookHolder.bookCheckTip.setVisibility(View.VISIBLE);
            bookHolder.bookCheck.setChecked(false);
        }

        bookHolder.bookCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookVos.get(position).getChecked()){
                    selectNum--;
                    bookHolder.bookCheckedIcon.setVisibility(View.GONE);
                    bookHolder.bookCheckTip.setVisibility(View.VISIBLE);
                    bookVos.get(position).setChecked(false);
                    // Rebinding every row also updates the checkbox, which the direct visibility
                    // changes above leave alone.
                    notifyDataSetChanged();
                    listener.onSelect(false,bookVos.get(position));
                }else {
                    // The count is raised before the test so that it checks the would-be total:
                    // with six already chosen it becomes 7, the toast shows, the count drops back
                    // to 6, and the method returns with the book unchecked and no callback.
                    selectNum++;
                    if(selectNum>6){
                        Toast.makeText(mContext,"最多选择六本书",Toast.LENGTH_SHORT).show();
                        selectNum=6;
                        return;
                    }
                    bookHolder.bookCheckedIcon.setVisibility(View.VISIBLE);
                    bookHolder.bookCheckTip.setVisibility(View.GONE);
                    bookVos.get(position).setChecked(true);
                    notifyDataSetChanged();
                    listener.onSelect(true,bookVos.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookVos.size();
    }

    /**
     * Caches the row's child views once, so binding does no lookups.
     */
    class BookHolder extends RecyclerView.ViewHolder{
        private ImageView bookCover;//封面
        private ImageView seasonImg;//季节图片
        private CheckBox bookCheck;//图书选择
        private TextView bookCheckTip;
        private ImageView bookCheckedIcon;
        private TextView bookNameTv;//书名
        private CardView bookCardView;

        public BookHolder(@NonNull View itemView) {
            super(itemView);
            bookCover=itemView.findViewById(R.id.book_cover);
            seasonImg=itemView.findViewById(R.id.season_img);
            bookCheckTip=itemView.findViewById(R.id.book_check_tip);
            bookCheckedIcon=itemView.findViewById(R.id.book_checked_icon);
            bookCheck=itemView.findViewById(R.id.book_check);
            bookNameTv=itemView.findViewById(R.id.book_name_tv);
            bookCardView=itemView.findViewById(R.id.book_cardview);
        }
    }

}
