/*
 * Shows a ranking list fetched once from the server in a vertical RecyclerView with dividers.
 * onCreate sets up the RecyclerView before the adapter, since setupAdapter attaches to
 * recyclerView, and both before fetchRanking, whose callback updates the adapter. Each object in
 * the response's "message" array is kept as raw JSON text in a DataModel for the adapter to show;
 * a network failure shows a toast, and bad JSON leaves the list empty.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.elberix.yuwen.R;
import com.elberix.yuwen.adapter.MainListAdapter;
import android.support.v7.widget.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataModel;
import unnamed.WindowUtil;

public class PaiHang extends AppCompatActivity {



    /**
     * items is the list given to the adapter; fetchedItems collects a response's rows before they
     * are added to it in one step.
     */
    public ArrayList<DataModel> items = new ArrayList<>();
    public ArrayList<DataModel> fetchedItems = new ArrayList<>();
    public MainListAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Be sure to call the super class.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paihang);
        WindowUtil.setup(getWindow());
        setupRecyclerView();
        setupAdapter();
        fetchRanking();



    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);

    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public final void setupRecyclerView() {

        recyclerView = findViewById(R.id.main_list);
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mainLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    }
    public final void setupAdapter() {
        adapter = new MainListAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Item clicks are accepted but do nothing.
        adapter.setListener(new MainListAdapter.MainItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
    }

    public void fetchRanking(){
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.appserver.example/gettotalpaiming.php";
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData =  response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            JSONObject message = new JSONObject(responseData);
                            JSONArray jsonArray = message.getJSONArray("message");

                            for(int i = 0; i < jsonArray.length(); i++){
                                DataModel item = new DataModel();

                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // Each element is stored whole as JSON text, so the adapter
                                // decides which fields to read.
                                item.data = jsonObj.toString();
                                fetchedItems.add(item);

                            }

                            // Rows are added only after the whole array has parsed; a
                            // JSONException midway leaves items unchanged, though fetchedItems
                            // keeps the rows read before it.
                            items.addAll(fetchedItems);
                            adapter.notifyDataSetChanged();

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on an OkHttp worker thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PaiHang.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


}
