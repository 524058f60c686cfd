/*
 * Renders promotion records in a popup list with name, a yyyy.MM.dd date range and a started or
 * not-started label. The label compares each record's server time with its start time. The list
 * passed to the constructor is used directly, with no methods to change it afterwards.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FullCutListPopAdapter extends AbstractAdapter {

    private Context context;
    /**
     * The initial empty list is always replaced by the constructor argument, which may be null;
     * getCount returns 0 then.
     */
    private List<ActiveRecordVo> activeRecordVoS = new ArrayList<ActiveRecordVo>();//所有数据que
    private LayoutInflater inflater;

    public FullCutListPopAdapter(Context context, List<ActiveRecordVo> activeRecordVoS) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activeRecordVoS = activeRecordVoS;
    }

    @Override
    public int getCount() {
        return activeRecordVoS != null ? activeRecordVoS.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read records from the list they
        // supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;
        if (convertView == null) {
            holder = new ViewHold();
            convertView = inflater.inflate(R.layout.full_cut_list_pop_item, null);
            holder.activeName = (TextView) convertView.findViewById(R.id.active_name);
            holder.activeTime = (TextView) convertView.findViewById(R.id.active_time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }
        ActiveRecordVo vo = activeRecordVoS.get(position);
        // Equal times count as started: server time 1000 and start 1000 give 0, selecting
        // active_state.
        if (vo.getServiceTime() - vo.getStartAt() >= 0) {
            // The string is parsed with Html.fromHtml, so markup in the resource renders as styled
            // text.
            holder.state.setText(Html.fromHtml(context.getString(R.string.active_state)));
        } else {
            holder.state.setText(Html.fromHtml(context.getString(R.string.active_state_not)));
        }
        holder.activeName.setText(vo.getName());
        holder.activeTime.setText(context.getResources().getString(R.string.activity_time, converToString(vo.getStartAt()), converToString(vo.getEndAt())));
        return convertView;
    }

    /**
     * New formatter per call in the default time zone; 86,400,000 ms formats as 1970.01.02 under
     * UTC.
     */
    public String converToString(long date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        return df.format(new Date(date));
    }

    class ViewHold {
        TextView activeName;
        TextView activeTime;
        LinearLayout showLl ;
        TextView state;
    }
}
