/*
 * Shows an invitation page with a QR image from a URL and a name line whose text after the first
 * three characters is bold. The host Activity is stored in onAttach and the root view is kept in
 * onCreateView. setData depends on both, so it is valid only after the view exists and while the
 * fragment is attached.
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

public class InviteFiveFragment extends Fragment {
    /**
     * Host captured in onAttach. The cast throws ClassCastException if the context is not an
     * Activity.
     */
    protected Activity mActivity;
    /**
     * The root view from onCreateView. It is null before that, so setData cannot find its child
     * views.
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
        view = inflater.inflate(R.layout.fragment_invitefive, container, false);
        return view;
    }


    public void setData(String url,String name){
        ImageView qrCode=view.findViewById(R.id.invitation_qrcode);
        TextView nameTv= view.findViewById(R.id.invitation_name);
        // Share drawable while loading and on failure. Caching is disabled on disk and in memory,
        // so every setData reloads the image from url.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.share)
                .error(R.drawable.share)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mActivity).load(url).apply(requestOptions).into(qrCode);
        // The formatted invitationString5 text with name inserted is bolded from index 3 to its
        // length. For example, a 12-character string is bold over 3 to 12.
        SpannableString spannableString = new SpannableString(String.format(mActivity.getResources().getString(R.string.invitationString5), name));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(spannableString);
    }
}
