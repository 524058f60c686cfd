/*
 * Holds multiplication factors for distance, speed and angle units; multiply a value in the source
 * unit by the matching constant.
 */
package com.tordevan.android.jiemi.utils.base;

/**
 * 常用单位换算
 */
public class UnitConversions {

    /** 千米转换成英里常量 */
    public static final double KM_TO_MI = 0.621371192;

    /** 英里转换成千米常量 */
    public static final double MI_TO_KM = 1.6093440006146922;

    /** 米转换成英里常量 */
    public static final double M_TO_MI = 0.000621371192;

    /** 英里转换成英尺常量 */
    public static final double MI_TO_FT = 5280;

    /** 米转换千米常量 */
    public static final double M_TO_KM = 0.001;

    /** 米转换成英尺常量 */
    public static final double M_TO_FT = 3.28083989376;

    /** 米/秒转换成千米每小时常量 */
    public static final double MS_TO_KMH = 3.6;

    /** 英尺转换成英里常量 */
    public static final double FT_TO_MI = 0.0001893939393939394;

    /** 度转换成弧度常量 */
    public static final double DEG_TO_RAD = 0.017453292519943295;

    /**
     * Private so the class is only used through its static constants.
     */
    private UnitConversions() {
    }

}
