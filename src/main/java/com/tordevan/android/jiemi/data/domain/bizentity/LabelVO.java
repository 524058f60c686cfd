/*
 * Holds a label's image, int type, name and id; only the name has a setter, so a caller can
 * rewrite the displayed text after parsing.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class LabelVO extends BaseVO{

    /**
     * labelname : 特别餐
     * labelId : 3c475a4a136f4c729e1fd1d8e0787abc
     */

    private String labelImage;
    private int type;
    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }
    //'0=直购,1=拼团,2=集分购,3=清仓',
    private String labelname;
    private String labelId;
    public String getLabelImage() {
        return labelImage;
    }
    public String getLabelname() {
        return labelname;
    }
    public String getLabelId() {
        return labelId;
    }
    public int getType(){return  type;}
}
