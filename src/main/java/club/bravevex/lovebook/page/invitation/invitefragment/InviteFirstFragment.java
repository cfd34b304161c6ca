/*
 * Shows an invitation page with a QR image loaded from a URL and a bold line built from a name.
 * onAttach stores the host Activity and onCreateView inflates and keeps the layout. setData then
 * fills both views, so it must be called only after onCreateView has run and while the fragment is
 * attached.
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

public class InviteFirstFragment extends Fragment {
    /**
     * Set in onAttach. The cast throws ClassCastException if the host context is not an Activity.
     */
    protected Activity mActivity;
    /**
     * The inflated root, kept so setData can find its child views later. It is null until
     * onCreateView runs.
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
        view = inflater.inflate(R.layout.fragment_invitefirst, container, false);
        return view;
    }

    public void setData(String url,String name){
        ImageView qrCode=view.findViewById(R.id.invitation_qrcode);
        TextView nameTv= view.findViewById(R.id.invitation_name);
        // The placeholder and error image are both the share drawable. With disk and memory
        // caching off, each call fetches the image from url again.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.share)
                .error(R.drawable.share)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mActivity).load(url).apply(requestOptions).into(qrCode);
        // name is filled into the invitationString5 template. Bold runs from index 3 to the end,
        // so a 10-character result is bold on characters 3 to 10.
        SpannableString spannableString = new SpannableString(String.format(mActivity.getResources().getString(R.string.invitationString5), name));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(spannableString);
    }

}
