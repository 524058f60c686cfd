/*
 * Drives a date and time picker made of five DatetimeView wheels found inside a given view.
 * initDateTimePicker fills the year, month, day, hour and minute wheels with numeric ranges
 * starting from a given moment, then attaches change listeners that chain. A year change resets
 * the months, a month change the days, a day change the hours, and an hour change the minutes.
 * While the picked value matches the starting year, month or day, the lower wheel starts at the
 * starting value; otherwise it offers its full range. START_YEAR, END_YEAR and screenheight must
 * be set before initialising.
 */
package com.tordevan.android.jiemi.ui.widget.wheel.datetime;

import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.widget.wheel.adapters.DateTimeNumericWheelAdapter;

import java.util.Arrays;
import java.util.List;

public class DatetimeMain {

	private View view;
	private DatetimeView wv_year;
	private DatetimeView wv_month;
	private DatetimeView wv_day;
	private DatetimeView wv_hours;
	private DatetimeView wv_mins;
	// 年份初始值
	private int START_YEAR = 1990, END_YEAR = 2100;
	/**
	 * Read only during initialising to size the wheel text; left at 0 the text size becomes 0.
	 */
	public int screenheight;

	/**
	 * Whether hour and minute wheels are shown at all; hasSelectHour and hasSelectMintue pick each
	 * one within that. The one-argument constructor sets all three false, giving a date-only
	 * picker.
	 */
	private final boolean hasSelectTime;
	private final boolean hasSelectHour;
	private final boolean hasSelectMintue;

	public DatetimeMain(View view) {
		super();
		this.view = view;
		hasSelectTime = false;
		hasSelectHour = false;
		hasSelectMintue = false;
		setView(view);
	}

