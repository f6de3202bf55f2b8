/*
 * Binds a list of member beans into rows showing the member type and a status line. getView
 * inflates the layout chosen at construction and sets the type name, then calls the protected
 * setItemView, which builds the status text. The protected constructor and hook let a subclass
 * swap the layout or the status line.
 */
package com.tellalin.rubber.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.member.MyMemberBean;
import com.tellalin.rubber.utlis.DateUtils;

import java.util.List;

/**
 * 会员信息列表适配器：会员名称，已开通的显示起止时间和剩余天数（限时）或剩余条数（限次）
 */
public class MyMoreMemberAdapter extends BaseAdapter {
    protected Context context;
    private List<MyMemberBean> list;
    private int layoutId;

    public MyMoreMemberAdapter(Context context, List<MyMemberBean> list) {
        this(context, list, R.layout.item_my_more_member);
    }

    protected MyMoreMemberAdapter(Context context, List<MyMemberBean> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyMemberBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        MyMemberBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_member_type)).setText(bean.getMemberTypeDesc());
        setItemView(convertView, bean);
        return convertView;
    }

    protected void setItemView(View view, MyMemberBean bean) {
        // Stays empty when the status is not "1" or the limit type is neither "1" nor "2", which
        // hides the info line.
        String info = "";
        // Only status "1" produces text. Within it, limit type "1" gives dates with days left and
        // "2" gives the remaining count.
        if ("1".equals(bean.getOpenStatus())) {
            if ("1".equals(bean.getLimitType())) {
                // Whole days left, rounded down by integer division and never below 0. Example: 36
                // hours left is 129600000 ms, and 129600000 / 86400000 gives 1 day. An expired
                // plan gives a negative value, which max turns into 0.
                long days = Math.max(0, (bean.getExpireTime() - System.currentTimeMillis()) / 1000 / 60 / 60 / 24);
                info = StringUtils.appand("开始：", DateUtils.convertToString(bean.getStartTime(), "yyyy-MM-dd"),
                        "  结束：", DateUtils.convertToString(bean.getExpireTime(), "yyyy-MM-dd"), "  剩余", days + "", "天");
            } else if ("2".equals(bean.getLimitType())) {
                info = StringUtils.appand("剩余", bean.getRemainTimes(), "条");
            }
        }
        TextView infoTv = view.findViewById(R.id.tv_member_info);
        infoTv.setText(info);
        // Hidden when empty so rows without details take no space, and shown again on a recycled
        // row that now has text.
        infoTv.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
