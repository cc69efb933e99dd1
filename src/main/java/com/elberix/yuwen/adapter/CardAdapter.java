/*
 * RecyclerView adapter that shows one image URL per item in a card_item view, loaded through
 * ImageLoader with R.mipmap.pic as placeholder. Every created view and every bind, with its
 * position and the item count, is also passed to a shared CardAdapterHelper.
 */
package com.elberix.yuwen.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elberix.yuwen.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardAdapterHelper;
import unnamed.ImageLoader;
import unnamed.ImageRequest;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    public Context context;
    public List<String> images = new ArrayList<>();
    public CardAdapterHelper helper = new CardAdapterHelper();

    public CardAdapter(Activity context, List<String> images) {
        this.context = context;
        // The caller's list is kept by reference in place of the empty default, so getItemCount
        // reads that same list.
        this.images = images;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        /**
         * ViewHolder的构造方法，用于初始化布局文件中的控件
         *
         * @param view 列表项视图
         */
        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, so the RecyclerView attaches the view
        // itself and the parent's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        helper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardAdapter.ViewHolder holder, final int position) {
        // Called before the image request on every bind, with the position and the current total
        // from getItemCount.
        helper.onBindViewHolder(holder.itemView, position, getItemCount());

        ImageRequest request = ImageLoader.with(context).load(images.get(position));
        request.placeholder(R.mipmap.pic);
        request.into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
