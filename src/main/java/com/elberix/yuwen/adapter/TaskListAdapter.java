/*
 * Adapter for a task list of DataModel items whose data is a JSON string. Each row in a
 * single_list_item layout shows the task's taskname as its title and awards as its reward text.
 * Taps are forwarded with the bound position to the listener field when one is set. activity is
 * used to inflate rows, so it must be assigned before the list creates views.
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

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<DataModel> items;
    public TaskItemClickListener listener;

    public interface TaskItemClickListener{
        public void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 pass through; other values fall back to the base class's 0, and
        // onCreateViewHolder ignores the type anyway.
        if (items.get(position).type == 0) {
            return 0;
        } else if (items.get(position).type == 1) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        String taskname = "";
        String taskimg = "";
        String awards = "";
        String detail = "";

        // Keys are read in order, so a missing taskimg leaves awards empty even when awards is
        // present, because the exception skips the remaining reads.
        try {
            JSONObject jsonObject = new JSONObject(items.get(position).data);
            taskname = jsonObject.getString("taskname");
            taskimg = jsonObject.getString("taskimg");
            awards = jsonObject.getString("awards");
            detail = jsonObject.getString("detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (holder instanceof TaskViewHolder) {
            ((TaskViewHolder) holder).title.setText(taskname);
            ((TaskViewHolder) holder).reward.setText(awards);

            // Rows bound while listener is null get no click handler until they are bound again.
            if (listener != null) {
                ((TaskViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 为列表项设置监听器
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(View.inflate(activity, R.layout.single_list_item, null));
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView reward;
        public TaskViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            reward = itemView.findViewById(R.id.reward);
        }
    }

}
