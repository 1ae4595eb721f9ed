/*
 * Reads every row of the watch list table, newest id first, through the database and cursor held
 * in Constant, builds watch objects and shows them in a one-column list with 3dp spacing. Leaving
 * the screen calls utils.setHome from onDestroy.
 */
package com.mivevik.factsdiary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.WatchAdapter;
import com.mivevik.factsdiary.model.watch;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos stored in db_watch, newest first.
 */
public class WatchActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    WatchAdapter adapter;
    List<watch> dataList;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);

        utils = new Utils(this);
        utils.setStatusBarGradient();
        getSupportActionBar().setTitle("Watchlist");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        declare();
        init();
    }

    public void declare() {
        recyclerView = findViewById(R.id.watch_recycler);
        // A span of one makes the grid a single column, matching the 1 passed to the spacing
        // decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(3), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void init() {
        // Starts a fresh list on each call, so rows are not added twice if init runs again.
        dataList = new ArrayList<>();

        // Columns 1 to 10 of db_watch hold the fields in the order the watch constructor takes.
        Constant.cr = Constant.db.rawQuery("select * from " + Constant.watchListTableName + " order by id desc", null);
        // Column 0 is not read; an empty table gives an empty list.
        while (Constant.cr.moveToNext()) {
            dataList.add(new watch(Constant.cr.getString(1), Constant.cr.getString(2), Constant.cr.getString(3),
                    Constant.cr.getString(4), Constant.cr.getString(5), Constant.cr.getString(6), Constant.cr.getString(7),
                    Constant.cr.getString(8), Constant.cr.getString(9), Constant.cr.getString(10)));
        }
        // Closed once all rows are read; the static field still holds the closed cursor
        // afterwards.
        Constant.cr.close();

        adapter = new WatchAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, which leads to onDestroy and so to setHome.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, whether the screen closes by the up arrow or by back.
        utils.setHome();
        super.onDestroy();
    }
}
