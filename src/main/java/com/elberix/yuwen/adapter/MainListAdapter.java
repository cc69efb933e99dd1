/*
 * Adapter for the main list of DataModel items, each holding a JSON string with name, headimg and
 * coins. Binding parses that string, loads the avatar URL into the avatar ImageView with
 * R.mipmap.pic as placeholder, and fills the name and coins texts. Taps are forwarded, with the
 * bound position, to the listener set through setListener. The constructor's Activity is used both
 * for inflation and as the image loader's context.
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

import unnamed.DataModel;
import unnamed.ImageLoader;
import unnamed.ImageRequest;

public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public Context context;
    public ArrayList<DataModel> items = new ArrayList<>();
    public MainItemClickListener listener;

    public interface MainItemClickListener{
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
        String name = "";
        String headimg = "";
        String coins = "";

        // Keys are read in order, so if one is missing, the fields read before it keep their
        // values and the later ones stay empty strings.
        try {
            JSONObject jsonObject = new JSONObject(items.get(position).data);
            name = jsonObject.getString("name");
            headimg = jsonObject.getString("headimg");
            // 头像地址统一使用https
            if (headimg.indexOf("https") == -1) {
                headimg = headimg.replace("http", "https");
            }
            coins = jsonObject.getString("coins");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (holder instanceof MainItemViewHolder) {
            ImageRequest request = ImageLoader.with(context).load(headimg);
            request.placeholder(R.mipmap.pic);
            request.into(((MainItemViewHolder) holder).avatar);
            ((MainItemViewHolder) holder).name.setText(name);
            ((MainItemViewHolder) holder).coins.setText(coins);

            // Rows bound while listener is null get no click handler, so setListener has to be
            // called before rows are bound for every row to respond.
            if (listener != null) {
                ((MainItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 为列表项设置监听器
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    public MainListAdapter(Activity context, ArrayList<DataModel> items) {
        this.activity = context;
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout and holder for every viewType.
        return new MainItemViewHolder(View.inflate(activity, R.layout.main_list_item, null));
    }

    public void setListener(MainItemClickListener listener) {
        this.listener = listener;
    }

    public class MainItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView coins;
        public MainItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            coins = itemView.findViewById(R.id.coins);
        }
    }

}
