/*
 * Holds a registration activity's name, introduction text and image URL. It has three constructors
 * that set different subsets of these fields.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class ActivityRegistrationVO extends BaseVO {
	
	private String activityName;
	private String activityInstro;
	private String imgUrl;



	public String getActivityName() {
		return activityName;
	}



	public String getActivityInstro() {
		return activityInstro;
	}



	public String getImgUrl() {
		return imgUrl;
	}


	public ActivityRegistrationVO(String activityName, String activityInstro,
			String imgUrl) {
		super();
		this.activityName = activityName;
		this.activityInstro = activityInstro;
		this.imgUrl = imgUrl;
	}

	/**
	 * The no-argument form leaves all three fields null.
	 */
	public ActivityRegistrationVO() {
		super();
	}
	
	/**
	 * The two-argument form leaves imgUrl null, so any code that loads the image must handle that.
	 */
	public ActivityRegistrationVO(String name , String instro) {
		super();
		this.activityName = name;
		this.activityInstro = instro;
	}

}
