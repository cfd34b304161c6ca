/*
 * Sign-in success popup showing recent sign records in a horizontal list. A background is picked
 * at random and the reward text is chosen from the stored identity when the popup is built. The
 * confirm button's label shows the points passed to setSignData. Tapping the root layout or the
 * button dismisses it.
 */
package club.bravevex.lovebook.page.signIn.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.SignInDataBean;
import club.bravevex.lovebook.dto.SingInListPictureBean;
import club.bravevex.lovebook.page.signIn.adapter.SignInSuccAdapter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

/**
 * 签到成功提示窗体
 */
public class SignSuccPop extends BasePopupWindow {

    private RecyclerView recyclerView;
    /**
     * Adapter for the horizontal row of sign records filled by setSignData.
     */
    private SignInSuccAdapter adapter;
    private TextView tvSign;
    /**
     * Confirm button whose text setSignData replaces with the points earned.
     */
    private TextView tvEnsure;
    private int color = Color.parseColor("#cc000000");
    /**
     * Candidate backgrounds for the success card.
     */
    private int[] backgrounds = {R.mipmap.sign_succ1, R.mipmap.sign_succ2, R.mipmap.sign_succ3, R.mipmap.sign_succ4, R.mipmap.sign_succ5};

    public SignSuccPop(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(color);
        recyclerView = (RecyclerView) findViewById(R.id.rv_sign_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SignInSuccAdapter();
        recyclerView.setAdapter(adapter);

        tvSign = (TextView) findViewById(R.id.tv_sign_text);
        tvEnsure = (TextView) findViewById(R.id.btn_sign_ensure);
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.ll_sign_root);
        LinearLayout llSucc = (LinearLayout) findViewById(R.id.ll_sign_succ);
        // nextInt(4) returns 0 to 3, so the index picks one of the first four entries.
        int index = new Random().nextInt(4);
        llSucc.setBackgroundResource(backgrounds[index]);
        // The root click dismisses the popup, so a tap anywhere on the root layout closes it.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // identity "2" gets the larger sign-in reward text
        if ("2".equals((String) SPUtils.get(context, "identity", ""))) {
            tvSign.setText(String.format(context.getResources().getString(R.string.sign_getIntegal), "5"));
        } else {
            // The number fills the string resource's format placeholder. Any identity other than
            // "2", including none stored (default empty), takes this branch.
            tvSign.setText(String.format(context.getResources().getString(R.string.sign_getIntegal1), "3"));
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sign_succ);
    }

    /**
     * Returns early on missing data despite the annotation. The list is replaced only when
     * non-empty, so an empty or null list keeps the earlier rows. The points are concatenated into
     * the label, so 3 points show "积分+3".
     */
    public void setSignData(@NotNull SignInDataBean data) {
        if (data == null || data.data == null) {
            return;
        }

        SignInDataBean.ResultBean signList = data.data;
        if (signList.getSignList() != null && signList.getSignList().size() > 0) {
            adapter.setNewInstance(signList.getSignList());
        }

        tvEnsure.setText("积分+" + signList.getPoints());
    }

    public void setSignList(@NotNull SingInListPictureBean bean) {

    }

}
