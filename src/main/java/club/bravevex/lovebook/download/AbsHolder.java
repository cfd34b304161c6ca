/*
 * Base view holder for a download list row. The adapter hands it a record through setObj, which
 * also copies the record's audio link into url, and then calls bind. start and refresh are the
 * row's action and its state redraw, and the row type is fixed by each subclass constructor.
 */
package club.bravevex.lovebook.download;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    private DownloadObj obj;
    private String url;
    private Type type;

    public DownloadObj getObj() {
        return obj;
    }

    /**
     * obj must not be null, because its mp3Url is read straight away.
     */
    public void setObj(DownloadObj obj) {
        this.obj = obj;
        setUrl(obj.mp3Url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public abstract void bind(Context context);

    public abstract void start();

    public abstract void refresh();

    public abstract View getAnchorView();

    public AbsHolder(@NonNull View itemView, Type type) {
        super(itemView);
        this.type = type;
        mContext = itemView.getContext();
    }

}
