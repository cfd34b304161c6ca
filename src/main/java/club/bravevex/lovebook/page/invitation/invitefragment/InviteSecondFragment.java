/*
 * Shows an invitation page with a QR image from a URL, a name line, and a time line whose two
 * numbers are enlarged. onAttach keeps the host Activity and onCreateView keeps the layout.
 * setData fills all three views, so it may run only once the view exists and the fragment is
 * attached. The time text is built by formatting invitationString6 and placing size spans at fixed
 * offsets around the inserted values.
 */
package club.bravevex.lovebook.page.invitation.invitefragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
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

public class InviteSecondFragment extends Fragment {
    /**
     * Saved in onAttach. The cast throws ClassCastException if the context is not an Activity.
     */
    protected Activity mActivity;
    /**
     * Root view from onCreateView, used by setData to find its children. It is null before that.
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
        view = inflater.inflate(R.layout.fragment_invitesecond, container, false);
        return view;
    }

    /**
     * time and minute are inserted into invitationString6.
     */
    public void setData(String url,String name,String time,String minute){
        ImageView qrCode=view.findViewById(R.id.invitation_qrcode);
        TextView nameTv= view.findViewById(R.id.invitation_name);
        TextView invitationTime=view.findViewById(R.id.invitation_time);
        // The share drawable shows while loading and on error. No disk or memory caching, so each
        // call reloads from url.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.share)
                .error(R.drawable.share)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mActivity).load(url).apply(requestOptions).into(qrCode);
        // Bold starts at index 3 of the formatted invitationString5 text and runs to its end.
        SpannableString spannableString = new SpannableString(String.format(mActivity.getResources().getString(R.string.invitationString5), name));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(spannableString);

        // Null or empty values become "0" so the format call and the span offsets below always
        // have text. A non-numeric time still makes Integer.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(time)){
            time = "0";
        }
        if(TextUtils.isEmpty(minute)){
            minute = "0";
        }
        // Counts above 999 are shown as "999+". The span offsets below use the length of this
        // replacement, not the original number.
        if(Integer.valueOf(time) >999){
            time ="999+";
        }

        SpannableString spannableTime = new SpannableString(String.format(getResources().getString(R.string.invitationString6), time,minute));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f) ; //字體放大1.5倍
        RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.5f) ; //字體放大1.5倍

        // Both offsets assume the formatted text has time starting at index 2 and minute at 6 plus
        // time's length. For example, time "1500" becomes "999+" and is enlarged over 2 to 6, and
        // minute "30" is enlarged over 10 to 12.
        spannableTime.setSpan(relativeSizeSpan,2, time.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableTime.setSpan(relativeSizeSpan2,6+time.length(), 6+time.length()+minute.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        invitationTime.setText(spannableTime);
    }
}
