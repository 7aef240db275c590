/*
 * Handles a tap on a download row by reading the task's state at click time and picking an action.
 * Idle tasks are started or deleted, running tasks are stopped, and finished tasks are handed to
 * another app through a FileProvider URI. The adapter and entity are captured at construction, so
 * the listener always acts on that one entity.
 */
package com.simple.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.simple.music.utils.DetailResponseHandler;
import com.simple.music.utils.MimeTypeTable;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownAdapter adapter;
    public final AbsEntity entity;

    /**
     * 点击监听
     */
    @Override
    public final void onClick(View view) {
        AbsEntity ent = this.entity;

        // The state is read once, so every branch below decides from the same value even if the
        // task changes meanwhile.
        int state = ent.getState();

        // Task states that are not running or finished
        if (state == AbsEntity.STATE_WAIT || state == AbsEntity.STATE_OTHER || state == AbsEntity.STATE_FAIL
                || state == AbsEntity.STATE_STOP || state == AbsEntity.STATE_PRE || state == AbsEntity.STATE_POST_PRE) {

            // Among idle states, a negative id sends the task to deletion instead of a restart;
            // for example, id -1 deletes and id 0 starts.
            if (ent.getId() < 0) {
                DownAdapter.onDeleteClick(adapter, ent);
            } else {
                DownAdapter.onStartClick(adapter, ent);
            }
            return;
        }

        // States outside these lists fall through with no action.
        if (state == AbsEntity.STATE_RUNNING) {
            DownAdapter.onStopClick(adapter, ent);

        } else if (state == AbsEntity.STATE_COMPLETE) {
            // Finished task: open the file with a viewer app
            Context ctx = this.adapter.context;
            // A single download yields its file path and a group yields its directory, so the URI
            // may point at a folder.
            String filePath = DownAdapter.isDownloadEntity(adapter, ent)
                    ? ((DownloadEntity) ent).getFilePath()
                    : ((DownloadGroupEntity) ent).getDirPath();

            try {
                File targetFile = new File(filePath);
                // The authority is the package name plus a suffix, and it must match a provider
                // declared for the app, otherwise getUriForFile throws and the catch below absorbs
                // it.
                Uri fileUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + DetailResponseHandler.decodeXorHex(""), targetFile);

                ctx.grantUriPermission(ctx.getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent openIntent = new Intent(DetailResponseHandler.decodeXorHex(""));
                openIntent.addCategory(DetailResponseHandler.decodeXorHex(""));
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The MIME type comes from MimeTypeTable, looked up from the same path used for
                // the URI.
                openIntent.setDataAndType(fileUri, MimeTypeTable.getMimeType(filePath));

                ctx.startActivity(openIntent);

            } catch (Exception e) {
                // Any failure, such as no matching provider or no activity to handle the intent,
                // is only logged and the tap shows nothing.
                e.printStackTrace();
            }
        }
    }

    public DownloadClickListener(DownAdapter adapter, AbsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }
}
