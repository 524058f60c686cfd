/*
 * Builds the photo-release request. Its setters add image, content and bubble-image parameters
 * directly and keep no fields. getUrl sends it to RELEASE_PHOTO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class ReleasePhotoReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<String> imgs;

    private String content;


    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.RELEASE_PHOTO;
    }

    public void setImgs(List<String> imgs) {
        // Each path gets its own indexed key, imgs[0], imgs[1] and so on, in list order.
        for (int i = 0; i < imgs.size(); i++) {
            add("imgs[" + i + "]", imgs.get(i));
        }
    }

    public void setContent(String content) {
        add("content", content);
    }

    public void setImg(String img) {
        // bubbleImg is added only when StringUtil.isNotBlank accepts the value.
        if (StringUtil.isNotBlank(img)) {
            add("bubbleImg", img);
        }
    }

}
