/*
 * Shows a single follow section built from the PersonalPageFollowT passed to the constructor.
 * getView splits its entries into type-1 entries, shown as round images in a grid, and all others,
 * shown as clickable tag texts. getCount is one only when that object is non-null, and getView
 * reads entries from it rather than from the followVOs list that updateList and addList maintain.
 * A "more" link that opens the follow list for the constructor id appears only when there are
 * type-1 entries.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageFollowT;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageFollowVO;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.ui.widget.TagWordWrapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关注
 */
public class PersonalPageFollowAdapter extends AbstractAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PersonalPageFollowVO> followVOs = new ArrayList<>();
    private String id;
    private PersonalPageFollowT pageFollowT;
    private RoundImgAdapter imgAdapter;

    public PersonalPageFollowAdapter(Context mContext,String id,PersonalPageFollowT pageFollowT) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        this.id = id;
        this.pageFollowT = pageFollowT;
    }

    @Override
    public int getCount() {
        // The section is a single row; with no PersonalPageFollowT there is nothing to show.
        return (pageFollowT != null) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * dataList 更新
     *
     * @param newDataList
     */
    public void updateList(List<PersonalPageFollowVO> newDataList) {
        if (followVOs == null) {
            followVOs = new ArrayList<PersonalPageFollowVO>();
        }
        // Clears, then copies; a null list leaves followVOs empty without notifying the view.
        followVOs.clear();
        if (newDataList != null) {
            followVOs.addAll(newDataList);
            this.notifyDataSetChanged();
        }
    }

    public void addList(List<PersonalPageFollowVO> list) {
        if (followVOs == null) {
            followVOs = new ArrayList<PersonalPageFollowVO>();
        }

        if (list != null) {
            followVOs.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.personal_page_follow_item, null);
            holder.more = (TextView) convertView.findViewById(R.id.more);
            holder.followHeadIcon = (CustomGridView) convertView.findViewById(R.id.follow_head_icon);
            holder.label = (TagWordWrapView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This local list shadows the field and comes from pageFollowT, which is non-null whenever
        // getCount reports a row.
        List<PersonalPageFollowVO> followVOs = pageFollowT.getFollowVOs();
        final List<PersonalPageFollowVO> heads = new ArrayList<>();
        final List<PersonalPageFollowVO> tags = new ArrayList<>();
        // Entries of type 1 become grid images, and every other type becomes a text tag.
        for (int i = 0;i < followVOs.size();i++){
            if (followVOs.get(i).getType() == 1){
                    heads.add(followVOs.get(i));
            }else{
                tags.add(followVOs.get(i));
            }
        }
        if (heads == null || heads.size() <= 0){
            holder.more.setVisibility(View.GONE);
        }else{
            holder.more.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout margins and grid spacing are raw pixel values, not density-scaled.
        param.leftMargin = 20;
        param.rightMargin = 20;
        param.bottomMargin = 30;
        param.topMargin = 30;
        holder.followHeadIcon.setHorizontalSpacing(20);
        holder.followHeadIcon.setVerticalSpacing(20);
        holder.followHeadIcon.setLayoutParams(param);
        // A fresh RoundImgAdapter over the type-1 entries is built on each bind, replacing the
        // grid's previous adapter.
        imgAdapter = new RoundImgAdapter(context, heads);
        holder.followHeadIcon.setAdapter(imgAdapter);
        // Tags are rebuilt from scratch on each bind; without removeAllViews a recycled row would
        // append them after the old ones.
        holder.label.removeAllViews();
        for (int i = 0;i < tags.size();i++){

            final TextView text = new TextView(context);
            text.setText(tags.get(i).getShow());
            text.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
            // setTextSize(float) takes scaled pixels, while setHeight takes raw pixels.
            text.setTextSize(12);
            text.setBackgroundResource(R.drawable.tag_bg);
            text.setHeight(48);
            text.setGravity(Gravity.CENTER_VERTICAL);
            holder.label.addView(text);
            // Copies the loop index so each listener opens the page for its own tag's label type,
            // text and id.
            final int p = i;
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentManager.goSingPageActivity(context,tags.get(p).getLabelType(),tags.get(p).getShow(),tags.get(p).getId());
                }
            });
        }
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goMyFollowActivity(context,id);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView more;
        private CustomGridView followHeadIcon;
        private TagWordWrapView label;
    }

}
