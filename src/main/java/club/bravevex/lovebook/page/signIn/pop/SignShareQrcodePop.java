/*
 * Popup for choosing one class's QR code from a paged list with pull-to-refresh. Refresh and
 * load-more gestures go to the OnQrcodeChange listener, which fetches data and calls setListData
 * back with the page number. Tapping a row updates the adapter's selection, and confirm passes the
 * selected code to ensureQrcode. The selection is kept only in the adapter.
 */
package club.bravevex.lovebook.page.signIn.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.TeacherClassBean;
import club.bravevex.lovebook.page.signIn.adapter.SignShareQrcodeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择分享二维码页面
 */

public class SignShareQrcodePop extends BasePopupWindow {

    /**
     * Wraps the list and drives the refresh and load-more spinners.
     */
    private SmartRefreshLayout srv_qrcode;

    private RecyclerView rv_change_qrcode;

    private OnQrcodeChange onQrcodeChange;

    /**
     * Semi-transparent black backdrop behind the popup.
     */
    private int color = Color.parseColor("#cc000000");

    public SignShareQrcodePop(Context context) {
        super(context);
        setBackgroundColor(color);
        initView();
    }

    /**
     * Created in initView and holds both the rows and the current selection.
     */
    private SignShareQrcodeAdapter qrCodeAdapter;

    private void initView() {

        srv_qrcode = (SmartRefreshLayout) findViewById(R.id.srv_qrcode);
        rv_change_qrcode = (RecyclerView) findViewById(R.id.rv_change_qrcode);
        TextView chose_qrcode_ensure = (TextView) findViewById(R.id.chose_qrcode_ensure);
        TextView chose_qrcode_cancel = (TextView) findViewById(R.id.chose_qrcode_cancel);
        rv_change_qrcode.setLayoutManager(new LinearLayoutManager(getContext()));
        qrCodeAdapter = new SignShareQrcodeAdapter();
        rv_change_qrcode.setAdapter(qrCodeAdapter);

        chose_qrcode_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        chose_qrcode_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm succeeds only with a listener and a non-empty selection. Otherwise a
                // toast appears and the popup stays open.
                if (onQrcodeChange != null && !TextUtils.isEmpty(qrCodeAdapter.getSelectQrcodeStr())) {
                    onQrcodeChange.ensureQrcode(qrCodeAdapter.getSelectQrcodeStr());
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "二维码异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The refresh spinner stops only when setListData later calls finishRefresh, so the
        // listener must report back.
        srv_qrcode.setOnRefreshListener(new OnRefreshListener() {
                                            @Override
                                            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                                if (onQrcodeChange != null) {
                                                    onQrcodeChange.refresh();
                                                }
                                            }
                                        }
        );

        srv_qrcode.setOnLoadMoreListener(new OnLoadMoreListener() {
                                             @Override
                                             public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                                 if (onQrcodeChange != null) {
                                                     onQrcodeChange.loadMore();
                                                 }
                                             }
                                         }
        );

        qrCodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, so the selected code is that
                // row's classQrcode.
                qrCodeAdapter.setSelectItem(qrCodeAdapter.getData().get(position).classQrcode);
            }
        });
    }

    /**
     * Page 1 replaces the list and pages above 1 append to it. Page 0 or below leaves the rows
     * unchanged but still applies the selection and stops the spinners. For example, page 2 with
     * 10 items adds them after the existing rows.
     */
    public void setListData(List<TeacherClassBean.ListBean> data, boolean isLastPage, String qrcode, int page) {

        if (page == 1) {
            qrCodeAdapter.setNewInstance(data);
        } else if (page > 1) {
            qrCodeAdapter.addData(data);
        }

        // Every call resets the selection to the given code, replacing any row tapped before more
        // data loaded; the code must not be null.
        qrCodeAdapter.setSelectItem(qrcode);

        // Both spinners are stopped because the caller does not say which gesture started the
        // load.
        srv_qrcode.finishRefresh();
        srv_qrcode.finishLoadMore();

        // A last page disables further load-more. A first page that is not the last re-enables it
        // after an earlier no-more-data state.
        if (isLastPage) {
            srv_qrcode.finishLoadMoreWithNoMoreData();
        } else if (page == 1) {
            srv_qrcode.setNoMoreData(false);
        }
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_share_qrcode);
    }


    public void setOnQrcodeChange(OnQrcodeChange onQrcodeChange) {
        this.onQrcodeChange = onQrcodeChange;
    }


    /**
     * Implemented by the page that loads class data and consumes the chosen code.
     */
    public interface OnQrcodeChange {
        void refresh();

        void loadMore();

        void ensureQrcode(String changeQrcode);
    }
}
