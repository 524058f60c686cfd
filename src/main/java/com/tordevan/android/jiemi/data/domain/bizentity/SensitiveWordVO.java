package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * The server's sensitive word list. JMiUtil.saveSensitiveWords keeps it whole, as JSON.
 */
public class SensitiveWordVO extends BaseVO {

	private List<String> words;
}
