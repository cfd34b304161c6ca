/*
 * Lets the user create a reading check-in record: pick a book from a chooser (online mode) or type
 * a book name (offline mode), enter a count, a reader name, a thought of up to 140 characters and
 * up to six pictures, then submit it. On start it either shows a book passed in by the caller or
 * loads the user's last record to prefill the form. Network replies arrive on RxJava or OkGo
 * callbacks, which store beans in fields and post numbered messages to MyHandler; the handler
 * updates the views. When pictures are chosen, submission takes two steps: upload the files, then
 * post the record with the returned URL.
 */
package club.bravevex.lovebook.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.dto.BookClockNumBean;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.bean.QiNiuPicBean;
import club.bravevex.lovebook.bean.ReadClockDataBean;
import club.bravevex.lovebook.contants.Constants;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.ui.wxpic.FullyGridLayoutManager;
import club.bravevex.lovebook.ui.wxpic.GridImageAdapter;
import club.bravevex.lovebook.ui.wxpic.GridViewAdapter;
import club.bravevex.lovebook.ui.wxpic.PictureSelectorConfig;
import club.bravevex.lovebook.ui.wxpic.PlusImageActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.DialogCreator;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Besides its own click handling, the activity receives the radio group's mode changes. Its fields
 * online and herebook decide which book source the submit path reads.
 */
public class ReadClockActivity extends BaseActivity implements View.OnClickListener,  RadioGroup.OnCheckedChangeListener{
    private static final String TAG = "ReadClockActivity";
    private LinearLayout back;
    private TextView title;
    private RelativeLayout right_tv_click;
    private TextView right_tv;
    private Context mContext;
    private Context context;
    /**
     * The book name and id sent on submit. book_id is set when a book is chosen, loaded or passed
     * in, and cleared to empty for offline submissions.
     */
    private  String book,book_id="";
    private TextView tv_clock;
    private TextView tv_num;
    private EditText comment;
    private TextView clock_time;
    private EditText clock_bookname;
    private TextView clock_num;
    private EditText clock_name;

