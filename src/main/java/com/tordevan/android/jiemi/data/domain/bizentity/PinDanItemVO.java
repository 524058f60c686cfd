/*
 * Pairs a total count with a package-private list of GetAllFightGroupsVO entries, both read
 * through getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class PinDanItemVO extends BaseVO {
    private int total;
    List<GetAllFightGroupsVO> list;

    public List<GetAllFightGroupsVO> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
