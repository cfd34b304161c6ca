/*
 * Presents the live-room discussion as a popup: a RecyclerView fed by a LiveChatAdapter, a title
 * showing the message count, a goods counter, and an upload-picture button that setHolder shows or
 * hides. Clicks on the picture button and the goods area are passed to an OnItemBtnClick listener
 * when one is set. The canScroll flag is written by the scroll listener, by setGoodNum and by
 * forced refreshes, and it decides whether notifyList jumps to the newest message. setAdapter must
 * be called before notifyList, because notifyList reads the adapter.
 */
package club.bravevex.lovebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LiveChatAdapter;
import club.bravevex.lovebook.page.livePlay.LivePlayActivity;
import club.bravevex.lovebook.utils.RecycleViewDivider;

import razerdp.basepopup.BasePopupWindow;

public class GroupTalkPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView titleTv;
    private RecyclerView msgRecycler;
    private TextView goodsNum;
    /**
     * When true, the delayed scroll in notifyList moves to the last message; it is false while the
     * list is scrolled away from the bottom, so new messages then leave the position alone.
     */
    private boolean canScroll;

    private LiveChatAdapter liveChatAdapter;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private OnItemBtnClick onItemBtnClick;
    private boolean isHolder;

    public boolean isHolder() {
        return isHolder;
    }

    /**
     * The picture button is VISIBLE for a holder and GONE otherwise; call this after construction,
     * once tvPic has been looked up.
     */
    public void setHolder(boolean holder) {
        isHolder = holder;
        if (isHolder){
            tvPic.setVisibility(View.VISIBLE);
        }else {
            tvPic.setVisibility(View.GONE);
        }
    }

    private TextView tvPic;

    /**
     * Besides showing the count, this sets canScroll, so the next notifyList scrolls to the end
     * even if the user had scrolled up.
     */
    public void setGoodNum(String goodNum) {
        goodsNum.setText(goodNum);
        canScroll = true;
    }

    public void setOnItemBtnClick(OnItemBtnClick onItemBtnClick) {
        this.onItemBtnClick = onItemBtnClick;
    }

    public GroupTalkPopup(Context context) {
        super(context);
        titleTv = (TextView) findViewById(R.id.serviceInfoTv);
        tvPic = (TextView) findViewById(R.id.upload_pic);
        ImageView closeImage = (ImageView) findViewById(R.id.closeImage);

        msgRecycler = (RecyclerView) findViewById(R.id.msgRecycler);
        msgRecycler.setLayoutManager(new LinearLayoutManager(context));
        msgRecycler.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, R.drawable.divider_f7a_16));

        goodsNum = (TextView) findViewById(R.id.goodsNum);

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // Both item clicks check the listener for null, so they are ignored until
        // setOnItemBtnClick has been called.
        tvPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClick != null){
                    onItemBtnClick.onPicClick();
                }
            }
        });

        View goodsLayout = findViewById(R.id.goodsLayout);
        goodsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClick != null){
                    onItemBtnClick.onGoodsClick();
                }
            }
        });

        //弹出键盘
        mInputTextMsgDialog = new TCInputTextMsgDialog(context, R.style.InputDialog);
        // The cast requires the popup's context to be a LivePlayActivity, otherwise it throws
        // ClassCastException; that activity receives the text sent from the input dialog.
        mInputTextMsgDialog.setmOnTextSendListener((LivePlayActivity) context);

        // canScroll follows these callbacks: onBottom sets it true and notOnBtm sets it false.
        msgRecycler.addOnScrollListener(new OnRcvScrollListener(){
            @Override
            public void onBottom() {
                super.onBottom();
                canScroll =  true;
                Log.d("GroupTalkPopup","滑动没到底"+canScroll);
            }

            @Override
            public void notOnBtm() {
                super.notOnBtm();
                canScroll =  false;
                Log.d("GroupTalkPopup","滑动没到底"+canScroll);
            }
        });
    }

    /**
     * Installs the adapter and does a forced refresh, so the list opens scrolled to the newest
     * message.
     */
    public void setAdapter(LiveChatAdapter adapter) {
        liveChatAdapter = adapter;

        msgRecycler.setAdapter(liveChatAdapter);
        notifyList(true);
    }

    /**
     * Reloads every row and sets the title from the item count, for example "讨论区" for 0 items and
     * "讨论区(5)" for 5; force makes canScroll true first.
     */
    public void notifyList(boolean force){

        liveChatAdapter.notifyDataSetChanged();

        String title = liveChatAdapter.getItemCount() == 0?"讨论区":"讨论区(" + liveChatAdapter.getItemCount() + ")";
        titleTv.setText(title);
        if (force){
            canScroll = true;
        }

        // The scroll runs 100 ms later and reads canScroll only then, so a notOnBtm callback in
        // that window still cancels it.
        msgRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canScroll)
                    msgRecycler.scrollToPosition(liveChatAdapter.getItemCount() - 1);
            }
        }, 100);
    }

    @Override
    public View onCreateContentView() {
        // Supplies the popup content from group_popup_layout, which holds every view id looked up
        // in the constructor.
        return createPopupById(R.layout.group_popup_layout);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    private void showInputMsgDialog() {
        Window window = mInputTextMsgDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = ((Activity) getContext()).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高

        lp.width = d.getWidth();
        window.setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Callbacks for the picture button and the goods area, delivered only when a listener has been
     * set.
     */
    public interface OnItemBtnClick{
        void onPicClick();
        void onGoodsClick();
    }
}
