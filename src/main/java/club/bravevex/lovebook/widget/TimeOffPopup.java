/*
 * Shows a popup list of options for stopping audio playback, keeps the chosen type code in shared
 * preferences under "_timeOff", and forwards the choice to the AudioService. initData builds the
 * nine fixed options and loads the stored code before the adapter binds, so the stored option is
 * drawn bold in the accent colour. Tapping a row stores its code and then does one of four things:
 * it cancels the timer, stores a track count and calls timeNum, sends a fixed minute count through
 * startTime to timeStop, or, for the custom option, opens an hours-and-minutes picker first.
 */
package club.bravevex.lovebook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.TimeOffBean;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.SPUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TimeOffPopup extends BasePopupWindow {

    private final RecyclerView timeOffRecyclerView;
    private List<TimeOffBean> timeOffList;
    private final Adapter adapter;
    /**
     * Semi-transparent black (alpha cc in ARGB), used as the dimmed background behind the popup.
     */
    private int color = Color.parseColor("#cc000000");
    private Context context;
    private final TextView timeOffTv;
    /**
     * Type code of the stored choice, "1" to "9"; each row's type is compared with it to decide
     * which row is highlighted.
     */
    private String offTime;
    /**
     * Minutes handed to the service; for the custom option it is the picked hours times 60 plus
     * the picked minutes.
     */
    private int countdownTime;
    /**
     * May be null; every service call below checks for null, so without a service the choice is
     * only stored and highlighted.
     */
    private AudioService service;

    public TimeOffPopup(Context context, AudioService audioService) {
        super(context);
        this.context = context;
        this.service = audioService;
        setBackgroundColor(color);

        // Must run before the adapter is attached, because binding reads both timeOffList and
        // offTime.
        initData();

        // Looks the view up inside the content built from popup_timeoff in onCreateContentView.
        timeOffRecyclerView = findViewById(R.id.timeOffRecyclerView);
        timeOffRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new Adapter();
        timeOffRecyclerView.setAdapter(adapter);
        timeOffTv = findViewById(R.id.timeOffTv);
        timeOffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without changing the stored choice.
                dismiss(true);
            }
        });
    }

    private void initData() {
        // Defaults to "1", the off option, when nothing has been saved yet.
        offTime = (String) SPUtils.get(context, "_timeOff", "1");
        // Type codes, not list positions, are what get stored and matched, so each code must stay
        // unique.
        timeOffList = new ArrayList<>();
        timeOffList.add(new TimeOffBean("不开启", "1"));
        timeOffList.add(new TimeOffBean("播放完当前音频暂停", "2"));
        timeOffList.add(new TimeOffBean("播放完2个音频暂停", "3"));
        timeOffList.add(new TimeOffBean("播放完3个音频暂停", "4"));
        timeOffList.add(new TimeOffBean("15分钟", "5"));
        timeOffList.add(new TimeOffBean("30分钟", "6"));
        timeOffList.add(new TimeOffBean("60分钟", "7"));
        timeOffList.add(new TimeOffBean("90分钟", "8"));
        timeOffList.add(new TimeOffBean("自定义", "9"));
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_timeoff);
    }


    private class MyHolder extends RecyclerView.ViewHolder {
        TextView timeOffTypeTv;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            timeOffTypeTv = itemView.findViewById(R.id.timeOffTypeTv);

        }
    }
    private class Adapter extends RecyclerView.Adapter<MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_timeoff,parent,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

            holder.timeOffTypeTv.setText(timeOffList.get(position).getTitle());
            // When offTime holds an unknown code, no row matches and every row is drawn plain.
            if (offTime.equals(timeOffList.get(position).getType())) {
                holder.timeOffTypeTv.setTextColor(context.getResources().getColor(R.color.color_0aafa7));
                holder.timeOffTypeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.timeOffTypeTv.setTextColor(context.getResources().getColor(R.color.text_3));
                holder.timeOffTypeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before any service call, so the new choice is already stored when the
                    // service is told about it.
                    SPUtils.put(context, "_timeOff", timeOffList.get(position).getType());
                    offTime = (String) SPUtils.get(context, "_timeOff", "");

                    if ("1".equals(timeOffList.get(position).getType())) {
                        if (service != null) {
                            service.timeCancel();
                        }
                    } else if ("2".equals(timeOffList.get(position).getType())) {
                        // Codes "2" to "4" map to a track count of 1 to 3 under "_timeOffNum"; the
                        // count is written before timeNum is called.
                        SPUtils.put(context, "_timeOffNum", 1);
                        if (service!= null) {
                            service.timeNum();
                        }
                    } else if ("3".equals(timeOffList.get(position).getType())) {
                        SPUtils.put(context, "_timeOffNum", 2);
                        if (service!= null) {
                            service.timeNum();
                        }
                    } else if ("4".equals(timeOffList.get(position).getType())) {
                        SPUtils.put(context, "_timeOffNum", 3);
                        if (service!= null) {
                            service.timeNum();
                        }
                    } else if ("5".equals(timeOffList.get(position).getType())) {
                        // Codes "5" to "8" become fixed minute counts of 15, 30, 60 and 90.
                        countdownTime = 15;
                        startTime(countdownTime);
                    } else if ("6".equals(timeOffList.get(position).getType())) {
                        countdownTime = 30;
                        startTime(countdownTime);
                    } else if ("7".equals(timeOffList.get(position).getType())) {
                        countdownTime = 60;
                        startTime(countdownTime);
                    } else if ("8".equals(timeOffList.get(position).getType())) {
                        countdownTime = 90;
                        startTime(countdownTime);
                    } else if ("9".equals(timeOffList.get(position).getType())) {
                        Calendar selectedDate = Calendar.getInstance();
                        // The picker opens at 00:00 today; only the hour and minute wheels are
                        // enabled below, so the date part is ignored.
                        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
                        selectedDate.set(Calendar.MINUTE, 0);
                        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                            @SuppressLint("SimpleDateFormat")
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                String time = new SimpleDateFormat("HH:mm").format(date);
                                String hh = new SimpleDateFormat("HH").format(date);
                                int hh_int = Integer.valueOf(hh);
                                String mm = new SimpleDateFormat("mm").format(date);
                                int mm_int = Integer.valueOf(mm);
                                // Turns the picked clock time into a duration, e.g. 01:30 gives 1
                                // * 60 + 30 = 90 minutes; 00:00 gives 0, which startTime ignores.
                                int countTime = hh_int * 60 + mm_int;
                                countdownTime = countTime;
                                startTime(countdownTime);
                            }
                        });
                        pvTime.setCancelColor(R.color.color_6a6a6f)
                                .setSubmitColor(R.color.red_color)
                                .setType(new boolean[]{false, false, false, true, true, false}) //分别是年月日时分秒，true:可选; false:不可选
                                .setLabel("年", "月", "日", "时", "分", "秒")
                                .setDate(selectedDate)
                                .isCyclic(true).build().show();
                    }
                    // Rebinds every row so the new choice is highlighted the next time the list is
                    // shown.
                    adapter.notifyDataSetChanged();
                    // For the custom option the popup closes at once while the picker stays open;
                    // only the picker's callback starts the countdown.
                    dismiss(true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return timeOffList.size();
        }
    }

    /**
     * Rereads the stored code and rebinds, so the highlight follows a value saved after this popup
     * was created.
     */
    public void upDataList() {
        if (adapter!=null) {
            offTime = (String) SPUtils.get(context, "_timeOff", "1");
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * A zero duration is skipped, so the service is never asked to start a 0-minute stop.
     */
    private void startTime(int countdownTime) {
        if (countdownTime == 0) {
            return;
        }
        if (service != null) {
            service.timeStop(countdownTime);
        }

    }
}
