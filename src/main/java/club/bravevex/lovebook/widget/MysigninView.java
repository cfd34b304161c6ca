/*
 * Draws a horizontal row of sign-in days: an icon for each day, its "+points" text centered on the
 * icon, its date below, and short bars joining the icons. setStepNum stores the day list and
 * precomputes each icon's center X, then postInvalidate makes onDraw walk those centers.
 * onSizeChanged sets the bar's vertical band from the icon height, so a layout pass must happen
 * before drawing. Each bar's color comes from the next day's signType: bars into completed days
 * use the completed color, the first other bar is half filled with a dot at its middle, and the
 * rest stay uncompleted.
 */
package club.bravevex.lovebook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.SignInDataBean;
import club.bravevex.lovebook.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class MysigninView extends View {
    /**
     * These codes are matched against each item's getSignType() with equals. An item matching none
     * of them gets its date drawn but no icon or points text.
     */
    public static String STEP_UNDO = "3";
    public static String STEP_CURRENT = "1";
    public static String STEP_COMPLETED = "2";
    private Context mContext;
    private int mPosition;
    //已经完成的颜色
    private int mCompletedLineColor = ContextCompat.getColor(getContext(), R.color.sign);
    //未完成的颜色
    private int mUnCompletedLineColor = ContextCompat.getColor(getContext(), R.color.f7);
    //完成线的高度
    private float mCompletedHeight = ScreenSizeUtils.dp2px(getContext(), 2);
    //图标的宽度
    private float mIconWeight = ScreenSizeUtils.dp2px(getContext(), 28);
    /**
     * Drives the vertical layout. onSizeChanged centers the bar band at half this height, and
     * dates are drawn one icon height below that center.
     */
    private float mIconHeight = ScreenSizeUtils.dp2px(getContext(), 28);
    //线的宽度
    private float mLineWeight;
    //步骤的数量
    private int mSinginNum = 0;
    //Canvas Y轴坐标
    private float mLeftY, mRightY, mCenterY;
    /**
     * Reset to true at the start of every onDraw, so only the first bar leading to a non-completed
     * day gets the half fill and dot.
     */
    private boolean drawCircle = true;
    //已经完成和未完成的paint
    private Paint mCompletedPaint, mUnCompletedPaint, mTextNumberPaint, mTextIntegralPaint, mCirclePaint;
    // 已经完成和未完成的图标
    private Drawable mCompleteIcon, mDefaultIcon;

    /**
     * Never null after init, because setStepNum ignores a null argument.
     */
    private List<SignInDataBean.ResultBean.SignListBean> list;
    private static final int ANIMATION_TIME = 300;
    private static final int ANINMATION_INTERVAL = 10;

    // 每个图标的中点位置
    private List<Float> mCircleCenterPointPositionList;

    private int[] mMax;

    public MysigninView(Context context, AttributeSet attrs, int defStyleArr) {
        super(context, attrs, defStyleArr);
        // Assigned before init() because init reads mContext to get the screen width for
        // mLineWeight.
        mContext = context;
        init();

    }

    public MysigninView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public MysigninView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Builds the paints and loads the two icons once, so onDraw only reuses them. It also fixes
     * the bar length from the screen width, not from the measured width.
     */
    private void init() {
        list = new ArrayList<>();
        mCircleCenterPointPositionList = new ArrayList<>();

        mUnCompletedPaint = new Paint();
        mUnCompletedPaint.setAntiAlias(true);
        mUnCompletedPaint.setColor(mUnCompletedLineColor);
        mUnCompletedPaint.setStrokeWidth(2);
        mUnCompletedPaint.setStyle(Paint.Style.FILL);

        mCompletedPaint = new Paint();
        mCompletedPaint.setAntiAlias(true);
        mCompletedPaint.setColor(mCompletedLineColor);
        mCompletedPaint.setStrokeWidth(2);
        mCompletedPaint.setStyle(Paint.Style.FILL);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(getResources().getColor(R.color.sign));
        mCirclePaint.setAntiAlias(true);

        mTextNumberPaint = new Paint();
        mTextNumberPaint.setAntiAlias(true);
        mTextNumberPaint.setColor(getResources().getColor(R.color.text_gray));
        mTextNumberPaint.setStyle(Paint.Style.FILL);
        mTextNumberPaint.setTextSize(ScreenSizeUtils.sp2px(getContext(), 11));

        mTextIntegralPaint = new Paint();
        mTextIntegralPaint.setColor(getResources().getColor(R.color.white));
        mTextIntegralPaint.setStyle(Paint.Style.FILL);
        mTextIntegralPaint.setTextSize(ScreenSizeUtils.sp2px(getContext(), 12));

        mCompleteIcon = ContextCompat.getDrawable(getContext(), R.mipmap.sign_yes);
        mDefaultIcon = ContextCompat.getDrawable(getContext(), R.mipmap.sign_no);

        // 屏幕宽度扣除固定的边距和图标宽度后，平分给6条线
        mLineWeight = (ScreenSizeUtils.getInstance(mContext).getScreenWidth() - ScreenSizeUtils.dp2px(getContext(), 30) - ScreenSizeUtils.dp2px(getContext(), 157 + 40)) / 6;


    }

    /**
     * Reports the spec sizes as given, whatever the mode. With wrap_content under an AT_MOST
     * parent, the view takes all the offered space.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);      //取出宽度的确切数值

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);      //取出高度的确切数值

        setMeasuredDimension(widthSize, heightSize);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These use the icon height, not h. For example, a 28dp icon and a 2dp bar give a center
        // at 14dp and a band from 13dp to 15dp from the top.
        mCenterY = mIconHeight / 2;
        mLeftY = mCenterY - mCompletedHeight / 2;
        mRightY = mCenterY + mCompletedHeight / 2;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCircle = true;

        // Before setStepNum runs, or when it receives an empty list, nothing is drawn. This also
        // keeps the loop from reading the one position setStepNum adds even for an empty list.
        if (list == null || list.size() == 0) {
            return;

        }

        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {

            // 每一条线的起点x
            float startX = mCircleCenterPointPositionList.get(i) + mIconWeight / 2;
            // 不是最后一个点 开始画线
            if (i != mCircleCenterPointPositionList.size() - 1) {
                // Bar i starts at the right edge of icon i and spans exactly the gap that
                // setStepNum left before icon i+1.
                float endX = startX + mLineWeight;

                // A bar's color is decided by the day it leads into (i + 1), not by the day it
                // starts from.
                if (list.get(i + 1).getSignType().equals(STEP_COMPLETED)) {
                    canvas.drawRect(startX, mLeftY, endX, mRightY, mCompletedPaint);
                } else if (drawCircle) {
                    // 第一段未完成的线：前半段画成完成色，并在中点画圆
                    canvas.drawRect(startX, mLeftY, endX, mRightY, mUnCompletedPaint);

                    // Paints the left half of the already drawn uncompleted bar in the completed
                    // color.
                    canvas.drawRect(startX, mLeftY, startX + mLineWeight / 2, mRightY, mCompletedPaint);
                    // Draws a 10px-radius dot at the bar's midpoint, vertically at the middle of
                    // the band, which equals mCenterY.
                    canvas.drawCircle(mCircleCenterPointPositionList.get(i) + mIconWeight / 2 + mLineWeight / 2, mLeftY + (mRightY - mLeftY) / 2, 10, mCirclePaint);
                    drawCircle = false;
                } else {
                    canvas.drawRect(startX, mLeftY, endX, mRightY, mUnCompletedPaint);
                }

            }
            float iconCenterX = mCircleCenterPointPositionList.get(i);

            // The icon-sized square is centered on the icon's X and on mCenterY, so its top sits
            // at y = 0.
            Rect rect = new Rect(
                    (int) (iconCenterX - mIconWeight / 2),
                    (int) (mCenterY - mIconHeight / 2),
                    (int) (iconCenterX + mIconWeight / 2),
                    (int) (mCenterY + mIconHeight / 2));
            SignInDataBean.ResultBean.SignListBean mbean = list.get(i);

            String integral = "+" + mbean.getSignPoint();

            Rect rectIntegration = new Rect();
            // The text bounds are measured so the points text can be centered horizontally on the
            // icon. Using the baseline at mCenterY plus half the text height roughly centers it
            // vertically.
            mTextIntegralPaint.getTextBounds(integral, 0, integral.length(), rectIntegration);
            float integralWeight = rectIntegration.width();
            float integralHeight = rectIntegration.height();
            // Not-yet-done and current days both get the default icon. Only completed days get the
            // completed icon.
            if (mbean.getSignType().equals(STEP_UNDO)) {
                setIcon(false, i, rect, canvas);
                canvas.drawText(integral, iconCenterX - integralWeight / 2, mCenterY + integralHeight / 2, mTextIntegralPaint);

            } else if (mbean.getSignType().equals(STEP_CURRENT)) {
                setIcon(false, i, rect, canvas);
                canvas.drawText(integral, iconCenterX - integralWeight / 2, mCenterY + integralHeight / 2, mTextIntegralPaint);
            } else if (mbean.getSignType().equals(STEP_COMPLETED)) {
                setIcon(true, i, rect, canvas);
                canvas.drawText(integral, iconCenterX - integralWeight / 2, mCenterY + integralHeight / 2, mTextIntegralPaint);
            }
            // The date is left-aligned 1dp inside the icon's left edge, with its baseline 2dp
            // below the icon's bottom.
            canvas.drawText(mbean.getDateTime(), iconCenterX - mIconWeight / 2 + ScreenSizeUtils.dp2px(getContext(), 1), mCenterY + mIconHeight + ScreenSizeUtils.dp2px(getContext(), 2), mTextNumberPaint);

        }
    }

    /**
     * 设置icon
     *
     * @param isCompleteIcon 是否获取的是完成的图标
     * @param i              第几个位置
     * @param rect           绘制的矩形区域
     * @param canvas
     */
    private void setIcon(boolean isCompleteIcon, int i, Rect rect, Canvas canvas) {
        // One drawable instance serves every position, so its bounds are reset right before each
        // draw.
        if (isCompleteIcon) {
            mCompleteIcon.setBounds(rect);
            mCompleteIcon.draw(canvas);

        } else {
            mDefaultIcon.setBounds(rect);
            mDefaultIcon.draw(canvas);
        }
    }

    public void setStepNum(List<SignInDataBean.ResultBean.SignListBean> stepNum) {
        // A null list leaves the current data and drawing unchanged.
        if (stepNum == null) return;
        list = stepNum;
        this.mSinginNum = list.size();
        // Positions are rebuilt on each call so their count matches the new list. The list itself
        // is kept by reference, not copied.
        mCircleCenterPointPositionList.clear();
        float cirCleCenterLeftArr = mIconWeight / 2;
        mCircleCenterPointPositionList.add(cirCleCenterLeftArr);
        for (int i = 1; i < mSinginNum; i++) {
            // Each center is one icon width plus one bar length past the previous one. For
            // example, on a 360dp screen the bar is (360 - 30 - 197) / 6 ≈ 22.2dp, so centers fall
            // at 14dp, about 64.2dp, about 114.3dp, and so on.
            cirCleCenterLeftArr = cirCleCenterLeftArr + mIconWeight + mLineWeight;

            mCircleCenterPointPositionList.add(cirCleCenterLeftArr);

        }

        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    public void startSignAnimation(int mPosition) {
        this.mPosition = mPosition;
        postInvalidate();

    }

}
