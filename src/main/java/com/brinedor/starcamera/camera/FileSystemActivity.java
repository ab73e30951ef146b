/*
 * Builds its screen in code: a back-and-save bar, a text line with the current absolute path, and
 * a list of folder names. show is the one place the current folder changes; onCreate and list taps
 * call it. onSaveClicked stores whatever folder is current, and the starting folder is the stored
 * path or its nearest ancestor that is a folder.
 */
package com.brinedor.starcamera.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.starcamera.main.FullscreenActivity;
import com.wantu.setting.BackPathActionBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.StorePathUtil;

/** Folder chooser: lists the current folder's subfolders ("..", first, goes up); choose sets the current folder as the store path. */
public class FileSystemActivity extends FullscreenActivity implements BackPathActionBarView.BackTopLayerListener {
    /**
     * Set by the first show in onCreate; list taps and save read it afterwards.
     */
    private File current;
    private TextView pathText;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        BackPathActionBarView actionBar = new BackPathActionBarView(this, null);
        actionBar.setBackTopLayerListener(this);
        pathText = new TextView(this);
        ListView folderList = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        folderList.setAdapter(adapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = adapter.getItem(position);
                // ".." moves to the parent and any other name to that subfolder; a null result
                // leaves the current folder unchanged.
                File next = name.equals("..") ? current.getParentFile() : new File(current, name);
                if (next != null) {
                    show(next);
                }
            }
        });
        root.addView(actionBar);
        root.addView(pathText);
        root.addView(folderList);
        setContentView(root);
        File start = new File(StorePathUtil.getStorePath());
        // Walks up from the stored path until it reaches a folder, so a stored path whose last
        // folder is gone opens at its parent. If no ancestor is a folder, the walk stops at the
        // path's top, which show then lists as empty.
        while (!start.isDirectory() && start.getParentFile() != null) {
            start = start.getParentFile();
        }
        show(start);
    }

    private void show(File folder) {
        current = folder;
        pathText.setText(folder.getAbsolutePath());
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null for a non-folder or unreadable folder, which shows an empty list
        // instead of failing.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                // Files and hidden folders are left out, so only visible subfolders can be
                // entered.
                if (child.isDirectory() && !child.isHidden()) {
                    names.add(child.getName());
                }
            }
        }
        // Sorted in plain string order, so capitals come before lowercase. ".." is added after
        // sorting so that it stays first.
        Collections.sort(names);
        // The root gets no ".." entry.
        if (folder.getParentFile() != null) {
            names.add(0, "..");
        }
        adapter.clear();
        adapter.addAll(names);
    }

    @Override
    public void onSaveClicked() {
        // Stores the folder being shown, since tapping a name already moved into it.
        StorePathUtil.setStorePath(current.getAbsolutePath());
        finish();
    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
