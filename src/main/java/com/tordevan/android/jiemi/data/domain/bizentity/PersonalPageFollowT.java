/*
 * Wraps a list of PersonalPageFollowVO entries; unlike the other types here, it does not extend
 * BaseVO.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class PersonalPageFollowT {
	List<PersonalPageFollowVO> followVOs;
	
	/**
	 * Leaves the list null until setFollowVOs is called.
	 */
	public PersonalPageFollowT(){
		
	}

	public List<PersonalPageFollowVO> getFollowVOs() {
		return followVOs;
	}

	public void setFollowVOs(List<PersonalPageFollowVO> followVOs) {
		this.followVOs = followVOs;
	}
	
}
