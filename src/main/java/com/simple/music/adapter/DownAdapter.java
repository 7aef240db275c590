package com.simple.music.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.simple.music.R;
import com.simple.music.activity.DialogShowListener;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemDownBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list: one row per Aria task with its name, size, speed and progress; the row's button
 * starts, stops or opens the task (DownloadClickListener), a long press asks before deleting it.
 * Like DownloadLinkCallback's create, the task commands skip Aria's storage-permission check (never granted from
 * Android 13 on).
 */
public class DownAdapter extends BaseAdapter<AbsEntity> {

    public DownAdapter(List<AbsEntity> list) {
        super((ArrayList<AbsEntity>) list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDownBinding.class;
    }

    @Override
    public void onBindView(ViewBinding itemBinding, AbsEntity data, int position, int viewType, ArrayList<AbsEntity> datas) {
        ItemDownBinding binding = (ItemDownBinding) itemBinding;
        binding.name.setText(isDownloadEntity(this, data) ? ((DownloadEntity) data).getFileName() : ((DownloadGroupEntity) data).getAlias());
        binding.fileSize.setText(data.getConvertFileSize());
        // Speed only means something while the task runs.
        binding.speed.setText(data.getState() == AbsEntity.STATE_RUNNING ? data.getConvertSpeed() : "");
        binding.progressBar.setProgress(data.getPercent());
        binding.button.setIconResource(data.getState() == AbsEntity.STATE_RUNNING ? R.drawable.ic_pause : R.drawable.ic_play);
        binding.button.setOnClickListener(new DownloadClickListener(this, data));
        binding.getRoot().setOnLongClickListener(view -> {
            onDeleteClick(this, data);
            return true;
        });
    }

    @Override
    public int getItemViewType(int position, AbsEntity data) {
        return 0;
    }

    /** Puts the task's new state in its row; tasks not in the list are ignored. */
    public void updateState(AbsEntity entity) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(entity.getKey())) {
                list.set(i, entity);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setProgress(AbsEntity entity) {
        updateState(entity);
    }

    public static boolean isDownloadEntity(DownAdapter adapter, AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    /** Starts a new, waiting, failed or stopped task, or resumes it where it stopped. */
    public static void onStartClick(DownAdapter adapter, AbsEntity entity) {
        Aria.download(adapter.context).load(entity.getId()).ignoreCheckPermissions().resume();
    }

    /** The button of a running task stops it. */
    public static void onStopClick(DownAdapter adapter, AbsEntity entity) {
        Aria.download(adapter.context).load(entity.getId()).ignoreCheckPermissions().stop();
    }

    /** Asks before deleting; DialogShowListener wires the buttons once the dialog shows. */
    public static void onDeleteClick(DownAdapter adapter, AbsEntity entity) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(adapter.context)
                .setTitle(isDownloadEntity(adapter, entity) ? ((DownloadEntity) entity).getFileName() : ((DownloadGroupEntity) entity).getAlias())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogShowListener(adapter, dialog, entity, 1));
        dialog.show();
    }

    public static void onDownloadDialogShow(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DownloadDialogClickListener(adapter, dialog, entity, 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DownloadDialogClickListener(adapter, dialog, entity, 1));
    }

    /** Confirmed: the task and its file go, and so does the row. */
    public static void onDialogPositive(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, View view) {
        Aria.download(adapter.context).load(entity.getId()).ignoreCheckPermissions().cancel(true);
        int position = adapter.list.indexOf(entity);
        adapter.list.remove(position);
        adapter.notifyItemRemoved(position);
        dialog.dismiss();
    }

    public static void onDialogNegative(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, View view) {
        dialog.dismiss();
    }
}
