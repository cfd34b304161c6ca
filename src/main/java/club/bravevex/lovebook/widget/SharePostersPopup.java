/*
 * Builds a popup that shows a shareable book poster and sends it to share targets or saves it to
 * storage. The constructor finds the views. setData fills them from a BookDetailBean and saved
 * user preferences, picks a background by module id, builds a QR code from the share URL, and
 * attaches every click listener, so the buttons do nothing until setData has run. The share
 * buttons and the save button all render the pop_share layout into a bitmap through getBitmapBg.
 * Sharing goes through umShareListener, and saving goes through SaveImageTask after the storage
 * permission is granted.
 */
package club.bravevex.lovebook.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.QRCodeUtil;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SharePostersPopup extends BasePopupWindow {
	private Context mContext;
	private final LinearLayout share_content_ll;
	private final RelativeLayout pop_share;
	private final RelativeLayout pop_share_rl;
	private final RelativeLayout pop_share_info;
	private final TextView share_content;
	/**
	 * share_bookbg and pop_book_bg look up the same id, so they are the same view; likewise
	 * share_bookname and pop_share_book_name.
	 */
	private final RoundImageView share_bookbg;
	private final TextView share_name;
	private final TextView share_bookname;
	private final TextView pop_share_day;
	private final TextView tv_wx;
	private final TextView tv_qq;
	private final TextView tv_friends;
	private final TextView tv_save;
	private final ImageView img_cancel;
	private final TextView tv_cancel;
	private final RoundImageView pop_book_bg;
	private final ImageView img_pop_share_bg;
	private final ImageView img_qrCode;
	private final TextView pop_share_book_name;
	private final TextView pop_share_book_author;
	private final LinearLayout sharePostersLayout;

	/**
	 * Set only when the bean has a non-empty book name, so a value from an earlier setData call
	 * stays when a later bean has none.
	 */
	private String title_name;
	private BookDetailBean bookDetailBean;
	/**
	 * Keeps its previous value when a later bean has no QR code URL.
	 */
	private String shareurl;
	/**
	 * QR bitmap, created at most once per popup; later setData calls reuse the first one even if
	 * the share URL differs.
	 */
	private Bitmap bitmapLog = null;
	/**
	 * One options object is shared by all three Glide loads in setData, and setData calls its
	 * setters without reassigning it.
	 */
	private RequestOptions options;

	private OnSelectedListener onSelectedListener;

	// 内容(Bitmap)
	private Bitmap bitmap, resultBitmap;
	// 画布
	private Canvas canvasTemp;
	// 默认背景色
	private int color = Color.parseColor("#cc000000");

	/**
	 * The view lookups rely on the content from onCreateContentView already being set up by
	 * super(context).
	 */
	public SharePostersPopup(Context context) {
		super(context);
		this.mContext = context ;
		setBackgroundColor(color);// 蒙层背景色
		pop_share = (RelativeLayout) findViewById(R.id.pop_share);
		pop_share_rl = (RelativeLayout) findViewById(R.id.pop_share_rl);
		pop_share_info = (RelativeLayout) findViewById(R.id.pop_share_info);
		share_content = findViewById(R.id.opo_shareposters_content);
 		share_bookbg = findViewById(R.id.pop_book_bg);
		share_name = findViewById(R.id.pop_share_name);
		share_bookname = findViewById(R.id.pop_share_book_name);
		pop_share_day = findViewById(R.id.pop_share_day);
		tv_wx = findViewById(R.id.pop_share_wx);
		tv_qq = findViewById(R.id.pop_share_qq);
		tv_friends = findViewById(R.id.pop_share_friends);
		tv_save = findViewById(R.id.pop_share_save);

		img_cancel = findViewById(R.id.pop_share_dismiss);
		tv_cancel = findViewById(R.id.pop_share_dismiss_tv);

		img_pop_share_bg = findViewById(R.id.pop_share_bg);
		img_qrCode = findViewById(R.id.pop_share_img);

		pop_book_bg = findViewById(R.id.pop_book_bg);
		pop_share_book_name = findViewById(R.id.pop_share_book_name);
		pop_share_book_author = findViewById(R.id.pop_share_book_author);
		sharePostersLayout = findViewById(R.id.sharePostersLayout) ;
		share_content_ll = findViewById(R.id.share_content_ll);

		// Defaults are a no_image21 placeholder and error image, full disk caching, a center crop
		// and then 10-pixel rounded corners.
		options = new RequestOptions()
				.placeholder(R.mipmap.no_image21)
				.error(R.mipmap.no_image21)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transforms(new CenterCrop(),new RoundedCorners(10));
	}

	@Override
	public View onCreateContentView() {
		// Inflates popu_shareposters as the popup content.
		return createPopupById( R.layout.popu_shareposters);
	}

	@SuppressLint("CheckResult")
	public void setData(BookDetailBean bookDetailBean) {
		this.bookDetailBean=bookDetailBean;
		// Any exception in setData, for example a null bookDetailBean or null data, prints the
		// trace and returns. The views stay partly filled and the listeners below stay unattached.
		try {
			// Defaults to an empty string, so a missing module id falls through to the final else
			// branch.
			String moduleID = "";
			if (!TextUtils.isEmpty(this.bookDetailBean.data.getModuleId())) {
				moduleID = this.bookDetailBean.data.getModuleId();
			}
			// Ids "9" and "16" share one background. Any other value, such as "3" or empty,
			// reaches the last branch, which prefers a remote share image.
			if("9".equals(moduleID) || "16".equals(moduleID)) {
				//语言
				img_pop_share_bg.setImageResource(R.mipmap.share_language_bg);
				share_content_ll.setVisibility(View.VISIBLE);
			}else if("8".equals(moduleID)) {
				//绘本
				img_pop_share_bg.setImageResource(R.mipmap.share_huiben_bg);
				share_content_ll.setVisibility(View.VISIBLE);
			}else if("10".equals(moduleID)) {
				//阅读
				img_pop_share_bg.setImageResource(R.mipmap.share_read_bg);
				share_content_ll.setVisibility(View.VISIBLE);
			}else if("7".equals(moduleID)) {
				//诗词
				img_pop_share_bg.setImageResource(R.mipmap.share_shici_bg);
				share_content_ll.setVisibility(View.VISIBLE);
			}else {
				//家长
				if (!TextUtils.isEmpty(this.bookDetailBean.data.getShareImageUrl())) {
					// INVISIBLE hides the content block but keeps its space, so the poster layout
					// does not shift over the downloaded background.
					share_content_ll.setVisibility(View.INVISIBLE);
					//背景
					options.placeholder(R.mipmap.share_fumu_bg).error(R.mipmap.share_fumu_bg);
					Glide.with(mContext).load(this.bookDetailBean.data.getShareImageUrl()).apply(options).into(img_pop_share_bg);
				}else {
					img_pop_share_bg.setImageResource(R.mipmap.share_fumu_bg);
					share_content_ll.setVisibility(View.VISIBLE);
				}
			}
			//主标题
			if (!TextUtils.isEmpty(this.bookDetailBean.data.getSpread())) {
				String content = this.bookDetailBean.data.getSpread() ;
				share_content.setText(content);
				share_content.setVisibility(View.VISIBLE);
			}else {
				share_content.setVisibility(View.GONE);
			}

			//名字
			String userName = (String) SPUtils.get(mContext, "_nickname", "");
			if (TextUtils.isEmpty(userName)) {
				share_name.setText(mContext.getResources().getString(R.string.guoShiShuYou));
			} else {
				share_name.setText(String.format(mContext.getResources().getString(R.string.invitation_name), userName));
			}
			//作者
			if (!TextUtils.isEmpty(this.bookDetailBean.data.getBookAuthor())) {
				String author = this.bookDetailBean.data.getBookAuthor() ;
				pop_share_book_author.setText(author);
				pop_share_book_author.setVisibility(View.VISIBLE);
			}else {
				pop_share_book_author.setVisibility(View.GONE);
			}
			//天数
			if (!TextUtils.isEmpty(this.bookDetailBean.data.getRegisterDays())) {
				String registerDays = this.bookDetailBean.data.getRegisterDays() ;
				pop_share_day.setText(String.format(mContext.getResources().getString(R.string.pop_share_posters),registerDays));
			}else {
				pop_share_day.setText(mContext.getResources().getString(R.string.YaoQingListen));
			}

			//二维码地址
			String user_id = (String) SPUtils.get(mContext, "userid", "");
			// Query parameters are appended with the right separator. A base URL that ends in
			// "?a=1" gets "&bookId=5&userId=42", and one with no "?" gets "?bookId=5&userId=42".
			if (!TextUtils.isEmpty(this.bookDetailBean.data.getBookShareQrcodeUrl())) {
				if(this.bookDetailBean.data.getBookShareQrcodeUrl().contains("?")) {
					shareurl = this.bookDetailBean.data.getBookShareQrcodeUrl() + "&bookId=" +this.bookDetailBean.data.getBookId() +"&userId=" + user_id;
				}else {
					shareurl = this.bookDetailBean.data.getBookShareQrcodeUrl() + "?bookId=" +this.bookDetailBean.data.getBookId() +"&userId=" + user_id;
				}
			}
			if (!ClassPathResource.isEmptyOrNull(this.bookDetailBean.data.getBookName())) {
				title_name = this.bookDetailBean.data.getBookName();
			}
			//图书名
			if (!TextUtils.isEmpty(title_name)) {
				pop_share_book_name.setText(title_name);
			} else if (!TextUtils.isEmpty(this.bookDetailBean.data.getBookName())) {
				pop_share_book_name.setText(this.bookDetailBean.data.getBookName());
			}

			//初始化一下二维码图片、防止数据还没拿回来就分享导致程序异常
			if (!TextUtils.isEmpty(shareurl) && bitmapLog == null) {
				bitmapLog = QRCodeUtil.createQRImage(shareurl, 500, 500,
						BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon), "");
			}

			//书的图片
			options.placeholder(R.mipmap.no_booklist).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.no_booklist);
			Glide.with(mContext).load(this.bookDetailBean.data.getImageUrl()).apply(options).into(pop_book_bg);

			//二维码
			options.placeholder(R.drawable.share).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.share);
			// Loads the in-memory QR bitmap; when none was built, the share drawable is shown
			// instead.
			Glide.with(mContext).load(bitmapLog).apply( options).into(img_qrCode);


			//分享微信
			tv_wx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The poster is rendered at click time, so it matches what is on screen now;
					// the image is also set as its own thumbnail. The cast needs the popup to be
					// built with an Activity context.
					UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
					image.setThumb(image);
					new ShareAction((Activity) mContext)
							.withMedia(image)
							.setCallback(umShareListener)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.share();
					RecordUtils.recordShare("1");
				}
			});

			//分享朋友圈
			tv_friends.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
					image.setThumb(image);
					new ShareAction((Activity) mContext)
							.withMedia(image)
							.setCallback(umShareListener)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.share();
					RecordUtils.recordShare("1");
				}
			});

			//分享QQ
			tv_qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
					image.setThumb(image);
					new ShareAction((Activity) mContext)
							.withMedia(image)
							.setCallback(umShareListener)
							.setPlatform(SHARE_MEDIA.QQ)
							.share();
					RecordUtils.recordShare("1");
				}
			});

			//保存图片
			tv_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The render is stored in the field before the permission check, so the grant
					// callback saves that same bitmap.
					bitmap = getBitmapBg(pop_share);
					if(PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
						if (!TextUtils.isEmpty(bitmap.toString())) {
							new SaveImageTask().execute(bitmap);
						} else {
							ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
						}
					}else {
						// Asks for the storage permission first. If it is granted, the save runs
						// as in the branch above; if it is denied, an error toast asks the user to
						// enable it.
						PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callBack(new PermissionUtils.PermissionCallBack(){
							@Override
							public void onGranted() {
								if (!TextUtils.isEmpty(bitmap.toString())) {
									new SaveImageTask().execute(bitmap);
								} else {
									ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
								}
							}

							@Override
							public void onDenied(List<String> permissionsDenied, List<String> permissionsNoPrompt, List<String> permissionsNoAsk) {
								ToastTintUtils.error("请打开您的存储权限") ;
							}
						}).request((Activity) mContext);
					}
				}
			});

			// The close icon, the cancel text and sharePostersLayout all just dismiss the popup.
			img_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			sharePostersLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
	//接口回调
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mContext, " 取消分享", Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * 保存分享图片
	 */
	private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

		@Override
		protected String doInBackground(Bitmap... bmp) {
			// Starts as the failure message, which is returned unchanged if any step below throws.
			String resPath = mContext.getResources().getString(R.string.save_picture_failed);
			try {
				//图片存放路径
				String rootDir = Environment.getExternalStorageDirectory().toString();
				File file = new File(rootDir + "/Download");
				if (!file.exists()) {
					file.mkdirs();
				}
				//图片命名
				File imageFile = new File(file.getAbsolutePath(), new Date().getTime() + ".jpg");
				FileOutputStream fos = new FileOutputStream(imageFile);
				//处理图片生成路径
				bmp[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				//获取图片路径
				resPath = mContext.getResources().getString(R.string.save_picture_success, file.getAbsolutePath());
				//更新图库
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(imageFile);
				intent.setData(uri);
				mContext.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.d("gggg" + e.toString());
			}
			return resPath;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Uses the application context so the toast does not depend on the popup's context.
			Toast.makeText(mContext.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取layout里面的内容生成bitmap
	 */
	private Bitmap getBitmapBg(RelativeLayout viewLayout) {
		viewLayout.setDrawingCacheEnabled(true);
		viewLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		//指定高（根据个人情况，如果需要的话，自己可以去掉）
		viewLayout.layout(0, 0, viewLayout.getMeasuredWidth(), viewLayout.getMeasuredHeight());
		//居中
		viewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Only drops the reference to the previous result before a new one is allocated.
		if (resultBitmap != null && !resultBitmap.isRecycled()) {
			resultBitmap = null;
		}
		resultBitmap = Bitmap.createBitmap(viewLayout.getMeasuredWidth(), viewLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		//利用bitmap生成画布
		canvasTemp = new Canvas(resultBitmap);
		//画之前，先把这个画布画成白色
		canvasTemp.drawColor(Color.WHITE);
		//获取内容的缓存并生成bitmap
		bitmap = Bitmap.createBitmap(viewLayout.getDrawingCache());
		canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
		viewLayout.setDrawingCacheEnabled(false);
		return resultBitmap;
	}


	/**
	 * Stores the callback whose onSelect receives a book id.
	 */
	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	public interface OnSelectedListener {
		void onSelect(String bookId);
	}
}
