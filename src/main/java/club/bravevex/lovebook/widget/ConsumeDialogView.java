/*
 * Shows a centered, animated image dialog that loads imgUrl and, when the image is tapped,
 * dismisses itself and hands back the six strings given to setData. The data comes either through
 * the seven-argument constructor or through setData; showDialog reads imgUrl at call time, so
 * setData must run before it.
 */
package club.bravevex.lovebook.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import club.bravevex.lovebook.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ConsumeDialogView extends Dialog implements View.OnClickListener {

    private Context context;
    private AdvClickListener advClickListener;
    private String fullUrl;
    private String imgUrl;
    private String info;
    private String title;
    private String type;
    private String id;

    public ConsumeDialogView(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.view_dialog_consume);
        // Touching outside does not close the dialog; the close icon and the image tap both call
        // dismiss.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Same as the one-argument form followed by setData (the older home page builds it this way).
     */
    public ConsumeDialogView(Context context, String fullUrl, String imgUrl, String info, String title, String type, String id) {
        this(context);
        setData(fullUrl, imgUrl, info, title, type, id);
    }

    public void setData(String fullUrl, String imgUrl, String info, String title,String type,String id){
        this.fullUrl = fullUrl;
        this.imgUrl = imgUrl;
        this.info = info;
        this.title = title;
        this.type = type;
        this.id = id;
    }

    @SuppressLint("CheckResult")
    public void showDialog(){
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);  //添加动画
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        show();
        // Listeners are set on each showDialog call, which replaces the earlier ones rather than
        // adding to them.
        findViewById(R.id.activity_img).setOnClickListener(this);
        ImageView close = findViewById(R.id.activity_img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConsumeDialogView.this.dismiss();
            }
        });
        ImageView img = findViewById(R.id.activity_img);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_imgdefault);
        // Placeholder and error share one default image, and centerInside scales the image to fit
        // without cropping.
        options = options.error(R.mipmap.no_imgdefault);
        options = options.centerInside();
        Glide.with(context).load(imgUrl).apply(options).into(img);
    }

    @Override
    public void onClick(View view) {
        // Dismisses first and then calls the listener if one is set. The strings are passed
        // exactly as stored, so any that setData never received arrive as null.
        this.dismiss();//消失
        if (advClickListener != null)
            advClickListener.onClick(fullUrl, imgUrl, info, title,type ,id);
    }

    public void setAdvClickListener(AdvClickListener advClickListener) {
        this.advClickListener = advClickListener;
    }

    public interface AdvClickListener {
        void onClick(String fullUrl, String imgUrl, String info, String title,String type,String id);
    }

}