	public DatetimeMain(View view, boolean hasSelectTime, boolean hasSelectHour,
                        boolean hasSelectMintue) {
		super();
		this.view = view;
		this.hasSelectTime = hasSelectTime;
		this.hasSelectHour = hasSelectHour;
		this.hasSelectMintue = hasSelectMintue;
		setView(view);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getSTART_YEAR() {
		return START_YEAR;
	}

	public void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public int getEND_YEAR() {
		return END_YEAR;
	}

	public void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	/**
	 * @Description: 初始化日期时间选择器
	 */
	public void initDateTimePicker(int year, int month, int day) {
		this.initDateTimePicker(year, month, day, 0, 0);
	}

	/**
	 * @Description: 初始化日期时间选择器
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {

		// February is the only month in neither list, so it falls through to the leap-year test.
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		// Each of the five ids must resolve to a DatetimeView, or the casts and later calls fail.
		wv_year = (DatetimeView) view.findViewById(R.id.year);

		wv_month = (DatetimeView) view.findViewById(R.id.month);
		wv_day = (DatetimeView) view.findViewById(R.id.day);
		wv_hours = (DatetimeView) view.findViewById(R.id.hour);
		wv_mins = (DatetimeView) view.findViewById(R.id.min);

		// 年
		wv_year.setAdapter(new DateTimeNumericWheelAdapter(START_YEAR,
				END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel(R.string.common_year);// 添加文字
		// E.g. year 2024 with START_YEAR 1990 selects item 34.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		// 月
		wv_month.setAdapter(new DateTimeNumericWheelAdapter(month + 1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel(R.string.common_month);
		// month is zero-based: the wheel starts at month + 1, so item 0 is the starting month and
		// earlier months are offered only after another year is picked.
		wv_month.setCurrentItem(0);

		// 日
		wv_day.setCyclic(true);
		// Days run from the starting day to the month's length; e.g. 2024 with month 1 gives month
		// number 2, in neither list, and 2024 % 4 == 0 with 2024 % 100 != 0, so days run day..29.
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new DateTimeNumericWheelAdapter(day, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new DateTimeNumericWheelAdapter(day, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0){
				wv_day.setAdapter(new DateTimeNumericWheelAdapter(day, 29));
			} else {
				wv_day.setAdapter(new DateTimeNumericWheelAdapter(day, 28));
			}
		}
		wv_day.setLabel(R.string.common_day);
		wv_day.setCurrentItem(0);

		// 时
		if (hasSelectTime) {
			// Hours run from the starting hour h to 23, minutes from 0 to 59.
			if (hasSelectHour) {
				wv_hours.setVisibility(View.VISIBLE);
				wv_hours.setAdapter(new DateTimeNumericWheelAdapter(h, 23));
				wv_hours.setCyclic(true);
				wv_hours.setLabel(R.string.common_hour);
				wv_hours.setCurrentItem(0);
			} else {
				wv_hours.setVisibility(View.GONE);
			}
			if (hasSelectMintue) {
				wv_mins.setVisibility(View.VISIBLE);
				wv_mins.setAdapter(new DateTimeNumericWheelAdapter(0, 59));
				wv_mins.setCyclic(true);
				wv_mins.setLabel(R.string.common_minute);
				wv_mins.setCurrentItem(0);
			} else {
				wv_mins.setVisibility(View.GONE);
			}
		} else {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(DatetimeView wheel, int oldValue, int newValue) {
				// Returning to the starting year restricts months to month + 1..12 again; any
				// other year offers 1..12.
				int new_year_num = newValue + START_YEAR;
				int i=oldValue + START_YEAR;
				if(new_year_num==year){
					wv_month.setAdapter(new DateTimeNumericWheelAdapter(
							month + 1, 12),true);
				}else {
					wv_month.setAdapter(new DateTimeNumericWheelAdapter(
							1, 12),true);
				}
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(DatetimeView wheel, int oldValue, int newValue) {
				// Packs year and month into one key so both compare at once:
				// getMonthTimeString(2024, 3) gives "20240300". A match with the starting month
				// keeps days from the starting day; any other month starts them at 1.
				int year_num = wv_year.getCurrentItem() + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据

				String newTime = getMonthTimeString(year_num,Integer.valueOf(wv_month.getAdapter().getItem(newValue)));
				String oldTime = getMonthTimeString(year,
						month+1);
				String newmonth = wv_month.getAdapter().getItem(newValue);
				if(newTime.equals(String.valueOf(oldTime))){
					if (list_big.contains(String.valueOf(month + 1))) {
						wv_day.setAdapter(new DateTimeNumericWheelAdapter(day,
								31),true);
					} else if (list_little.contains(String
							.valueOf(newmonth))) {
						wv_day.setAdapter(new DateTimeNumericWheelAdapter(day,
								30),true);
					} else {
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
								.getCurrentItem() + START_YEAR) % 100 != 0)
								|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0){
							wv_day.setAdapter(new DateTimeNumericWheelAdapter(day,
									29),true);
						} else {
							wv_day.setAdapter(new DateTimeNumericWheelAdapter(day,
									28),true);
						}
					}
				}else{
					if (list_big.contains(String.valueOf(newmonth))) {
						wv_day.setAdapter(new DateTimeNumericWheelAdapter(1,
								31),true);
					} else if (list_little.contains(String
							.valueOf(newmonth))) {
						wv_day.setAdapter(new DateTimeNumericWheelAdapter(1,
								30),true);
					} else {
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
								.getCurrentItem() + START_YEAR) % 100 != 0)
								|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0){
							wv_day.setAdapter(new DateTimeNumericWheelAdapter(1,
									29),true);
						} else {
							wv_day.setAdapter(new DateTimeNumericWheelAdapter(1,
									28),true);
						}
					}
				}

			}
		};

		// 添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			@Override
			public void onChanged(DatetimeView wheel, int oldValue, int newValue) {
				// Compares year, month and day as one key, e.g. 2024, 3, 15 gives "20240315"; on
				// the starting day hours start at h, otherwise at 0. Month and day are the
				// displayed numbers from each adapter, not item indexes.
				int year_num = wv_year.getCurrentItem() + START_YEAR;
				// 根据所选日期确定"时"的起始值

				String newTime = getDayTimeString(year_num, Integer.valueOf(wv_month.getAdapter().getItem(wv_month.getCurrentItem())), Integer.valueOf(wv_day.getAdapter().getItem(newValue)));
				String oldTime = getDayTimeString(year,
						month + 1, day);

				if (newTime.equals(String.valueOf(oldTime))) {
					wv_hours.setAdapter(new DateTimeNumericWheelAdapter(h, 23),true);
				} else {
					wv_hours.setAdapter(new DateTimeNumericWheelAdapter(0, 23),true);
				}

			}
		};

		OnWheelChangedListener wheelListener_hour = new OnWheelChangedListener() {
			@Override
			public void onChanged(DatetimeView wheel, int oldValue, int newValue) {
				// Any hour change resets minutes to the full 0..59 range and selects 0.
				wv_mins.setAdapter(new DateTimeNumericWheelAdapter(0, 59));
				wv_mins.setCurrentItem(0);

			}
		};

		// Attached only after the initial adapters and items are set, so the setup above fires
		// none of them.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);
		wv_hours.addChangingListener(wheelListener_hour);

		// 根据屏幕高度来指定选择器字体的大小
		 int textSize;
		if (hasSelectTime) {
			// Divides first in integer math: screenheight 1920 gives 19 * 3 = 57 with time wheels,
			// or 19 * 4 = 76 for date only.
			textSize = (screenheight / 100) *3;
		} else {
			textSize = (screenheight / 100) *4;
		}
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE=textSize;
		wv_mins.TEXT_SIZE=textSize;

	}

	protected String getMonthTimeString(int year_num, int newItem) {

		// year * 10000 + month * 100 leaves the day digits zero, so equal strings mean the same
		// year and month.
		return year_num * 10000 + newItem * 100+"";

	}
	protected String getDayTimeString(int year_num, int newItem,int day){

		// Adds the day in the last two digits; days never exceed 31, so the fields do not overlap.
		return year_num * 10000 + newItem * 100+day+"";

	}

	public  String getTime() {

		// Joins the wheels' current item indexes, not the displayed numbers: date parts with "-",
		// then hour and minute with ":" when time is shown. Each index must be offset by its
		// wheel's start value, e.g. year item 34 with START_YEAR 1990 is 2024.
		StringBuffer sb = new StringBuffer();
		if (!hasSelectTime) {
			sb.append(
					(wv_year.getCurrentItem())).append("-")
					.append((wv_month.getCurrentItem()))
					.append("-")
					.append(wv_day.getCurrentItem());
		} else {
			sb.append(
					(wv_year.getCurrentItem())).append("-")
					.append((wv_month.getCurrentItem()))
					.append("-")
					.append(wv_day.getCurrentItem())
					.append(" ")
					.append(wv_hours.getCurrentItem())
					.append(":")
					.append(wv_mins.getCurrentItem());
		}
		return sb.toString();
	}

}
