/*
 * Displays an invitation page with a QR image fetched from a URL and a name line rendered partly
 * in bold. onAttach keeps the host Activity and onCreateView keeps the inflated layout. setData
 * uses both to fill the views, so calling it before onCreateView or after detach finds no view or
 * context.
 */
package club.bravevex.lovebook.page.invitation.invitefragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import club.bravevex.lovebook.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class InviteFourFragment extends Fragment {
    /**
     * Host Activity saved in onAttach. A non-Activity context makes the cast throw
     * ClassCastException.
     */
    protected Activity mActivity;
    /**
     * Root layout stored by onCreateView so setData can look up its children. It stays null until
     * then.
     */
    private View view;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invitefour, container, false);
        return view;
    }

    public void setData(String url,String name){
        ImageView qrCode=view.findViewById(R.id.invitation_qrcode);
        TextView nameTv= view.findViewById(R.id.invitation_name);
        // The share drawable covers both the loading and failure states. Disabling disk and memory
        // caching makes each call request the url afresh.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.share)
                .error(R.drawable.share)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mActivity).load(url).apply(requestOptions).into(qrCode);
        // name goes into invitationString5, and a bold span covers index 3 through the end. A
        // 9-character result is bold on 3 to 9.
        SpannableString spannableString = new SpannableString(String.format(mActivity.getResources().getString(R.string.invitationString5), name));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(spannableString);
    }
}