    private GridView gridView;
    /**
     * Paths shown by the GridView; the grid's click logic caps it at four entries.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private GridViewAdapter mGridViewAddImgAdapter; //gridview的adapter
    /**
     * Request code for the book chooser, matched in onActivityResult to read the chosen book's
     * extras.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private int themeId;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Media the picture selector returned. The RecyclerView adapter shows it, and it is passed
     * back to the selector so earlier picks stay checked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Compressed file paths rebuilt from selectList on each submit and uploaded before the record
     * is posted.
     */
    private List<String> piclist = new ArrayList<>();
    private RelativeLayout read_bookadd;
    private RelativeLayout read_bookhere;
    private String book_name;
    private String book_iv;
    private String book_type;
    private String book_author;
    private String book_click;
    private TextView read_bookhere_name;
    private TextView read_bookhere_type;
    private TextView read_bookhere_author;
    private TextView read_bookhere_clock;
    private RoundImageView read_bookhere_iv;
    private ImageView delete_bookhere;
    /**
     * The last parsed reply. Any request callback can overwrite it, and handler messages 2 and 3
     * read its message text.
     */
    private JsonResult result;
    private RadioGroup radio_group;
    private RadioButton radio_online,radio_outline;
    /**
     * online is true when the chooser row is active and false when the typed-name row is. herebook
     * is true only while a chosen book card is shown; the online submit path requires it.
     */
    private boolean online=true,herebook;
    private RelativeLayout read_rl1,read_choicebook;
    private BookClockNumBean bookClockNumBean;
    /**
     * URL string from the upload reply; it is sent as imgUrls with the record.
     */
    private String upurl;
    private QiNiuPicBean qiNiuPicBean;
    private ReadClockDataBean readClockDataBean;
    private Dialog dialog;
    private LinearLayout readclock_ll;
    private CheckBox readclock_cb;
    private BookDetailBean bookDetailBean;
    /**
     * Every network callback in this class posts to this one handler, so view updates run on the
     * main looper in the order messages were posted.
     */
    private final MyHandler handler= new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readclock);
        context=this;
        Intent intent=getIntent();
        if (intent!=null){
            bookDetailBean= (BookDetailBean) intent.getSerializableExtra("data");
        }

        // Views must be bound before initValue sets listeners and text on them.
        initView();
        initValue();
        // mContext must be set before initGridView, because the grid adapter is built with it.
        mContext = this;
        initGridView();
        initRecycler();
        initEditText();
        // A book passed in by the caller takes priority over the last saved record. Message 8 is
        // only posted here, so it runs after onCreate returns and the views are ready.
        if (bookDetailBean!=null&&bookDetailBean.getResult()!=null){
            handler.sendEmptyMessage(8);
        }else {
            getReadClockData();
        }

        initScrollHandler();
    }

    /**
     * Keeps the comment counter in step with the text and caps the thought at 140 characters.
     */
    private void initEditText() {
        comment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the text after each change so afterTextChanged can check its length.
                temp = s;
                System.out.println("s=" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over the fixed limit, for example "37/140".
                tv_num.setText(s.length() + "/" + 140);
                selectionStart = comment.getSelectionStart();
                selectionEnd = comment.getSelectionEnd();
                // Over the limit, one character before the cursor is deleted. Typing a 141st
                // character with the cursor at 141 deletes the range 140 to 141, then the cursor
                // is put back at its old index and the counter turns red.
                if (temp.length() > 140) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    comment.setText(s);
                    comment.setSelection(tempSelection);
                    tv_num.setTextColor(getResources().getColor(R.color.red_color));
                    ToastUtils.showToast(ReadClockActivity.this,"您最多输入140字哦!");
                }else {
                    tv_num.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }
        });
    }



    /**
     * Binds every view and starts in online mode, with the chooser row shown and the typed-name
     * row hidden.
     */
    private void initView() {
        back= (LinearLayout) findViewById(R.id.back);
        title= (TextView) findViewById(R.id.title);
        clock_time= (TextView) findViewById(R.id.clock_time);
        clock_bookname= (EditText) findViewById(R.id.clock_bookname);
        clock_num= (TextView) findViewById(R.id.clock_num);
        clock_name= (EditText) findViewById(R.id.clock_name);
        comment= (EditText) findViewById(R.id.comment);
        right_tv_click= (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv=(TextView)findViewById(R.id.right_tv);
        read_bookadd= (RelativeLayout) findViewById(R.id.read_bookadd);
        read_bookhere= (RelativeLayout) findViewById(R.id.read_bookhere);
        read_bookhere_iv= (RoundImageView) findViewById(R.id.read_bookhere_iv);
        read_bookhere_name= (TextView) findViewById(R.id.read_bookhere_name);
        delete_bookhere= (ImageView) findViewById(R.id.delete_bookhere);
        read_bookhere_type= (TextView) findViewById(R.id.read_bookhere_type);
        read_bookhere_author= (TextView) findViewById(R.id.read_bookhere_author);
        read_bookhere_clock= (TextView) findViewById(R.id.read_bookhere_clock);
        read_choicebook= (RelativeLayout) findViewById(R.id.read_choicebook);
        read_rl1= (RelativeLayout) findViewById(R.id.read_rl1);
        radio_group= (RadioGroup) findViewById(R.id.radio_group);
        radio_online= (RadioButton) findViewById(R.id.radio_online);
        radio_outline= (RadioButton) findViewById(R.id.radio_outline);
        radio_group.setOnCheckedChangeListener(this);
        tv_num= (TextView) findViewById(R.id.comment_num);
        tv_clock= (TextView) findViewById(R.id.tv_btn_clock);
        // Checking the online button here also fires onCheckedChanged, because the listener was
        // attached just above.
        radio_online.setChecked(true);
        read_choicebook.setVisibility(View.VISIBLE);
        read_rl1.setVisibility(View.GONE);
        tv_clock.setOnClickListener(this);
        readclock_ll= (LinearLayout) findViewById(R.id.readclock_ll);
        readclock_cb= (CheckBox) findViewById(R.id.readclock_cb);

    }






    /**
     * Switches the form between its two book sources. Online shows the chooser and the sync
     * checkbox row. Offline shows the typed-name row and hides the sync option, since getClockData
     * only reads the checkbox in online mode.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.radio_online:
                   read_choicebook.setVisibility(View.VISIBLE);
                   read_rl1.setVisibility(View.GONE);
                   readclock_ll.setVisibility(View.VISIBLE);
                   online=true;
                break;
            case R.id.radio_outline:
                read_choicebook.setVisibility(View.GONE);
                read_rl1.setVisibility(View.VISIBLE);
                readclock_ll.setVisibility(View.GONE);
                online=false;
                break;
        }
    }

    /**
     * Sets the title, today's date and the header button, and registers the name lookup for
     * offline typing.
     */
    private void initValue() {
        back.setOnClickListener(this);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setText("新建打卡");
        clock_time.setText(DateUtils.getTodayDateTimess());
        // The header confirm button is hidden, but it still routes to the same submit branch as
        // the bottom button.
        right_tv_click.setVisibility(View.GONE);
        right_tv_click.setOnClickListener(this);
        right_tv.setText("确认打卡");
        read_bookadd.setOnClickListener(this);
        delete_bookhere.setOnClickListener(this);
        // herebook is still false when onCreate calls this, so the focus listener is registered on
        // each fresh start.
        if (!herebook){
            //获取EditText的焦点
            clock_bookname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the typed name loses focus and is not empty, the count is looked up by
                    // name alone. An empty book id is sent so the server does not match a
                    // previously chosen book. The answer arrives as message 6, or as message 7 for
                    // no_user.
                    if(!hasFocus){
                        String book_name=clock_bookname.getText().toString().trim();
                        if (!ClassPathResource.isEmptyOrNull(book_name)){
                            getBookClock("",book_name);

                        }
                    }
                }
            });
        }
    }

    /**
     * Handles back, removing the chosen book, opening the book chooser and submitting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Removing the chosen book brings back the add button and resets the count to 1, so a
            // later online submit asks for a book again.
            case R.id.delete_bookhere:
                herebook=false;
                read_bookadd.setVisibility(View.VISIBLE);
                read_bookhere.setVisibility(View.GONE);
                clock_num.setText("1");
                break;
            case R.id.read_bookadd:
                Intent intent1 = new Intent();
                /* 指定intent要启动的类 */
                intent1.setClass(ReadClockActivity.this, ReadClockChooseBookActivity.class);
                 // The chooser's answer comes back through onActivityResult under
                 // SCANNIN_GREQUEST_CODE.
                 intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivityForResult(intent1,SCANNIN_GREQUEST_CODE);
                break;
            case R.id.right_tv_click:
            case R.id.tv_btn_clock:
                // Repeated taps inside the fast-click window are dropped, so one tap starts one
                // submission.
                if (ClassPathResource.isFastClick()){
                    return;
                }
                String readtime=clock_time.getText().toString();
                String readnum=clock_num.getText().toString();
                String readname=clock_name.getText().toString();
                String readreal=comment.getText().toString();
                // Online mode needs a chosen book card; its shown name becomes the submitted book
                // name and book_id keeps the chosen id.
                if (online){
                    if (!herebook){
                        ToastUtils.showToast(context,"请选择书籍");
                        return;
                    }
                    book=read_bookhere_name.getText().toString();

                }else {
                    // Offline mode submits the typed name with an empty book id and stops if the
                    // name is blank.
                    book=clock_bookname.getText().toString();
                    book_id="";
                    if (ClassPathResource.isEmptyOrNull(book)){
                        ToastUtils.showToast(context,"请填写书名");
                        return;
                    }
                }
                Logger.d("地址"+piclist.toString());
                Logger.d("评论"+readreal);

                    // A thought is required in both modes.
                    if (ClassPathResource.isEmptyOrNull(readreal)){
                        ToastUtils.showToast(context,"请填写您的感想");
                        return;
                    }
                    // piclist is cleared and refilled from the current selection so removed
                    // pictures are not uploaded again.
                    piclist.clear();
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                        piclist.add(media.getCompressPath());
                    }
                    // With pictures, the upload runs first and message 1 then calls getClockData.
                    // Without pictures, the record is posted at once.
                    if (piclist.size()>0){
                        getPhotoUrl();
                    }else {
                        getClockData();
                    }
                break;
        }
    }

    /**
     * Posts the record as JSON. It reads the form views again at send time, so edits made during
     * an upload are included.
     */
    private void getClockData() {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        String readtime=clock_time.getText().toString();
        String readnum=clock_num.getText().toString();
        String readname=clock_name.getText().toString();
        String readreal=comment.getText().toString();
        // The sync flag is "1" only when the mode is online and the checkbox is checked. In
        // offline mode it stays "0" whatever the hidden checkbox holds.
        String clockBoolean="0";//0不同步 1同步
        if (online){
            if (readclock_cb.isChecked()){
                clockBoolean="1";
            }else {
                clockBoolean="0";
            }
        }
        final Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("token", token);
        map.put("bookName", book);
        map.put("frequency", readnum);
        map.put("imgUrls", upurl);
        map.put("recordDate", readtime);
        map.put("punchRecord", readreal);
        map.put("stuName", readname);
        map.put("bookId", book_id);
        map.put("syncComment",clockBoolean);
        JSONObject jsonObject=new JSONObject(map);
        // The request is tagged with this activity. Its Observable runs on the io scheduler, and
        // its results are observed on the main thread so the callbacks may touch views.
        OkGo.<String>post("https://service.example/loveHomeService/homeService/savePunchRecord")
                .tag(this)
                .cacheKey("clockbook")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // The loading dialog is shown when the subscription starts and closed in
                        // onError or onComplete.
                        showLoading();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Registered with the base activity so it can dispose of the subscription.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        Logger.d("读书打卡" + stringResponse.body().toString());
                        result = Json.json_message(stringResponse.body().toString());
                        // States are compared with string resources. Success posts message 3. A
                        // token error posts message 2 and opens the login screen. Any other state
                        // shows the server's message as a toast.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            }else {
                                ToastUtils.showToast(context,result.getMessage());
                            }
                            // Message 0 has an empty handler case.
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }

    /**
     * Uploads every path in piclist in one multipart request. Only a success state parses the bean
     * and posts message 1. Other states and errors only close the loading dialog in onFinish.
     */
    private void getPhotoUrl() {
        showLoading();
        final PostRequest<String> request = OkGo.<String>post("https://service.example/loveHomeService/fileService/uploadResource")
                .tag(this)
                .cacheKey("tupian");
        for (int i = 0; i <piclist.size() ; i++) {
            // Each file is added as a parameter under the same key "1".
            request.params("1",new File(piclist.get(i)));
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body().toString());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    qiNiuPicBean=gson.fromJson(response.body().toString(), new TypeToken<QiNiuPicBean>() {}.getType());
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });

    }

    /**
     * Asks the server for the check-in count of one book, by id or by name. Success stores the
     * bean and posts message 6, and the no_user state posts message 7, which resets the count to
     * 1.
     */
    private void getBookClock(String book_id, String book_name) {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        final Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("token", token);
        map.put("bookId", book_id);
        map.put("bookName", book_name);
        JSONObject jsonObject=new JSONObject(map);
        OkGo.<String>post("https://service.example/loveHomeService/homeService/getPunchRecordBookInfo")
                .tag(this)
                .cacheKey("URL_BOOKCLOCKNUM")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        Logger.d("打卡次数" + stringResponse.body().toString());
                        result = Json.json_message(stringResponse.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            bookClockNumBean=gson.fromJson(stringResponse.body().toString(), new TypeToken<BookClockNumBean>() {}.getType());
                            handler.sendEmptyMessage(6);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            }else if (result.getState().equals(getString(R.string.no_user))){
                                handler.sendEmptyMessage(7);
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }
    /**
     * 初始化GridView
     */
    private void initGridView(){
        //初始化GridView

        gridView = (GridView) findViewById(R.id.gridView);
        //创建adapter，并添加到gridview
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList);





        gridView.setAdapter(mGridViewAddImgAdapter);

        // Treats the last visible child as the add slot. Tapping it opens the picker for the
        // remaining room, unless four paths are already held; then it previews instead. With two
        // paths held, tapping the add slot requests up to 4 minus 2, which is 2 pictures.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == adapterView.getChildCount() - 1) {

                    if (mPicList.size() == 4) {
                        viewPluImg(i);
                    } else {
                        selectPic(4 - mPicList.size());
                    }
                } else {
                    viewPluImg(i);
                }
            }
        });
    }
    /**
     * 查看大图
     *
     * @param position
     */
    private void viewPluImg(int position){
        // Opens the large-image view with the full path list and the tapped index.
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list",mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent,10);
    }
    /**
     * 打开相册选择图片
     * @param num
     */
    private void selectPic(int num){
        // The count limits how many more pictures the picker allows.
        PictureSelectorConfig.initMultiConfig(this,num);
    }

    /**
     * 添加压缩后的图片路径
     */
    private void refreshAdapter(List<LocalMedia> local){
        // Only entries with a compressed path are added, and the grid is refreshed after each one.
        for (LocalMedia media : local){
            if (media.isCompressed()){
                String path = media.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * init RecyclerView
     */
    private void initRecycler(){
        // Sets up the RecyclerView picture list: four columns, at most six items. Tapping an item
        // previews it by media type.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        themeId = R.style.picture_default_style;
        int spanCount = 4;

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The media kind decides the preview: 1 opens the image viewer over the whole
                // selection, 2 plays video and 3 plays audio from the item's path.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片 可自定长按保存路径
                            PictureSelector.create(ReadClockActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ReadClockActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ReadClockActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Requests write-storage permission. When granted, the picture library's cache directory
        // is cleared. When refused, a toast explains the permission is needed.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(ReadClockActivity.this);
                } else {
                    Toast.makeText(ReadClockActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, with multiple choice of one to six, a camera
            // button and compression, and cropping disabled. The current selection is passed in,
            // and the result returns to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(ReadClockActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .maxSelectNum(6)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled. A cancelled chooser or picker leaves the form as it was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case SCANNIN_GREQUEST_CODE:
                        Bundle bundle = intent.getExtras();
                        // 所选书籍的信息
                        book_name=bundle.getString("book_name");
                        book_iv=bundle.getString("book_iv");
                        book_type=bundle.getString("book_type");
                        book_author=bundle.getString("book_author");
                        book_click=bundle.getString("book_click");
                        book_id=bundle.getString("book_id");
                        handler.sendEmptyMessage(5);
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(intent);
                        Logger.d("集合" + piclist.toString());
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    private String getPath() {
        // Builds the image folder path under external storage and returns the same path whether or
        // not mkdirs created it.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Loads the user's last record to prefill the form. Success posts message 4. A token error
     * posts message 2. State "107" sets the count to 1 and keeps herebook false.
     */
    private void getReadClockData() {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        final Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("token", token);
        JSONObject jsonObject=new JSONObject(map);
        OkGo.<String>post("https://service.example/loveHomeService/homeService/getPunchRecordLast")
                .tag(this)
                .cacheKey("readclockbook")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        Logger.d("读书打卡上次数据" + stringResponse.body().toString());
                        result = Json.json_message(stringResponse.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            readClockDataBean=gson.fromJson(stringResponse.body().toString(), new TypeToken<ReadClockDataBean>() {}.getType());
                            handler.sendEmptyMessage(4);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            }else if (result.getState().equals("107")){
                                clock_num.setText("1");
                                herebook=false;
                            }
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }





    @Override
    public void showLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        dialog = DialogCreator.createLoadingDialog(this, getString(R.string.love_loading));
        dialog.show();
        dialog.setCancelable(false);
    }

    @Override
    public void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing() && !this.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Runs every view update that follows a network reply, keyed by message code. Handlers for
     * codes 4, 5, 6 and 8 read the bean fields the callbacks stored before posting.
     */
    public class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @SuppressLint("CheckResult")
        @Override
        public void handleMessage(final Message msg) {
            // Messages are ignored once the referenced activity has been collected.
            if (reference.get() != null) {
                switch (msg.what) {
                    // Upload finished: the returned URL is stored, then the record is posted, and
                    // that request shows its own loading dialog.
                    case 1:
                        upurl=qiNiuPicBean.getResult();
                        dismissLoading();
                        getClockData();//提交内容
                        break;
                    // Token error: the server's message is shown and the login screen opens on
                    // top.
                    case 2:
                        ToastUtils.showToast(context,result.getMessage());
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        break;
                    // Saved: the global flag is set, the main screen opens on fragment index 1,
                    // and this screen finishes.
                    case 3:
                        ToastUtils.showToast(context,result.getMessage());
                       //完成到我的书箱查看
                        Constants.isAddClock=true;
                        Intent intent3 = new Intent(ReadClockActivity.this, MainActivity.class);
                        intent3.putExtra("chooseWhichFragment", 1);
                        startActivity(intent3);
                        finish();
                        break;
                    case 0:

                        break;
                    // Prefills from the last record. The stored frequency becomes the count field,
                    // and the card label shows one less as times already clocked. Frequency 5
                    // gives a count of "5" and the label "已打卡4次".
                    case 4:
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(readClockDataBean.getResult().getFrequency())))
                        clock_num.setText(String.valueOf(readClockDataBean.getResult().getFrequency()));
                        else
                            clock_num.setText("1");

                        if (!ClassPathResource.isEmptyOrNull(readClockDataBean.getResult().getStuName()))
                            clock_name.setText(readClockDataBean.getResult().getStuName());

                        // A stored book id means the last record used a chosen book, so the card
                        // is shown in online mode with that id kept for submission.
                        if (!ClassPathResource.isEmptyOrNull(readClockDataBean.getResult().getBookId())){
                            herebook=true;
                            read_bookadd.setVisibility(View.GONE);
                            read_bookhere.setVisibility(View.VISIBLE);
                            RequestOptions options=new RequestOptions();
                            options.placeholder(R.mipmap.no_booklist)
                                    .error(R.mipmap.no_booklist);
                            Glide
                                    .with(ReadClockActivity.this)
                                    .load(readClockDataBean.getResult().getImageUrl())
                                    .apply(options)
                                    .into(read_bookhere_iv);
                            read_bookhere_name.setText(readClockDataBean.getResult().getBookName());
                            read_bookhere_type.setText(readClockDataBean.getResult().getTypeName());
                            read_bookhere_author.setText(readClockDataBean.getResult().getBookAuthor());
                            read_bookhere_clock.setText("已打卡"+(readClockDataBean.getResult().getFrequency()-1)+"次");
                            book_id=readClockDataBean.getResult().getBookId();
                            radio_online.setChecked(true);
                            read_choicebook.setVisibility(View.VISIBLE);
                            read_rl1.setVisibility(View.GONE);
                            online=true;
                        }else {
                            // Without a book id the form switches to offline mode and prefills the
                            // typed name if one was stored.
                            if (!ClassPathResource.isEmptyOrNull(readClockDataBean.getResult().getBookName()))
                            clock_bookname.setText(readClockDataBean.getResult().getBookName());
                            herebook=false;
                            online=false;
                            radio_outline.setChecked(true);
                            read_choicebook.setVisibility(View.GONE);
                            read_rl1.setVisibility(View.VISIBLE);
                        }
                        // The sync checkbox row is shown only in online mode, matching
                        // onCheckedChanged.
                        if (online){
                            readclock_ll.setVisibility(View.VISIBLE);
                        }else {
                            readclock_ll.setVisibility(View.GONE);
                        }
                        break;
                        // Shows the book just picked in the chooser, then fetches its count with
                        // both id and name.
                        case 5:
                            herebook=true;
                            read_bookadd.setVisibility(View.GONE);
                            read_bookhere.setVisibility(View.VISIBLE);
                            RequestOptions options2=new RequestOptions();
                        options2.placeholder(R.mipmap.no_booklist)
                            .error(R.mipmap.no_booklist);
                             Glide
                             .with(ReadClockActivity.this)
                             .load(book_iv)
                             .apply(options2)
                                    .into(read_bookhere_iv);
                            read_bookhere_name.setText(book_name);
                            read_bookhere_type.setText(book_type);
                            read_bookhere_author.setText(book_author);
                            getBookClock(book_id,book_name);
                            break;
                    // Applies the count lookup only when the frequency string is non-empty. With a
                    // chosen book, "3" sets the count to "3" and the label to "已打卡2次". For a typed
                    // name, only the count changes.
                    case 6:
                        if (!ClassPathResource.isEmptyOrNull(bookClockNumBean.getResult().getFrequency())){
                            if (herebook){
                                read_bookhere_clock.setText("已打卡"+(Integer.valueOf(bookClockNumBean.getResult().getFrequency())-1)+"次");
                                clock_num.setText(bookClockNumBean.getResult().getFrequency());
                            }else {
                                clock_num.setText(bookClockNumBean.getResult().getFrequency());
                            }
                        }
                        break;
                    // The server's no_user reply resets the count to 1.
                    case 7:
                        clock_num.setText("1");
                        break;
                    // Shows the book the caller passed in, in online mode. The cover comes from
                    // the first entry of its mp3 list, and its count is then looked up.
                    case 8:
                            online=true;
                            herebook=true;
                            read_bookadd.setVisibility(View.GONE);
                            read_bookhere.setVisibility(View.VISIBLE);
                         RequestOptions options3=new RequestOptions();
                         options3.placeholder(R.mipmap.no_booklist)
                              .error(R.mipmap.no_booklist);
                         Glide
                             .with(ReadClockActivity.this)
                             .load(bookDetailBean.getResult().getMp3List().get(0).getMp3ImageUrl())
                             .apply(options3)
                                 .into(read_bookhere_iv);
                            read_bookhere_name.setText(bookDetailBean.getResult().getBookName());
                            read_bookhere_type.setText(bookDetailBean.getResult().getTypeName());
                            read_bookhere_author.setText(bookDetailBean.getResult().getBookAuthor());
                            book_id=bookDetailBean.getResult().getBookId();
                            readclock_ll.setVisibility(View.VISIBLE);
                           getBookClock(bookDetailBean.getResult().getBookId(),bookDetailBean.getResult().getBookName());
                            break;

                }
            }
        }

    }
    /**
     * Builds a one-button reminder that the book names do not match. Cancel is hidden, so confirm
     * closes it and moves focus to the typed-name field. When that field later loses focus, the
     * name lookup runs again.
     */
    public void ShowDialog() {

        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        View inflate = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel= (TextView) inflate.findViewById(R.id.cancel);
        TextView confirm= (TextView) inflate.findViewById(R.id.confirm);
        TextView dialog_title= (TextView) inflate.findViewById(R.id.title);
        TextView dialog_content= (TextView) inflate.findViewById(R.id.content);
        TextView dialog_view= (TextView) inflate.findViewById(R.id.view);
        dialog_view.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        dialog_title.setText("提醒");
        dialog_content.setText("书籍名称不一致");
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // Sizes come from the screen: a 1080-pixel-wide screen gives a dialog 810 pixels wide, and
        // the minimum height is 23 percent of screen height.
        inflate.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clock_bookname.setFocusable(true);
                clock_bookname.setFocusableInTouchMode(true);
                clock_bookname.requestFocus();
            }
        });
        dialog.show();
    }

    /**
     * Lets the comment box scroll its own text inside the page's scrolling parent.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initScrollHandler(){

        comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only when the text can scroll up or down does the box claim the touch stream.
                // Releasing the finger hands it back to the parent.
                if (comment.canScrollVertically(1) || comment.canScrollVertically(-1)) {
                    //通知 父组件ScrollView不要干扰。这样点击EditText后还可以拖动，否则就没办法拖动。
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //在松开后，重新让父组件获取控制权。
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch, so cursor placement
                // and typing keep working.
                return false;
            }
        });
    }
}
