/*
 * Builds a reading check-in. The user either picks an online book or types an offline title,
 * writes a reflection of at least 10 characters, may attach photos, and submits. The online book
 * comes from the intent, from the book-picker screen, or from the last check-in. On start the
 * presenter is asked for the passed book's check-in count, or for the last check-in, and its
 * answer arrives in clockNumResult or clockNumResultLast, which fill readClockNum and the book
 * card. Submitting goes through addClock. With photos, the presenter uploads them first and calls
 * back returnImage, which sends the check-in; without photos, addClock sends it directly.
 * clockSuccess then reopens MainActivity and finishes.
 */
package club.bravevex.lovebook.page.readClock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.GridViewAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookClockNumBean;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.dto.ReadClockDataBean;
import club.bravevex.lovebook.dto.ReadClockShareBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.pictureSelector.FullyGridLayoutManager;
import club.bravevex.lovebook.page.pictureSelector.GridImageAdapter;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Constants;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.GlideEngine;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.ClockInActivityPopup;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.XEditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/page/readClock/ReadClockActivity")
@ContentView(layoutId = R.layout.activity_read_clock)
@Presenter(ReadClockPresenter.class)
public class ReadClockActivity extends BaseMVPActivity<IReadClockActivity.Presenter> implements IReadClockActivity.View {
    /**
     * Book handed in through the intent extra "data". When it is non-null, initViews starts in
     * online mode with this book already on the card.
     */
    private BookDetailBean.ResultBean bookDetailBean;
    /**
     * Request code for the book-picker screen. onActivityResult matches it to read the chosen
     * book's extras.
     */
    private final static int SCANNIN_GREQUEST_CODE = 1;
    @BindView(R.id.comment_num)
    TextView tv_num;
    @BindView(R.id.read_choicebook)
    RelativeLayout read_choicebook;
    @BindView(R.id.read_rl1)
    RelativeLayout read_rl1;
    @BindView(R.id.radio_online)
    RadioButton radio_online;
    @BindView(R.id.radio_outline)
    RadioButton radio_outline;
    /**
     * Switched by the radio buttons and by clockNumResultLast. In offline mode addClock takes the
     * typed title and clears book_id, and the parent-word flag can only be "1" while this is true.
     */
    private boolean online = true;//是否线上书（默认为线上书）
    /**
     * Gates online submission: addClock refuses with a toast while this is false. clockSuccess
     * only considers the share popup when it is true.
     */
    private boolean herebook = false;//是否已选择书
    @BindView(R.id.read_bookadd)
    RelativeLayout read_bookadd;
    @BindView(R.id.read_bookhere)
    RelativeLayout read_bookhere;
    @BindView(R.id.read_bookhere_iv)
    ImageView read_bookhere_iv;
    @BindView(R.id.read_bookhere_name)
    TextView read_bookhere_name;
    @BindView(R.id.read_bookhere_author)
    TextView read_bookhere_author;
    @BindView(R.id.read_bookhere_clock)
    TextView read_bookhere_clock;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_btn_clock)
    TextView tv_btn_clock;
    @BindView(R.id.clock_name)
    XEditText clock_name;
    @BindView(R.id.clock_bookname)
    EditText clock_bookname;
    @BindView(R.id.readclock_ll)
    LinearLayout readclock_ll;
    @BindView(R.id.readclock_cb)
    CheckBox readclock_cb;
    /**
     * Stays empty for typed offline titles, because addClock resets it before sending an offline
     * check-in.
     */
    private String book_id = "";//添加书籍的书籍Id
    private String book;//书名（包含线上和线下）
    /**
     * Kept as a string and sent as-is. The count labels show this value minus one, and it falls
     * back to "1" when no count is known.
     */
    private String readClockNum = "";//该书第几次打卡
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Image paths behind the GridView. The item-click logic in initGridView treats four as the
     * limit.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Media chosen in the picture selector. onActivityResult replaces it as a whole, and selectPic
     * hands it back as selectionData so earlier picks appear selected again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt from selectList on every submit, so a repeated submit never carries paths from an
     * earlier attempt.
     */
    private List<String> piclist = new ArrayList<>();//要上传到服务器的照片地址集合

    /**
     * Sets the starting state. With a book in the intent it fills the card and asks for that
     * book's count; otherwise it asks for the last check-in. Then it wires the title bar, the
     * title focus listener, both image grids and the comment watcher.
     */
    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            bookDetailBean = (BookDetailBean.ResultBean) intent.getSerializableExtra("data");
        }

        if (bookDetailBean != null) {//传入了书籍
            online = true;
            herebook = true;
            read_bookadd.setVisibility(View.GONE);
            read_bookhere.setVisibility(View.VISIBLE);
            CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(transformation);
            // The cover comes from the first mp3 entry. A book without one shows no cover.
            if (bookDetailBean.getMp3List() != null && bookDetailBean.getMp3List().size() > 0) {
                Glide.with(this).load(bookDetailBean.getMp3List().get(0).getMp3ImageUrl()).apply(options).into(read_bookhere_iv);
            }
            read_bookhere_name.setText(bookDetailBean.getBookName());
            read_bookhere_author.setText(bookDetailBean.getBookAuthor());
            book_id = bookDetailBean.getBookId();
            readclock_ll.setVisibility(View.VISIBLE);
            // The reply lands in clockNumResult. An error reply with code "107" reaches parseError
            // instead, which drops the selected book.
            getPresenter().getClockNum(bookDetailBean.getBookId(), bookDetailBean.getBookName());
        } else {//默认
            // The answer arrives in clockNumResultLast, which may switch the screen into online or
            // offline mode depending on the previous check-in.
            getPresenter().getClockLast();
        }
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
                // The title bar's right button submits exactly like tv_btn_clock.
                addClock();
            }
        });
        titleView.setAppTitle("新建打卡");
        titleView.setRightTitle("确认打卡");
        // Attached whenever no book came in the intent. herebook is still false here because the
        // last-check-in reply is asynchronous, so a book it restores later does not remove the
        // listener.
        if (!herebook) {
            //当EditText失去焦点时
            clock_bookname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    if (!focus) {//如果失去焦点
                        String bookName = clock_bookname.getText().toString().trim();
                        // Only a non-blank trimmed title triggers a lookup. It uses an empty book
                        // id, so the count is requested by title alone.
                        if (!ClassPathResource.isEmptyOrNull(bookName)) {//如果输入框有数据
                            //1.获取书籍打卡次数
                            getPresenter().getClockNum("", bookName);
                        }
                    }
                }
            });
        }
        initGridView();
        initRecycler();
        initEditText();
    }

    /**
     * ButterKnife routes clicks on these three views here.
     */
    @OnClick({R.id.read_bookadd, R.id.delete_bookhere, R.id.tv_btn_clock})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_bookadd://选择书籍
                // The picker's reply comes back to onActivityResult under SCANNIN_GREQUEST_CODE.
                NavigationController.goToChooseReadClockBookPage(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.delete_bookhere:
                // Only clears the flag and swaps the cards. book_id and readClockNum keep their
                // old values until a new book is picked, and an online submit is refused until
                // then.
                herebook = false;
                read_bookadd.setVisibility(View.VISIBLE);
                read_bookhere.setVisibility(View.GONE);
                break;
            case R.id.tv_btn_clock:
                addClock();
                break;
        }
    }

    /**
     * Validates in order: repeated tap, book, comment present, comment length. Online needs
     * herebook; offline needs a typed title. Any failed check shows a toast and returns. After all
     * checks pass, it either hands the photo paths to the presenter for upload, continuing in
     * returnImage, or sends the check-in at once with an empty image path.
     */
    private void addClock() {
        // Returns early when ClassPathResource.isFastClick reports a repeated tap, since both the
        // title button and tv_btn_clock call this method.
        if (ClassPathResource.isFastClick()) return;
        String comm = comment.getText().toString();
        if (online) {
            if (!herebook) {
                ToastManager.getInstance().show("请选择书籍");
                return;
            }
            // The online title is read from the card label, which holds whichever source filled it
            // last: intent, picker or last check-in.
            book = read_bookhere_name.getText().toString();
        } else {
            book = clock_bookname.getText().toString();
            // Cleared so that an id left over from an earlier online selection is not sent
            // together with a typed offline title.
            book_id = "";
            if (ClassPathResource.isEmptyOrNull(book)) {
                ToastManager.getInstance().show("请填写书名");
                return;
            }
        }
        if (ClassPathResource.isEmptyOrNull(comm)) {
            ToastManager.getInstance().show("请填写您的感想");
            return;
        }
        // comm is not trimmed, so spaces count toward the minimum. For example, 9 characters are
        // rejected and 10 pass.
        if (comm.length() < 10) {
            ToastManager.getInstance().show(mContext.getResources().getString(R.string.textLengthLeast20));
            return;
        }
        //1.获取照片
        piclist.clear();
        for (LocalMedia localMedia : selectList) {
            String path;
            // Compressed beats cut because the selector crops before compressing. Otherwise it
            // uses the real path, or the Android Q copy when no real path is set.
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            } else if (localMedia.isCut()) {
                path = localMedia.getCutPath();
            } else {
                path = !TextUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath() : localMedia.getAndroidQToPath();
            }
            piclist.add(path);
        }
        // With photos the send is deferred: the presenter gets the paths, and the check-in is sent
        // later from returnImage.
        if (piclist.size() > 0) {
            getPresenter().upLoadQiNiuData(piclist);
        } else {//直接添加打卡
            String stuName = clock_name.getText().toString();//学生姓名
            String feel = comment.getText().toString();
            // The flag is "1" only for an online book with the checkbox ticked. The checkbox row
            // is hidden in offline mode, so its state is ignored there.
            String clockParentWordSwitch = "0";
            if (online && readclock_cb.isChecked()) {
                clockParentWordSwitch = "1";
            }
            // Same argument order as in returnImage. The third argument is the image path, empty
            // here because nothing was attached.
            getPresenter().addClock(book, readClockNum, "", DateUtils.getTodayDateTimess(), feel, stuName, book_id, clockParentWordSwitch);
        }
    }

    /**
     * Example: frequency "3" sets readClockNum to "3" and the label to 已打卡2次. An empty frequency
     * sets "1" but leaves the label unchanged.
     */
    @Override
    public void clockNumResult(@NotNull BookClockNumBean.ResultBean clockNumBean) {
        if (!ClassPathResource.isEmptyOrNull(clockNumBean.getFrequency())) {
            readClockNum = clockNumBean.getFrequency();
            //读书打卡次数为这次减一
            read_bookhere_clock.setText("已打卡" + (Integer.valueOf(readClockNum) - 1) + "次");
        } else {
            readClockNum = "1";
        }
    }

    /**
     * Base handling always runs first. Code "107" additionally resets the count label to 1 and
     * shows the add-book card again, so an online submit needs a new pick.
     */
    @Override
    public void parseError(String code, String msg, BaseDto baseDto) {
        super.parseError(code, msg, baseDto);
        if ("107".equals(code)) {
            readClockNum = "1";
            read_bookhere_clock.setText("已打卡1次");
            herebook = false;
            read_bookadd.setVisibility(View.VISIBLE);
            read_bookhere.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the last child, while fewer than four images are held, opens the selector for the
     * remaining slots; for example, one image gives selectPic(3). With four images, or on any
     * other child, it opens the viewer at that position.
     */
    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 4) {
                        viewPluImg(position);
                    } else {
                        selectPic(4 - mPicList.size());
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    /**
     * The RecyclerView's add tile always asks the selector for up to six, matching setSelectMax(6)
     * on the adapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter
            .onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic(6);
        }
    };

    /**
     * Four columns via FullyGridLayoutManager. The adapter receives the current selectList, and
     * onActivityResult sets the new list on it after each pick. The method ends with clearCache,
     * so cropped and compressed files left over before this screen opened are deleted.
     */
    private void initRecycler() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The guard avoids indexing into an empty list. The preview type is chosen from
                // the item's MIME type.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(ReadClockActivity.this)
                                    .themeStyle(R.style.picture_default_style) // 主题样式设置
                                    .openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(ReadClockActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(ReadClockActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // 清理图片缓存，包括裁剪、压缩后的图片
        clearCache();
    }

    /**
     * Keeps the counter label, its colour and the button background in step with the comment text.
     */
    private void initEditText() {
        comment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
                System.out.println("s=" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 1000; for example, 250 characters show
                // 250/1000.
                int number = s.length();
                tv_num.setText(number + "/1000");
                selectionStart = comment.getSelectionStart();
                selectionEnd = comment.getSelectionEnd();
                // Past 1000 characters it deletes the character before the cursor, writes the text
                // back, restores the cursor, then turns the counter red and shows a toast.
                if (temp.length() > 1000) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    comment.setText(s);
                    comment.setSelection(tempSelection);
                    tv_num.setTextColor(getResources().getColor(R.color.red_color));
                    ToastManager.getInstance().show(mContext.getResources().getString(R.string.textLengthMost));
                } else {
                    tv_num.setTextColor(getResources().getColor(R.color.text_gray));
                }
                // Only visual: the button takes the active shape once any text exists, but
                // addClock still applies its own length check.
                if (temp.length() > 0) {
                    tv_btn_clock.setBackground(mContext.getResources().getDrawable(R.drawable.shape_readclock));
                } else {
                    tv_btn_clock.setBackground(mContext.getResources().getDrawable(R.drawable.shape_c7c9d4));
                }
            }
        });
    }

    /**
     * 清理缓存 包括裁剪和压缩后的缓存，注意：需要系统sd卡权限
     */
    private void clearCache() {
        // Without write permission it only requests it with request code 1, and the cleanup is
        // skipped for this launch.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(mContext);
        } else {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Every result is forwarded to UMShareAPI before the RESULT_OK check, so sharing callbacks
     * also see cancelled results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The new selection replaces selectList entirely and is set on the adapter again
            // before redrawing.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
            case SCANNIN_GREQUEST_CODE:
                // 选择书籍结果回调
                Bundle bundle = data.getExtras();
                String book_name = bundle.getString("book_name");
                String book_iv = bundle.getString("book_iv");
                bundle.getString("book_type");
                String book_author = bundle.getString("book_author");
                bundle.getString("book_click");
                // The picked id replaces any earlier one and is sent with the next online
                // check-in.
                book_id = bundle.getString("book_id");
                herebook = true;
                read_bookadd.setVisibility(View.GONE);
                read_bookhere.setVisibility(View.VISIBLE);
                CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(transformation);
                Glide.with(this).load(book_iv).apply(options).into(read_bookhere_iv);
                read_bookhere_name.setText(book_name);
                read_bookhere_author.setText(book_author);
                //1.获取书籍打卡次数
                getPresenter().getClockNum(book_id, book_name);
                break;
        }
    }

    /**
     * picNum caps the picks in this session. The gallery shows images only, opens in
     * multiple-selection mode with camera and preview, skips cropping, and compresses at quality
     * 80 unless the image is under 100 KB. Results return under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPic(int picNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                //图片加载引擎
                .imageEngine(GlideEngine.createGlideEngine())
                //主题样式设置
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(true)// 是否开启自定义相机
                //国际化
                .setLanguage(0)
                .isPageStrategy(true)// 是否开启分页策略
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setRecyclerAnimationMode(2)// 列表动画效果
                .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阈值列表是否启用蒙层效果
                .maxSelectNum(picNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向
                .isOriginalImageControl(true)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 取值0-100,压缩图片质量
                .synOrAsy(true)// 同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)//裁剪比例
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(selectList)// 是否传入已选图片，单选数据回显
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 外部预览图片
     *
     * @param position
     */
    private void viewPluImg(int position) {
        // Opens the viewer on mPicList at the given index. The last argument is passed through to
        // NavigationController as-is.
        NavigationController.goToPlusImagePage(this, position, mPicList, 10);
    }

    /**
     * While the comment box can scroll either way, it keeps the parent from intercepting the drag
     * and releases it on finger up. Returning false lets the EditText still handle the touch
     * itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initScrollHandler() {
        comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按能否上下滑动来判断
                if (comment.canScrollVertically(1) || comment.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //当手指松开时，让父控件重新获取触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Acts only for the button that became checked, since unchecking the other button also fires
     * this with isChecked false. Online shows the book area and the parent-word row; offline shows
     * the title input and hides that row.
     */
    @OnCheckedChanged({R.id.radio_online, R.id.radio_outline})
    public void onRadioCheck(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.radio_online:
                if (isChecked) {
                    read_choicebook.setVisibility(View.VISIBLE);
                    read_rl1.setVisibility(View.GONE);
                    readclock_ll.setVisibility(View.VISIBLE);
                    online = true;
                }
                break;
            case R.id.radio_outline:
                if (isChecked) {
                    read_choicebook.setVisibility(View.GONE);
                    read_rl1.setVisibility(View.VISIBLE);
                    readclock_ll.setVisibility(View.GONE);
                    online = false;
                }
                break;
        }
    }

    /**
     * 七牛云路径
     *
     * @param imagePath 照片地址
     */
    @Override
    public void returnImage(@NotNull String imagePath) {
        String stuName = clock_name.getText().toString();//学生姓名
        String feel = comment.getText().toString();
        String clockParentWordSwitch = "0";
        if (online && readclock_cb.isChecked()) {
            clockParentWordSwitch = "1";
        }
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = "";
        }
        getPresenter().addClock(book, readClockNum, imagePath, DateUtils.getTodayDateTimess(), feel, stuName, book_id, clockParentWordSwitch);
    }

    /**
     * 打卡后
     */
    @Override
    public void clockSuccess(@NotNull ReadClockShareBean resultBean) {
        if (herebook) {//选择书籍打卡
            String isPunchShare = resultBean.isPunchShare();
            if ("1".equals(isPunchShare)) {
                ClockInActivityPopup clockInPopup = new ClockInActivityPopup(mContext);
                clockInPopup.setData(resultBean);
                clockInPopup.showPopupWindow();
                clockInPopup.setOnSelectedListener(new ClockInActivityPopup.OnSelectedListener() {
                    @Override
                    public void onSelect() {
                        Constants.isAddClock = true;
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("chooseWhichFragment", 1);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                Constants.isAddClock = true;
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("chooseWhichFragment", 1);
                startActivity(intent);
                finish();
            }
        } else {
            Constants.isAddClock = true;
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("chooseWhichFragment", 1);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void clockNumResultLast(@NotNull ReadClockDataBean.ResultBean resultBean) {
        if (!ClassPathResource.isEmptyOrNull(resultBean.getStuName())) {
            clock_name.setText(resultBean.getStuName());
        }
        if (!ClassPathResource.isEmptyOrNull(resultBean.getBookId())) {
            herebook = true;
            read_bookadd.setVisibility(View.GONE);
            read_bookhere.setVisibility(View.VISIBLE);
            CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(transformation);
            Glide.with(this).load(resultBean.getImageUrl()).apply(options).into(read_bookhere_iv);
            read_bookhere_name.setText(resultBean.getBookName());
            read_bookhere_author.setText(resultBean.getBookAuthor());
            if (!TextUtils.isEmpty(resultBean.getFrequency())) {
                readClockNum = resultBean.getFrequency();
                read_bookhere_clock.setText("已打卡" + (Integer.valueOf(readClockNum) - 1) + "次");
            } else {
                readClockNum = "1";
                read_bookhere_clock.setText("已打卡1次");

            }
            book_id = resultBean.getBookId();
            // setChecked does not fire the listener when the button is already checked, so
            // visibility and the online flag are also set explicitly here.
            radio_online.setChecked(true);
            read_choicebook.setVisibility(View.VISIBLE);
            read_rl1.setVisibility(View.GONE);
            online = true;
        } else {
            if (!ClassPathResource.isEmptyOrNull(resultBean.getBookName())) {
                clock_bookname.setText(resultBean.getBookName());
            }
            if (!TextUtils.isEmpty(resultBean.getFrequency())) {
                readClockNum = resultBean.getFrequency();
            } else {
                readClockNum = "1";
            }
            herebook = false;
            online = false;
            radio_outline.setChecked(true);
            read_choicebook.setVisibility(View.GONE);
            read_rl1.setVisibility(View.VISIBLE);
        }
        // Set last, so the parent-word row matches the mode chosen by either branch above.
        if (online)
            readclock_ll.setVisibility(View.VISIBLE);
        else
            readclock_ll.setVisibility(View.GONE);
    }
}
