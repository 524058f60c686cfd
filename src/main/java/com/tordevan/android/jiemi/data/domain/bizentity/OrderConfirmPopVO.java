/*
 * Holds a red-packet offer with an amount, a minimum amount and start and end times kept as
 * strings; instances come from one of three constructors, and every field also has a setter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class OrderConfirmPopVO extends BaseVO{

    private int type;

    private String id;

    private BigDecimal redAmount;

    private BigDecimal minAmount;

    /**
     * Kept as raw strings; nothing in this class parses or compares the two dates.
     */
    private String useStartAt;

    private String useEndAt;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getRedAmount() {
        return redAmount;
    }

    public void setRedAmount(BigDecimal redAmount) {
        this.redAmount = redAmount;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public String getUseStartAt() {
        return useStartAt;
    }

    public void setUseStartAt(String useStartAt) {
        this.useStartAt = useStartAt;
    }

    public String getUseEndAt() {
        return useEndAt;
    }

    public void setUseEndAt(String useEndAt) {
        this.useEndAt = useEndAt;
    }
    
    

    /**
     * Sets only the two amounts; id, useStartAt and useEndAt stay null and type stays 0.
     */
    public OrderConfirmPopVO(BigDecimal redAmount,
			BigDecimal minAmount) {
		super();
		this.redAmount = redAmount;
		this.minAmount = minAmount;
	}

	public OrderConfirmPopVO() {
		super();
	}

	/**
	 * Fills every field except type, which stays 0 until setType is called.
	 */
	public OrderConfirmPopVO(String id,BigDecimal redAmount,
			BigDecimal minAmount, String useStartAt, String useEndAt) {
		super();
		this.id = id;
		this.redAmount = redAmount;
		this.minAmount = minAmount;
		this.useStartAt = useStartAt;
		this.useEndAt = useEndAt;
	}
}
