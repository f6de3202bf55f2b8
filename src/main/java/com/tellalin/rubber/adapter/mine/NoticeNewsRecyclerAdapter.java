/*
 * Drives a looping RecyclerView of notices by reporting Integer.MAX_VALUE items and mapping each
 * position back into the notice list with a modulo. Every row shares this adapter as its click
 * listener; the raw adapter position is stored in the row's tag, and onClick forwards it to a
 * single OnItemClickListener set by the caller.
 */
package com.tellalin.rubber.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.advertisement.NoticeBean;

import java.util.List;

/**
 * recyclerView 动态的 中 item 的适配器
 * 可以 轮播
 */
public class NoticeNewsRecyclerAdapter extends RecyclerView.Adapter<NoticeNewsViewHolder> implements View.OnClickListener {

    Context context;
    List<NoticeBean> entityList;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The huge item count lets scrolling continue far past the real notice count.
     */
    private static final int MAX_ITEM_COUNT = Integer.MAX_VALUE;

    public NoticeNewsRecyclerAdapter(Context context, List<NoticeBean> list) {
        this.context = context;
        this.entityList = list;
    }

    /**
     * Receives the clicked row view and its raw adapter position, not the index into the notice
     * list.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }


    @Override
    public NoticeNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_item_notice_list, parent, false);

        return new NoticeNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeNewsViewHolder holder, int position) {

        // The tag holds the unwrapped position, for example 7 rather than 1 when there are three
        // notices.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // With an empty list the modulo would divide by zero, so binding is skipped and the row
        // keeps whatever it showed before.
        if (entityList.size() > 0) {
            // With three notices, position 7 maps to 7 % 3 = 1, the second notice.
            NoticeBean entity = getItem(position % entityList.size());
            holder.setEntityView(entity);
        }
    }

    private NoticeBean getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public void onClick(View view) {
        // A tag that is not an Integer makes the cast throw; the exception is printed and the
        // click dropped.
        try {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    设置item 点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count ignores the list size, so even an empty list reports Integer.MAX_VALUE rows.
        return MAX_ITEM_COUNT;
    }
}
