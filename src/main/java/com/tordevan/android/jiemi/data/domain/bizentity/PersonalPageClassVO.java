/*
 * Holds two ClassVO values, classVo and classVot, each with its own getter and setter; nothing in
 * the class links the two.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class PersonalPageClassVO extends BaseVO {
	private ClassVO classVo;
	private ClassVO classVot;
	public ClassVO getClassVo() {
		return classVo;
	}
	public void setClassVo(ClassVO classVo) {
		this.classVo = classVo;
	}
	public ClassVO getClassVot() {
		return classVot;
	}
	public void setClassVot(ClassVO classVot) {
		this.classVot = classVot;
	}
	
	
}
