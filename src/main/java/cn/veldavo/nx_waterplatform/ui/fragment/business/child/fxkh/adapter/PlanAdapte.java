/*
 * Lists plan files and lets the user download each one, with progress shown per row. Progress is
 * kept in static maps on DownLoadFile, keyed by the file's original name, and fileType picks which
 * map is used. A click writes 0 into that map and starts a download. The listener registered in
 * the constructor calls notifyDataSetChanged on each progress event, so getView reads the map
 * again. setProgress turns each value into one of three visible states.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.PlanDataBean;
import cn.veldavo.nx_waterplatform.view.DowloadProgressView;

import java.util.List;

public class PlanAdapte extends BaseAdapter {
    Context context;
    List<PlanDataBean.PlanData> list;
    /**
     * Values 1, 2 and 3 each have their own progress map and icon. Any other value shows the
     * yewu_yuan_qt icon and reads downloadProgressShanHong in getView, but the click handler
     * writes to no map for it.
     */
    int fileType;

    public PlanAdapte(List<PlanDataBean.PlanData> list, Context context, int fileType) {
        this.list = list;
        this.context = context;
        this.fileType = fileType;
        // The listener is registered at construction, so progress events refresh this adapter from
        // the moment it exists.
        DownLoadFile.setListener(downloadListener);
    }

    //下载文件的点击事件
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener is shared by all rows, so the row position is read from the tag that
            // getView sets on the clicked view.
            int position = (Integer) v.getTag();
            if (fileType == 1) {
                // Writing 0 before the download starts makes the next refresh show the progress
                // bar right away, because 0 is neither -1 nor 100.
                DownLoadFile.downloadProgressFangXun.put(list.get(position).getFileorgname(), 0);
            } else if (fileType == 2) {
                DownLoadFile.downloadProgressKangHan.put(list.get(position).getFileorgname(), 0);
            } else if (fileType == 3) {
                DownLoadFile.downloadProgressQiTa.put(list.get(position).getFileorgname(), 0);
            }
            DownLoadFile downLoadFile = new DownLoadFile();
            downLoadFile.startDownload(position, list.get(position).getFilesrc(), list.get(position).getFileorgname(), fileType);
            // Refreshes now, so the row switches to the progress view before the first progress
            // event arrives.
            notifyDataSetChanged();
        }
    };

    private DownLoadFile.DownloadListener downloadListener = new DownLoadFile.DownloadListener() {
        @Override
        public void progress(int position) {
            // The position argument is not used; the whole list is redrawn and each row reads its
            // own map entry.
            notifyDataSetChanged();
        }
    };

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plan_adapter_view, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.planDownloadFinish = convertView.findViewById(R.id.planDownloadFinish);
            viewHolder.planDownloadProgress = (DowloadProgressView) convertView.findViewById(R.id.planDownloadProgress);
            viewHolder.planFileDownloadImage = convertView.findViewById(R.id.planFileDownloadImage);
            viewHolder.planFileImage = (ImageView) convertView.findViewById(R.id.planFileImage);
            viewHolder.planFileName = (TextView) convertView.findViewById(R.id.planFileName);
            viewHolder.planFileSize = (TextView) convertView.findViewById(R.id.planFileSize);
            viewHolder.planFileUploadDate = (TextView) convertView.findViewById(R.id.planFileUploadDate);
            viewHolder.planAddress = (TextView) convertView.findViewById(R.id.planAddress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String fileName = list.get(position).getFileorgname();
        viewHolder.planFileName.setText(fileName);
        viewHolder.planFileUploadDate.setText(list.get(position).getUploadtimestr());
        viewHolder.planFileSize.setText(list.get(position).getFsize());
        viewHolder.planAddress.setText(list.get(position).getAdnm());
        if (fileType == 1) {
            viewHolder.planFileImage.setImageResource(R.drawable.yewu_yuan_xun);
            // The map must already have an entry for this file name. get returns an Integer that
            // is unboxed here, and a missing key gives null, which throws NullPointerException.
            int progress = DownLoadFile.downloadProgressFangXun.get(fileName);
            setProgress(viewHolder, progress);
        } else if (fileType == 2) {
            viewHolder.planFileImage.setImageResource(R.drawable.yewu_yuan_hun);
            int progress = DownLoadFile.downloadProgressKangHan.get(fileName);
            setProgress(viewHolder, progress);
        } else if (fileType == 3) {
            viewHolder.planFileImage.setImageResource(R.drawable.yewu_yuan_qt);
            int progress = DownLoadFile.downloadProgressQiTa.get(fileName);
            setProgress(viewHolder, progress);
        } else {
            viewHolder.planFileImage.setImageResource(R.drawable.yewu_yuan_qt);
            int progress = DownLoadFile.downloadProgressShanHong.get(fileName);
            setProgress(viewHolder, progress);
        }
        // The tag is set again on every bind because a recycled row still carries the position of
        // the row it showed before.
        viewHolder.planFileDownloadImage.setTag(position);
        viewHolder.planFileDownloadImage.setOnClickListener(onClickListener);
        return convertView;
    }

    //根据当前的进度展示对应的文件情况
    public void setProgress(ViewHolder viewHolder, int progress) {
        // For example, 42 shows the progress view filled to 42. Only exactly 100 shows the
        // finished mark. Any other value, including one above 100, counts as in progress.
        if (progress == -1) {
            //没有下载过
            viewHolder.planFileDownloadImage.setVisibility(View.VISIBLE);
            viewHolder.planDownloadFinish.setVisibility(View.GONE);
            viewHolder.planDownloadProgress.setVisibility(View.GONE);
        } else if (progress == 100) {
            //下载完成
            viewHolder.planFileDownloadImage.setVisibility(View.GONE);
            viewHolder.planDownloadFinish.setVisibility(View.VISIBLE);
            viewHolder.planDownloadProgress.setVisibility(View.GONE);
        } else {
            //下载中
            viewHolder.planFileDownloadImage.setVisibility(View.GONE);
            viewHolder.planDownloadFinish.setVisibility(View.GONE);
            viewHolder.planDownloadProgress.setVisibility(View.VISIBLE);
            viewHolder.planDownloadProgress.setProgress(progress);
        }
    }

    class ViewHolder {
        TextView planFileName;
        TextView planFileUploadDate;
        TextView planFileSize;
        TextView planAddress;
        ImageView planFileImage;
        View planFileDownloadImage;
        View planDownloadFinish;
        DowloadProgressView planDownloadProgress;
    }
}
