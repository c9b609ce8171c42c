/*
 * Lists the people chosen for a duty schedule, one row each with name, phone, a two-option
 * duty-role spinner and a delete button, and edits the caller's list in place. The constructor
 * builds the fixed role options. getView reuses rows through a tagged holder, sets the spinner
 * from each person's bzxx, and writes a new spinner choice back into bzxx. Deleting a row removes
 * it from the same list and refreshes the view.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.RenYuanBean;
import cn.veldavo.nx_waterplatform.bean.ZhanSuoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AddSchedulingPersonAdpter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is stored as passed, so the removals and bzxx writes below change the caller's own
     * list.
     */
    private List<RenYuanBean.RowsBean> rowsBeanList;
    List<ZhanSuoBean.RowsBean> mZhanSuoBeanRows;


    public AddSchedulingPersonAdpter(Context mContext, List<RenYuanBean.RowsBean> rowsBeanList) {
        this.mContext = mContext;
        this.rowsBeanList = rowsBeanList;
        // These are the two spinner entries: index 0 is the ordinary duty and index 1 is the duty
        // leader. getView relies on that order when it maps bzxx to a selection.
        ZhanSuoBean.RowsBean yiban = new ZhanSuoBean.RowsBean();
        yiban.setDwid("0");
        yiban.setDwmc("一般值班");
        ZhanSuoBean.RowsBean lingdao = new ZhanSuoBean.RowsBean();
        lingdao.setDwid("1");
        lingdao.setDwmc("值班领导");
        mZhanSuoBeanRows = new ArrayList<>();
        mZhanSuoBeanRows.add(yiban);
        mZhanSuoBeanRows.add(lingdao);
    }


    @Override
    public int getCount() {
        return rowsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return rowsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_adddschedulingperson, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The spinner adapter is set only when a row is first inflated. Recycled rows keep it
            // because the option list never changes.
            ZhanSuoSpinnerAdapter adapter = new ZhanSuoSpinnerAdapter(mContext, mZhanSuoBeanRows);
            holder.mStationSelect.setAdapter(adapter);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only an exact match with the leader label selects index 1. A null, empty or any other
        // bzxx shows the ordinary option.
        if("值班领导".equals(rowsBeanList.get(position).getBzxx())){
            holder.mStationSelect.setSelection(1);
        }else {
            holder.mStationSelect.setSelection(0);
        }

        // A new listener is attached on every bind, replacing a recycled row's old one, so the
        // captured position matches the row now shown. positions is the spinner index mapped back
        // to its label; for example, picking index 1 stores the leader label in this person's
        // bzxx.
        holder.mStationSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int positions, long id) {
                rowsBeanList.get(position).setBzxx(mZhanSuoBeanRows.get(positions).getDwmc());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        holder.mTvPerson.setText(rowsBeanList.get(position).getZhmc());
        holder.mTvNumber.setText(rowsBeanList.get(position).getLxdh());

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured at bind time. notifyDataSetChanged rebinds the
                // visible rows, so the rows after the removed one pick up their shifted positions.
                rowsBeanList.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * The fields are package-private so the generated binder in this package can assign them
     * directly.
     */
    class ViewHolder {
        @Bind(R.id.tv_person)
        TextView mTvPerson;
        @Bind(R.id.station_Select)
        Spinner mStationSelect;
        @Bind(R.id.tv_number)
        TextView mTvNumber;
        @Bind(R.id.userHeadImage)
        CircleImageView userHeadImage;
        @Bind(R.id.deleteBtn)
        View deleteBtn;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
