/*
 * A TextView that cuts its text to a line budget and ends it with "..." plus a colored "查看更多>"
 * label. setMyText sets the full text, then posts addEllipsisAndAllAtEnd to the view's message
 * queue so the layout's line count is known when trimming runs. That method takes a one-line or
 * multi-line path, measures the suffix with getTheTextNeedWidth and removes extra characters when
 * the suffix would not fit.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowAllTextView extends TextView {

	/**
	 * Default budget of two lines, read only by the multi-line branch when the posted task runs,
	 * so set it before calling setMyText.
	 */
	private int maxShowLines = 2;

	public ShowAllTextView(Context context) {
		super(context);
	}

	public ShowAllTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this entry point adds the suffix; calling setText directly shows the text unchanged.
	 */
	public void setMyText(CharSequence text) {
		super.setText(text);
		
		//setText():初始化自动调用 无法准确识别行数  因此补加在界面消息队列 界面更新完成后，再添加右下角的点击及其他显示
		post(new Runnable() {
			@Override
			public void run() {
				addEllipsisAndAllAtEnd();
			}
		});
	}

	public void setMyText(int resid) {
		CharSequence text = getContext().getResources().getText(resid);
		setMyText(text);
	}

	private void addEllipsisAndAllAtEnd() {

		if (this.getLineCount() == 1) { //正好一行显示完  仅仅需要添加查看更多图标
			try {
				int textLength = getTheTextNeedWidth(this.getPaint(),"...查看更多>");

				//判断最后剩余的部分，是否能够容纳END 如果不能容纳，则-7字符
				if(getLayout().getLineRight(0) + textLength >= getLayout().getWidth()){
					setText(getText().subSequence(0, getLayout().getLineEnd(0) - 7));
				}else{
					setText(getText().subSequence(0, getLayout().getLineEnd(0)));
				}

				//判断最后一个字符是否为换行符，如果为换行符，删除一个字符
				if(getText().toString().endsWith("\n") && getText().length() >= 1){
					setText(getText().subSequence(0, getText().length() -1));
				}
				append("...");
				SpannableString spannableString = new SpannableString("查看更多>");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				append(spannableString);

			} catch (Exception e) {
				// Any exception, such as a negative end index from the subtraction on very short
				// text, is only printed, leaving the text as it stood when it failed.
				e.printStackTrace();
			}
		} else {
			try {
				setMaxLines(maxShowLines);
				int textLength = getTheTextNeedWidth(this.getPaint(),"...查看更多>");

				//判断最后剩余的部分，是否能够容纳END 如果不能容纳，则-12字符
				if(getLayout().getLineRight(maxShowLines - 1) + textLength >= getLayout().getWidth()){
					setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 12));
				}else {
					setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1)));
				}

				//判断最后一个字符是否为换行符，如果为换行符，删除一个字符
				if(getText().toString().endsWith("\n") && getText().length() >= 1){
					setText(getText().subSequence(0, getText().length() -1));
				}
				append("...");
				SpannableString spannableString = new SpannableString("查看更多>");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				append(spannableString);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public int getMaxShowLines() {
		return maxShowLines;
	}

	public void setMaxShowLines(int maxShowLines) {
		this.maxShowLines = maxShowLines;
	}

	/**
	 * 计算文字宽度
	 */
	public static int getTheTextNeedWidth(Paint tv, String str) {
		// Sums per-character advances; the compound += truncates after each step, so widths 10.6
		// and 10.6 give 10, then 20.
		float[] widths = new float[str.length()];
		tv.getTextWidths(str, widths);
		int widthTotal = 0;
		for (int i = 0; i < widths.length; i++) {
			widthTotal += widths[i];
		}
		return widthTotal;
	}

}
