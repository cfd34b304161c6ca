/*
 * Binds book rows for a list screen, choosing one of two layouts from the module type given at
 * construction. Every data-loading override stamps that type onto each item before handing it to
 * the base adapter. Each row has a playlist toggle that flips the bean's flag and redraws the
 * toggle. When adding, it also flies the cover image toward a bottom view of BookListActivity. It
 * then sends an add or delete request, and on success asks GetPlayListManger to reload its list.
 * The animation helpers share the position arrays held as fields.
 */
package club.bravevex.lovebook.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookBaseBean;
import club.bravevex.lovebook.dto.CommonBookListBean;
import club.bravevex.lovebook.manager.PlayManager.getPlayList.GetPlayListManger;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.bookList.BookListActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Items must be CommonBookListBean.ResultBean.ListBean instances, because convert casts each item
 * to that type.
 */
public class CommonBookListManageAdapter<T extends BookBaseBean> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * Built lazily on the first convert call, since it needs a Context. It rounds corners by dp_3
     * and shows no_booklist while loading and on error.
     */
    private RequestOptions options;
    /**
     * Circle-cropped with disk and memory caching off; used only for the small flying image in
     * addAnimation.
     */
    private RequestOptions animOptions;
    /**
     * Zero means not yet resolved. The first convert sets it to dp_30 in pixels, before any toggle
     * click can reach addAnimation.
     */
    private int animViewSize = 0;
    /**
     * Scratch arrays reused by every addAnimation call. Each call overwrites start, end and
     * control, so they hold only the latest flight's points.
     */
    int[] startPosition = new int[2];
    int[] endPosition = new int[2];
    int[] controlPosition = new int[2];
    /**
     * Filled by the path animator's update listener on each frame and read back immediately to
     * place the flying view.
     */
    final float[] currentPosition = new float[2];
    /**
     * "2" selects the poetry layout; any other value selects the common layout (see
     * getCurItemType).
     */
    private String moduleType = "";
    public static final int COMMONBOOKTYPE_VALUE = 1;
    public static final int POETRYBOOKTYPE_VALUE = 2;


    /**
     * Each layout is registered under its item type, so BaseMultiItemQuickAdapter can pick the
     * layout from the type the overrides stamp on the data.
     */
    public CommonBookListManageAdapter(@Nullable List<T> data, String moduleType) {
        super(data);
        this.moduleType = moduleType;
        addItemType(COMMONBOOKTYPE_VALUE, R.layout.item_newbook4);
        addItemType(POETRYBOOKTYPE_VALUE, R.layout.item_newpoetry2);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The three lazy initialisations run on the first bind and are skipped afterwards, because
        // their checked fields stay non-null or non-zero.
        if (options == null) {

            CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_booklist)
                    .error(R.mipmap.no_booklist)
                    .transform(transformation);
            this.options = options;
        }
        if (animViewSize == 0) {
            animViewSize = getContext().getResources().getDimensionPixelSize(R.dimen.dp_30);
        }
        if (animOptions == null) {
            animOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        }
        CommonBookListBean.ResultBean.ListBean bean = (CommonBookListBean.ResultBean.ListBean) item;
        LinearLayout addPlayListLl = helper.getView(R.id.add_playlist_ll);

        // The toggle is looked up by id in both layouts; the listener is attached only when the
        // view is found.
        if (addPlayListLl != null) {
            addPlayListLl.setTag(helper.getAdapterPosition());
            addPlayListLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // b is the state before this click, and any value other than "1" counts as not
                    // added. Example: flag "0" gives b false, so the toggle is selected, the flag
                    // becomes "1", the cover flies, and getAddPlayList runs.
                    boolean b = "1".equals(bean.getIsPlayList());
                    changeSelectStatus(addPlayListLl, !b);
                    // The bean is flipped before the server answers, so a later rebind of this row
                    // shows the new state at once.
                    bean.setIsPlayList(b ? "0" : "1");
                    if (!b) {
                        addAnimation(addPlayListLl, bean.getImageUrl());
                    }
                    if (b) {
                        getDelete(bean.getBookId());
                    } else {
                        getAddPlayList(bean.getBookId());
                    }
                }
            });
        }
        // Recomputed on every bind so that a recycled row shows this bean's state rather than the
        // previous item's.
        boolean b = "1".equals(bean.getIsPlayList());
        changeSelectStatus(addPlayListLl, b);
        // The view type is the one stamped by getCurItemType when the data was added.
        switch (helper.getItemViewType()) {
            case COMMONBOOKTYPE_VALUE:
                helper.setText(R.id.newbook_des, bean.getSpread());
                helper.setText(R.id.newbook_title, bean.getBookName());
                helper.setText(R.id.newbook_num, String.format(getContext().getString(R.string.listener_num), bean.getClickRate()));
                // The read marker shows only when isFinish equals exactly 1.
                helper.setVisible(R.id.newbook_read, bean.getIsFinish() == 1 ? true : false);
                ImageLoader.loadImage(getContext(), bean.getImageUrl(), options, (ImageView) helper.getView(R.id.new_book_iv));
                // A new listener is set on every bind, replacing the recycled row's old one, so a
                // tap opens the detail page for the bean bound last.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("_bookId", bean.getBookId());
                        getContext().startActivity(intent);
                    }
                });
                break;
            case POETRYBOOKTYPE_VALUE:
                // Unlike the common branch, this branch builds fresh options on every bind, with
                // the same corner, placeholder and error settings as the cached ones.
                CornerTransform transformation2 = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
                RequestOptions options2 = new RequestOptions()
                        .placeholder(R.mipmap.no_booklist)
                        .error(R.mipmap.no_booklist)
                        .transform(transformation2);
                helper.setText(R.id.newbook_des, bean.getSpread());
                helper.setText(R.id.newbook_title, bean.getBookName());
                helper.setText(R.id.newbook_num, String.format(getContext().getString(R.string.listener_num), bean.getClickRate()));
                helper.setVisible(R.id.newbook_read, bean.getIsFinish() == 1 ? true : false);
                ImageLoader.loadImage(getContext(), bean.getImageUrl(), options2, (ImageView) helper.getView(R.id.new_book_iv));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("_bookId", bean.getBookId());
                        getContext().startActivity(intent);
                    }
                });
                break;
        }
    }


    /**
     * The five data-loading overrides all stamp the item type before delegating. Without that,
     * items would keep whatever type they arrived with, and the adapter could pick the wrong
     * layout.
     */
    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        for (T t : newData) {
            t.setItemType(getCurItemType());
        }
        super.addData(newData);
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        // A null list skips the stamping and is passed to the base adapter as is.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setItemType(getCurItemType());
            }
        }
        super.setNewData(data);
    }

    @Override
    public void replaceData(@NonNull Collection<? extends T> newData) {
        for (T t : newData) {
            t.setItemType(getCurItemType());
        }
        super.replaceData(newData);
    }

    @Override
    public void addData(@NonNull T data) {
        data.setItemType(getCurItemType());
        super.addData(data);

    }

    @Override
    public void addData(int position, @NonNull T data) {
        data.setItemType(getCurItemType());
        super.addData(position, data);
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends T> newData) {
        for (T t : newData) {
            t.setItemType(getCurItemType());
        }
        super.addData(position, newData);
    }

    /**
     * Maps moduleType to a layout type. For example, "2" returns POETRYBOOKTYPE_VALUE; "1", "3",
     * "4" and any other string return COMMONBOOKTYPE_VALUE.
     */
    private int getCurItemType() {
        int itemTypeNewestCover;
        switch (moduleType) {
            case "2":
                itemTypeNewestCover = POETRYBOOKTYPE_VALUE;
                break;
            case "1":
            case "3":
            case "4":
            default:
                itemTypeNewestCover = COMMONBOOKTYPE_VALUE;
                break;
        }
        return itemTypeNewestCover;
    }

    /**
     * Expects the toggle's first child to be the icon ImageView and its second to be the label
     * TextView; a missing child is skipped.
     */
    private void changeSelectStatus(LinearLayout ll, boolean select) {
        ll.setSelected(select);
        ImageView icon = (ImageView) ll.getChildAt(0);
        TextView text = (TextView) ll.getChildAt(1);
        if (icon != null) {
            // A positive state_checked marks the icon checked. The negated id is the state-list
            // convention for "not checked", so the drawable switches between its two states.
            icon.setImageState(new int[]{android.R.attr.state_checked * (select ? 1 : -1)}, true);
        }
        if (text != null) {
            if (select) {
                text.setText(R.string.playListAdded);
            } else {
                text.setText(R.string.playList);
            }
            text.setSelected(select);
        }
    }


    /**
     * Does nothing for a null view.
     */
    private void addAnimation(View view, String url) {
        if (view == null) {
            return;
        }
        // Start point: the flying view is centred horizontally on the toggle and lifted above it.
        // Example: toggle at (100, 500), 200×60, size 30 gives x = 100 + 85 = 185 and y = 500 − 30
        // − 15 = 455.
        view.getLocationOnScreen(startPosition);
        startPosition[0] = startPosition[0] + (view.getWidth() - animViewSize) / 2;
        startPosition[1] = startPosition[1] - animViewSize - (view.getHeight() - animViewSize) / 2;

        // The flight runs only when the adapter's Context is a BookListActivity; otherwise only
        // the toggle and the request happen.
        if (getContext() instanceof BookListActivity) {
            View youngView = ((BookListActivity) getContext()).getBottomView();


            youngView.getLocationOnScreen(endPosition);

            // The end point uses the same centring and lift rules, applied to the activity's
            // bottom view.
            endPosition[0] = endPosition[0] + (youngView.getWidth() - animViewSize) / 2;
            endPosition[1] = endPosition[1] - animViewSize - (youngView.getHeight() - animViewSize) / 2;

            // Taking x from the end point and y from the start point makes the quadratic curve
            // leave sideways before bending toward the target.
            controlPosition[0] = endPosition[0];
            controlPosition[1] = startPosition[1];

            final ImageView animView = new ImageView(getContext());
            // The image is overlaid on the window's content frame, so it can move across the list
            // without clipping.
            final FrameLayout rootView = (FrameLayout) ((BookListActivity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.addView(animView);

            ImageLoader.loadImage(getContext(), url, animOptions, animView);

            // addView gives the child default layout params, which is why they exist here to
            // resize.
            animView.getLayoutParams().width = animViewSize;
            animView.getLayoutParams().height = animViewSize;
            animView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            animView.setVisibility(View.VISIBLE);
            animView.setX(startPosition[0]);
            animView.setY(startPosition[1]);

            Path path = new Path();
            path.moveTo(startPosition[0], startPosition[1]);
            path.quadTo(controlPosition[0], controlPosition[1], endPosition[0], endPosition[1]);

            final PathMeasure pathMeasure = new PathMeasure();
            pathMeasure.setPath(path, false);
            // Animates the distance travelled along the curve from 0 to its full length over 800
            // ms at constant speed. The listener turns each distance into a point with getPosTan.
            ValueAnimator anim = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(800);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    pathMeasure.getPosTan(value, currentPosition, null);
                    animView.setX(currentPosition[0]);
                    animView.setY(currentPosition[1]);
                }
            });
            anim.start();
            // Spins the flying image one full turn over 500 ms while it travels.
            ObjectAnimator animator = ObjectAnimator.ofFloat(animView, "rotation", 360);
            animator.setDuration(500);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.start();
            // Pulses the bottom view from 0.9 up to 1.1 and back to 1, over the same 800 ms as the
            // flight.
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(youngView, "scaleX", 0.9f, 1.1f, 1f);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(youngView, "scaleY", 0.9f, 1.1f, 1f);
            scaleX1.setInterpolator(new AccelerateInterpolator());
            scaleY1.setInterpolator(new AccelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX1).with(scaleY1);
            set.setDuration(800);
            set.start();

            // Added after start, but it still receives the end event. Removing the view there
            // keeps finished images from piling up in the content frame.
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.removeView(animView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Reads the user id and token from SharedPreferences, defaulting to empty strings. It posts
     * them with the book id, under the key "bookIds", as a JSON body. The call runs on the io
     * scheduler and its result is delivered on the main thread.
     */
    private void getAddPlayList(String bookid) {
        String userId = (String) SPUtils.get(getContext(), "userid", "");
        String token = (String) SPUtils.get(getContext(), "token", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("bookIds", bookid);
        params.put("userId", userId);
        params.put("token", token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

        RequestLoader.getApi().getBookAddPlayList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseDto data) {
                        // Any successful response triggers a playlist reload; the BaseDto contents
                        // are not inspected.
                        GetPlayListManger.getInstance().getList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; the bean flag flipped in the click
                        // handler stays as it is.
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }

    /**
     * Same request pattern as getAddPlayList, but it sends the id under "bookId" to the clean
     * endpoint. Success reloads the playlist and failure shows the same toast.
     */
    private void getDelete(String bookid) {
        String userId = (String) SPUtils.get(getContext(), "userid", "");
        String token = (String) SPUtils.get(getContext(), "token", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("bookId", bookid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

        RequestLoader.getApi().getBookCleanPlayList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseDto data) {
                        GetPlayListManger.getInstance().getList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }
}
