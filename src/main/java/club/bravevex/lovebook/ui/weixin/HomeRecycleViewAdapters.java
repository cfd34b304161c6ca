/*
 * Binds each entry of a feed list to an item_home_wx row showing name, student name, book, time, a
 * punch-count label, optional text, a nine-grid of photos, an avatar, and a block of likers and
 * comments. onBindViewHolder reads the entry at the given position and sets every view's
 * visibility explicitly, because holders are recycled and would otherwise keep the state of an
 * earlier row. Like taps go to the handler returned by BookUtils.getInstance().getHome_zan().
 * Comment taps go to the listener set through onCommentClick. Both receive the bound position.
 */
package club.bravevex.lovebook.ui.weixin;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.interfaces.BookUtils;
import club.bravevex.lovebook.interfaces.CommentClickListener;
import club.bravevex.lovebook.utils.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表adapter
 */
public class HomeRecycleViewAdapters extends RecyclerView.Adapter<HomeRecycleViewAdapters.ViewHolder> {
    private Context mContext;
    /**
     * Backing list, read by index in onBindViewHolder and sized by getItemCount; the adapter keeps
     * the reference it was given, so changes made to it show only after the adapter is notified.
     */
    private List<HomeBean.ResultBean.ListBean> List;
    private CommentClickListener listener;
    //设置加载网络图片的配置信息
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    /**
     * Registers the receiver of comment-icon taps; until this is called a tap does nothing, since
     * the click handler checks for null.
     */
    public void onCommentClick(CommentClickListener listener) {
        this.listener = listener;
    }


