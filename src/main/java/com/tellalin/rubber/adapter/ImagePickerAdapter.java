/*
 * Backs a grid of picked images that ends in an add cell while there is room. getItemCount adds
 * one cell after the images until maxImgCount is reached. onBindViewHolder treats any position
 * past the list as that add cell and reports IMAGE_ITEM_ADD instead of a position to the click
 * listener.
 */
package com.tellalin.rubber.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.rubber.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片网格：最多显示 maxImgCount 张，不足时末尾加“添加”格，点击添加格回调位置 -1
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int IMAGE_ITEM_ADD = -1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private Activity mActivity;
    private List<String> mImageList;
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Activity activity, ArrayList<String> data, int maxImgCount) {
        this.mActivity = activity;
        this.mImageList = data;
        this.maxImgCount = maxImgCount;
    }

    /**
     * Keeps the given list reference instead of copying it, so later edits to that list show only
     * after another notify.
     */
    public void setImages(List<String> data) {
        mImageList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with maxImgCount 9: 3 images give 4 cells, the last being the add cell. 9 or
        // more images give exactly 9 cells and no add cell, so images past the ninth are not
        // shown.
        int size = mImageList.size();
        return size < maxImgCount ? size + 1 : maxImgCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_image_picker, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView mIvImg = holder.itemView.findViewById(R.id.id_iv_img);
        // Fixed at bind time. For image cells the position is read from the holder when clicked,
        // so it stays current if items shift.
        boolean add = position >= mImageList.size();
        if (add) {
            ImageLoaderManager.loadImage(mActivity, R.drawable.selector_image_add, mIvImg);
        } else {
            ImageLoaderManager.loadImage(mActivity, mImageList.get(position), mIvImg);
        }
        mIvImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, add ? IMAGE_ITEM_ADD : holder.getAdapterPosition());
            }
        });
    }
}
