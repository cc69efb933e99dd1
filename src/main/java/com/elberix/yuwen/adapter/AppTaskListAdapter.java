/*
 * Shows a list of tasks in a RecyclerView. Each DataModel holds a JSON string, which
 * onBindViewHolder parses into a title, an icon URL, reward text and a task id, and uses to fill
 * one row layout. The icon is loaded through ImageLoader with a placeholder. A click on a row
 * reports its position and task id to the listener given to setItemClickListener, which must be
 * set before rows are bound to take effect.
 */
package com.elberix.yuwen.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberix.yuwen.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.DataModel;

public class AppTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Activity activity;
    /**
     * The constructor replaces this with the caller's own list, so changes the caller makes to
     * that list show up here once the adapter is notified.
     */
    public ArrayList<DataModel> taskList = new ArrayList<>();
    public AppTaskListAdapter(Activity activity,ArrayList<DataModel> taskList){
        this.activity = activity;
        this.taskList = taskList;
        this.context = this.activity;
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 pass straight through. Any other type falls to the base implementation,
        // which returns 0, so every row has one of two view types.
        if(taskList.get(position).type == 0){
            return 0;
        }
        if(taskList.get(position).type == 1){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so both view types inflate the same row layout.
        View view = View.inflate(activity, R.layout.app_task_list_item, null);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position,String taskId);
    }
    public OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener =  itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        String icon = "";
        String title = "";
        String rewards = "";
        String taskId = "";
        // If a key is missing, the JSONException stops parsing at that point. Values read before
        // it are kept, the rest stay empty, and the row is still bound.
        try {
            JSONObject taskObj = new JSONObject(taskList.get(position).data);
            title = taskObj.getString("taskname");
            icon = taskObj.getString("icon");
            if(icon.indexOf("https") == -1){
                icon = icon.replace("http","https");
            }
            rewards = taskObj.getString("rewards");
            taskId = taskObj.getString("id");
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            ImageRequest request = ImageLoader.with(context).load(icon);
            request.placeholder(R.drawable.video_default);
            request.into(itemViewHolder.iconView);
            itemViewHolder.titleView.setText(title);
            itemViewHolder.rewardView.setText(rewards);
            itemViewHolder.taskId = taskId;
            // The listener is read at bind time, so a listener set later only reaches rows bound
            // after it. The position captured is the one this row was bound at.
            if(itemClickListener != null) {
                final String attTaskId = taskId;
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(view, position,attTaskId);
                    }
                });
            }
        }
    }

    /**
     * Holds a row's views, looked up once per inflated row so that rebinding only sets their
     * contents.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public String taskId;
        public TextView titleView;
        public TextView rewardView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            titleView = itemView.findViewById(R.id.title_view);
            rewardView = itemView.findViewById(R.id.reward_views);
        }
    }
}
