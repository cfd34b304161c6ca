/*
 * Recycler adapter listing one user's downloads, either in progress or finished, as chosen by the
 * Type passed to updateData. Rows load from DownloadManagers for the user id saved under "userid",
 * then stay current one item at a time through updateOrInsertData and deleteData, matched by audio
 * link. Each change tells an OndataChanged listener whether the list is now empty. A long press on
 * a row, or showDeleteAllAlert, asks for confirmation, stops downloads through the app's download
 * proxy and removes records and files; these removals touch storage, not the list shown. The
 * context must be a BaseCommonActivity, because file deletion reaches its audio service.
 */
package club.bravevex.lovebook.download;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.CommomDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class DownloadAdapter extends RecyclerView.Adapter<AbsHolder> {
    private Context context;
    /**
     * Empty until the constructor reads the saved user id; every record lookup below is scoped by
     * it.
     */
    private String userId = "";

    /**
     * Null until updateData runs; until then the single-item methods return early and getItemCount
     * reports zero.
     */
    private List<DownloadObj> values;
    private DownloadManagers downloadManagers = new DownloadManagers();
    /**
     * Decides both which list updateData loads and which layout and holder onCreateViewHolder
     * builds, so all rows share one type.
     */
    private Type type;
    private OndataChanged ondataChanged;

    private LayoutInflater inflater;

    public DownloadAdapter(Context context, Type type) {
        this.context = context;
        this.type = type;
        userId = (String) SPUtils.get(context, "userid", "");
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(Type type) {
        this.type = type;
        // Any other Type leaves values as it was.
        if (this.type == Type.DOWNLOADING) {
            this.values = downloadManagers.getDownloading(userId);
        }
        if (this.type == Type.DOWNLOADED) {
            this.values = downloadManagers.getFinished(userId);
        }
        notifyContext();
        notifyDataSetChanged();
    }

    /**
     * 单个数据项更新或插入
     *
     * @param obj
     */
    public void updateOrInsertData(DownloadObj obj) {
        if (values == null) return;
        boolean isExist = false;
        int index = 0;
        // The scan has no break, so with duplicate links the last match wins: matches at 1 and 4
        // give index 4.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).mp3Url.equals(obj.mp3Url)) {
                isExist = true;
                index = i;
            }
        }
        if (!isExist) {
            // New in-progress items go to the end and new finished items to the top, so the
            // finished list shows the newest first.
            if (type == Type.DOWNLOADING) {
                values.add(obj);
                notifyItemInserted(values.size() - 1);
            } else {
                values.add(0, obj);
                notifyItemInserted(0);
            }
        } else {
            values.set(index, obj);
            // The "sizeChange" payload makes RecyclerView call the three-argument
            // onBindViewHolder, which refreshes the holder without binding it again.
            notifyItemChanged(index, "sizeChange");
        }
        notifyContext();
    }

    @Override
    public void onBindViewHolder(@NonNull AbsHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked; any other payload, or none, falls back to the full
        // bind.
        if (payloads.size() > 0 && payloads.get(0).equals("sizeChange")) {
            holder.setObj(values.get(position));
            holder.refresh();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 方法功能:  单个数据项删除
     */
    public void deleteData(DownloadObj obj) {
        if (values == null) return;
        boolean isExist = false;
        int index = 0;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).mp3Url.equals(obj.mp3Url)) {
                isExist = true;
                index = i;
            }
        }
        if (isExist) {
            // Removes only the last matching entry, found the same way as in updateOrInsertData.
            values.remove(index);
            notifyItemRemoved(index);
            notifyContext();
        }
    }

    /**
     * 方法功能: 全部数据项删除
     */
    public void deleteAllData() {
        if (values == null) return;
        // Clears only the shown list; records and files are removed by deleteAllLocal.
        values.clear();
        notifyDataSetChanged();
        notifyContext();
    }

    /**
     * 方法功能: 单个数据项删除
     * 方法参数:  [url]
     * 方法返回:  void
     */
    public void deleteLocal(String url) {
        // The record is read before it is deleted because its file path is needed afterwards. The
        // file goes only when no record for the same link is left, for example one saved by
        // another user.
        DownloadObj downloadBean = downloadManagers.get(userId, url);
        if (downloadManagers.delete(url, userId)) {
            if (downloadManagers.get(url) == null || downloadManagers.get(url).size() == 0) {
                deleteFile(downloadBean.filePath, downloadBean.mp3Url);
            }
        }
    }

    /**
     * 方法功能: 全部数据项删除
     *
     * @ps:  然后删除当期用户的文件
     */
    public void deleteAllLocal() {
        // Removes this user's records, then each of their files that no record of another user
        // still points at, as deleteLocal does for one url.
        List<DownloadObj> records = downloadManagers.getAll(userId);
        // The records were collected first because, once deleted, this user has none left to read
        // file paths from.
        if (downloadManagers.delete(userId)) {
            for (DownloadObj record : records) {
                if (downloadManagers.get(record.mp3Url).size() == 0) {
                    deleteFile(record.filePath, record.mp3Url);
                }
            }
        }
    }

    /**
     * 方法功能:   删除该文件夹下的所有文件
     */
    public boolean deleteDirectory(String filePath) {
        // Works depth first: files go through deleteFile, subdirectories through recursion, then
        // the emptied directory itself. The first failure stops the walk and returns false. A path
        // that does not exist, or is not a directory, returns false at once.
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath(), "all");
                if (!flag) break;
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前空目录
        return dirFile.delete();
    }

    /**
     * 方法功能:  删除单个文件
     * 方法参数:  [filePath, url]
     * 方法返回:  boolean
     */
    private boolean deleteFile(String filePath, String url) {
        // Local playback is cleared first when it plays this link, or any link when url is "all".
        // A failure to clear is only logged, and deletion goes on.
        AudioService audioService = ((BaseCommonActivity) context).getService();
        if (audioService != null && audioService.isLocalFilePlay()) {
            if (("all").equals(url) || audioService.getUrl().equals(url)) {
                try {
                    audioService.clearAudio();
                } catch (IOException e) {
                    Log.e("nxb", e.getMessage());
                }
            }
        }
        // An empty path counts as success, since there is no file to remove.
        if (TextUtils.isEmpty(filePath)) return true;
        File file = new File(filePath);
        // 路径为文件且不为空则进行删除
        if (!file.isFile() || !file.exists()) return false;
        return file.delete();
    }

    @NonNull
    @Override
    public AbsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored; the adapter's current type picks the layout and the
        // holder.
        View view = inflater.inflate(type == Type.DOWNLOADED ? R.layout.item_downloaded : R.layout.item_downloading, viewGroup, false);
        if (type == Type.DOWNLOADED) {
            return new DownloadedHolder(view);
        }
        return new DownloadingHolder(view);
    }


    @Override
    public void onBindViewHolder(final AbsHolder holder, int i) {
        // The record is set first because bind and refresh read it through getObj.
        holder.setObj(values.get(i));
        holder.bind(context);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                showAlert(holder);
                return true;
            }
        });
    }

    /**
     * 方法功能:  单个数据项删除提示
     * 方法参数:  [holder]
     * 方法返回:  void
     */

    private void showAlert(AbsHolder holder) {
        QuickPopupBuilder.with(context)
                .contentView(R.layout.popup_normal) //设置contentView
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER).withClick(R.id.down_delete_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The download for this link is stopped first. deleteLocal then
                                // removes this user's record and, when no other record shares the
                                // link, the file.
                                App.getDownLoadProxy(context).shutDownDownload(holder.getUrl());
                                deleteLocal(holder.getUrl());
                            }
                        }, true).withClick(R.id.down_cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                )
                .show();
    }

    /**
     * 方法功能:  全部数据项删除提示
     */
    public void showDeleteAllAlert() {
        new CommomDialog(context, R.style.custom_dialog, context.getResources().getString(R.string.deleteAllAlert), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog closes on either choice; only a confirm deletes.
                dialog.dismiss();
                if (confirm) {
                    // All downloads are stopped before this user's files are removed.
                    App.getDownLoadProxy(context).shutdown();
                    deleteAllLocal();
                }
            }
        }).setTitle(context.getResources().getString(R.string.title_dialog))
                .setNegativeButton(context.getResources().getString(R.string.deleteCancel))
                .setPositiveButton(context.getResources().getString(R.string.deleteCommit))
                .setCustomLayout(R.layout.dialog_delete_custom)
                .show();
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Listener told after each list change whether the list is now empty.
     */
    public interface OndataChanged {
        void isEmpty(boolean isEmpty);
    }

    public void setOndataChangedListener(OndataChanged ondataChanged) {
        this.ondataChanged = ondataChanged;
    }

    private void notifyContext() {
        if (ondataChanged != null) {
            // A null list counts as empty, the same as a list of size zero.
            ondataChanged.isEmpty((values == null || values.size() == 0));
        }
    }

}
