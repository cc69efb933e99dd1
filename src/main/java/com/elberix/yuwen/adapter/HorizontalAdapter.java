/*
 * Adapter for a horizontal list of DataModel items: each item's data string is parsed as JSON and
 * its "id" field is shown in a horizontal_list_item TextView. Taps are forwarded to the listener
 * field, with the position captured at bind time, when a listener is set. The activity and
 * listener fields are only assigned from outside this class, and activity must be set before the
 * list creates views, because inflation uses it.
 */
package com.elberix.yuwen.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elberix.yuwen.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataModel;

/**
 * HorizontalAdapter
 * 水平布局Adapter，为列表的ItemView提供数据，继承自RecyclerView.Adapter
 *
 */
public class HorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<DataModel> items;
    public HorizontalItemClickListener listener;

    public interface HorizontalItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * 获取列表元素数量的方法
     * @return 列表的大小（元素个数）
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 根据位置获取对应Item的类型
     * @param position Item的位置
     * @return 数据类型为0或1时返回该类型，否则返回默认类型
     */
    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 pass through; any other type falls to the base class, which returns 0, so
        // every item reports 0 or 1.
        if (items.get(position).type == 0) {
            return 0;
        } else if (items.get(position).type == 1) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * 设置列表中位置position上元素的内容
     * @param holder RecyclerView中的ViewHolder
     * @param position Item的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // Stays empty when data is not JSON or has no "id", so that row shows blank text instead
        // of failing.
        String id = "";
        try {
            JSONObject jsonObject = new JSONObject(items.get(position).data);
            id = jsonObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 判断holder是否属于此Adapter的自定义类，若是则进一步设置数据，否则丢弃
        if (holder instanceof HorizontalTextViewHolder) {
            ((HorizontalTextViewHolder) holder).text.setText(id);

            // listener is checked at bind time, so rows bound while it is null get no click
            // handler until they are bound again.
            if (listener != null) {
                ((HorizontalTextViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 为列表项设置监听器
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    /**
     * 创建ViewHolder供onBindViewHolder()方法使用
     * @param parent RecyclerView
     * @param viewType 视图类型
     * @return 新建的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so both item types get the same layout and holder.
        return new HorizontalTextViewHolder(View.inflate(activity, R.layout.horizontal_list_item, null));
    }

    /**
     * 水平列表项的ViewHolder
     */
    public class HorizontalTextViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        /**
         * 水平TextViewHolder的构造方法
         * @param itemView 列表项视图
         */
        public HorizontalTextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv);
        }
    }

}
