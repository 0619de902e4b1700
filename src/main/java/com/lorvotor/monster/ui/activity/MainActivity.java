package com.lorvotor.monster.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorvotor.monster.R;
import com.lorvotor.monster.base.BaseActivity;

import app.permission.PermissionUtils;
import app.ui.listener.ExitDialogListener;
import app.ui.listener.MainDialogCallback;

/**
 * Home screen after the splash: asks for storage, opens the face editor with a new or a random
 * look, and asks before quitting on back.
 */
public class MainActivity extends BaseActivity implements PermissionUtils.DialogCallback, View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The editors close themselves while the image-info map is empty.
        loadConfigText();
        findClickableView(R.id.btn_create, true);
        findClickableView(R.id.btn_random, true);
        PermissionUtils.requestPermissions(this, 1, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new MainDialogCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MengActivity1.class);
        intent.putExtra("fromMain", true);
        if (v.getId() == R.id.btn_create) {
            intent.putExtra("create", "create");
        } else {
            intent.putExtra("random", "random");
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_question)
                .setNegativeButton(R.string.common_button_title_cancel, null)
                .setPositiveButton(R.string.exit_quit, new ExitDialogListener(this))
                .show();
    }
}