    /**
     * Holds the views of one row, looked up once per inflated row so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView home_iv;//头像
        TextView home_title;//作者
        TextView home_des;//动态内容
        TextView home_time;//提交时间
        TextView home_num;//打卡次数
        CheckBox zan;
        ImageView comment;//评论
        LikesView praise_content;//点赞人员
        View view_line;
        CommentsView vertical_comment_widget;//评论区域
        LinearLayout layout_praise_and_comment;//点赞和评论区域
        RelativeLayout image_rl;//图片区域
        TextView home_book;//书籍信息
        TextView realy_name;//用户的真实姓名
        NineGridView nineGrid;//图片
        ViewHolder(View view) {
            super(view);
            home_iv=(CircleImageView) view.findViewById(R.id.home_iv);
            home_title=(TextView) view.findViewById(R.id.home_title);
            home_des=(TextView) view.findViewById(R.id.home_des);
            home_time=(TextView) view.findViewById(R.id.home_time);
            home_num=(TextView) view.findViewById(R.id.home_num);
            praise_content = (LikesView) view.findViewById(R.id.praise_content);
            view_line= view.findViewById(R.id.view_line);
            vertical_comment_widget=(CommentsView) view.findViewById(R.id.vertical_comment_widget);
            layout_praise_and_comment= (LinearLayout) view.findViewById(R.id.layout_praise_and_comment);
            image_rl= (RelativeLayout) view.findViewById(R.id.image_rl);
            home_book= (TextView) view.findViewById(R.id.home_book);
            realy_name= (TextView) view.findViewById(R.id.realy_name);
            zan= (CheckBox) view.findViewById(R.id.zan);
            comment= (ImageView) view.findViewById(R.id.comment);
            nineGrid= (NineGridView) view.findViewById(R.id.nineGrid);
        }
    }
    public HomeRecycleViewAdapters(Context context,List<HomeBean.ResultBean.ListBean> list) {
        this.List = list;
        this.mContext = context;
        //设置请求网络图片的配置信息
        mRequestOptions=new RequestOptions()
                .centerCrop();
        mDrawableTransitionOptions=DrawableTransitionOptions.withCrossFade();
    }

    @NonNull
    @Override
    public HomeRecycleViewAdapters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only supplies layout params here; RecyclerView
        // adds the view to itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_wx,parent,false);
        HomeRecycleViewAdapters.ViewHolder holder = new HomeRecycleViewAdapters.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
      holder.home_title.setText(List.get(position).getNickName());
      // For example a frequency of 3 gives the label 已打卡3次.
      holder.home_num.setText("已打卡"+List.get(position).getFrequency()+"次");
      holder.home_time.setText(List.get(position).getCommentTimeDiff());
      holder.home_book.setText(List.get(position).getBookName());
      holder.realy_name.setText(List.get(position).getStuName());

        //如果图片列表数量大于0，显示九宫格图片 并点击后显示大图
      if(List.get(position).getImageList().size()>0){
          holder.image_rl.setVisibility(View.VISIBLE);
          imageInfo = new ArrayList<>();
          // Each URL serves as both thumbnail and full-size image; an entry with two URLs yields
          // two ImageInfo objects and a two-cell grid.
          for (int i = 0; i < List.get(position).getImageList().size(); i++) {
              ImageInfo info = new ImageInfo();
              info.setThumbnailUrl(List.get(position).getImageList().get(i));
              info.setBigImageUrl(List.get(position).getImageList().get(i));
              imageInfo.add(info);
          }

          // A new adapter is set on every bind so that a recycled grid shows this entry's images
          // and not the previous row's.
          holder.nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
      }else{
          holder.image_rl.setVisibility(View.GONE);
      }

      //如果打卡内容不为空，显示打卡内容，否则不显示
      if(List.get(position).getPunchRecord().length()>0){
          holder.home_des.setVisibility(View.VISIBLE);
          holder.home_des.setText(List.get(position).getPunchRecord());
      }else{
          holder.home_des.setVisibility(View.GONE);
      }
        //如果评论列表和点赞列表不为0
      if (List.get(position).getCommentList().size() > 0&&List.get(position).getUserLikeList().size() > 0){
          holder.layout_praise_and_comment.setVisibility(View.VISIBLE);
          holder.view_line.setVisibility(View.VISIBLE);
          holder.praise_content.setVisibility(View.VISIBLE);
          holder.vertical_comment_widget.setVisibility(View.VISIBLE);
            //设置点赞人员
          holder.praise_content.setList(List.get(position).getUserLikeList());
          // setList only stores the list and notifyDataSetChanged rebuilds the view from it, so
          // both calls are needed, in this order.
          holder.praise_content.notifyDataSetChanged();
          //设置评论内容
          holder.vertical_comment_widget.setList(List.get(position).getCommentList());
          holder.vertical_comment_widget.notifyDataSetChanged();
      }else if(List.get(position).getCommentList().size()>0&&List.get(position).getUserLikeList().size()==0){
          holder.layout_praise_and_comment.setVisibility(View.VISIBLE);
          holder.view_line.setVisibility(View.GONE);
          holder.praise_content.setVisibility(View.GONE);
          holder.vertical_comment_widget.setVisibility(View.VISIBLE);
          holder.vertical_comment_widget.setList(List.get(position).getCommentList());
          holder.vertical_comment_widget.notifyDataSetChanged();
      }
      else if(List.get(position).getCommentList().size()==0&&List.get(position).getUserLikeList().size()>0){
          holder.layout_praise_and_comment.setVisibility(View.VISIBLE);
          holder.view_line.setVisibility(View.GONE);
          holder.vertical_comment_widget.setVisibility(View.GONE);
          holder.praise_content.setVisibility(View.VISIBLE);
          holder.praise_content.setList(List.get(position).getUserLikeList());
          holder.praise_content.notifyDataSetChanged();
      }
//      评论列表和点赞列表都为0，不显示点赞和评论列表
      else{
        holder.layout_praise_and_comment.setVisibility(View.GONE);
      }

      //判断点赞表示是否显示
        if(List.get(position).isIsLikeUser()){
          Logger.d("是否点赞"+List.get(position).isIsLikeUser());
            holder.zan.setChecked(false);
        }
        else{
            holder.zan.setChecked(true);
        }

          //设置点赞点击事件
          holder.zan.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (!holder.zan.isChecked()){
                      BookUtils.getInstance().getHome_zan().myHomeZan(position);
                  }else{
                      BookUtils.getInstance().getHome_zan().myHomeZan(position);
                  }
              }
          });

        //设置评论点击事件
          holder.comment.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if(listener!=null){
                    listener.onCommentClick(position);
                }
              }
          });

        //通过glide获取头像
          RequestOptions options = new RequestOptions();
          options.placeholder(R.mipmap.default_userhead);
          Glide.with(mContext).load(List.get(position).getAvatarUrl()).apply(options).into(holder.home_iv);
    }
    @Override
    public int getItemCount() {
        // The row count equals the backing list size, so an empty list shows no rows.
        return List.size();
    }
    private ArrayList<ImageInfo> imageInfo;
}
