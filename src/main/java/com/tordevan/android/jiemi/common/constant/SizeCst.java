/*
 * Byte counts for KB, MB and GB, each 1024 times the last; 1024*1024*1024 = 1073741824 still fits
 * in int before widening to long.
 */
package com.tordevan.android.jiemi.common.constant;

/**
 * 描述：文件大小常量 1、KB代表1024bytes
 * 2、MB代表1024KB 3、GB代表1024MB
 */
public class SizeCst {

    private SizeCst(){}

    public static final long KB=1024;

    public static final long MB=1024 * 1024;

    public static final long GB=1024 * 1024 * 1024;

}
