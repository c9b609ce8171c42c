/*
 * Lists duty records of four kinds (text, image, video and voice) followed by nearby project
 * points in one RecyclerView. Positions below the record count are records, and each record's
 * ftype picks its layout; later positions are projects, found at the position minus the record
 * count. Each project row shows its distance from myLatLng after converting its GPS coordinates
 * for the map. Taps open an image or video activity, play a voice note through one shared
 * MediaPlayer prepared on a worker thread, or pass the project bean to OnProjectItemClick. player,
 * playPosition and drawable are shared between the UI and worker threads and guarded by locking on
 * the adapter.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.MapImgBean;
import cn.veldavo.nx_waterplatform.bean.TraceDutyBean;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.PlayVideoActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SelectMapIconUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

public class OnTraceDutyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are the view types returned by getItemViewType, and they choose the layout in
     * onCreateViewHolder.
     */
    private static final int PROJECT_INDEX = 1;

    private static final int TEXT_INDEX = 2;
    private static final int IMAGE_INDEX = 3;
    private static final int VOICE_INDEX = 4;
    private static final int VIDEO_INDEX = 5;
    private Context context;
    private LayoutInflater inflate;
    /**
     * The constructor stores the caller's lists as given, and positions index into them directly.
     */
    private List<TraceDutyBean.RowsBean> tracePointData;
    private List<MapImgBean.RowsBean> mapPointData;
    /**
     * The reference point for each project row's distance.
     */
    private LatLng myLatLng;

    public OnTraceDutyAdapter(Context context, List<TraceDutyBean.RowsBean> data, List<MapImgBean.RowsBean> mapPointData, LatLng myLatLng) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.tracePointData = data;
        this.mapPointData = mapPointData;
        this.myLatLng = myLatLng;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these five values, so each one maps to exactly one layout
        // and holder class.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TEXT_INDEX) {
            View view = inflate.inflate(R.layout.duty_record_text_message, parent, false);
            viewHolder = new TextViewHolder(view);
        } else if (viewType == VIDEO_INDEX) {
            View view = inflate.inflate(R.layout.duty_record_video_message, parent, false);
            viewHolder = new VideoViewHolder(view);
        } else if (viewType == IMAGE_INDEX) {
            View view = inflate.inflate(R.layout.duty_record_image_message, parent, false);
            viewHolder = new ImageViewHolder(view);
        } else if (viewType == VOICE_INDEX) {
            View view = inflate.inflate(R.layout.duty_record_voice_message, parent, false);
            viewHolder = new VoiceViewHolder(view);
        } else if (viewType == PROJECT_INDEX) {
            View view = inflate.inflate(R.layout.map_pro_point_layout, parent, false);
            viewHolder = new MapPointViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Every record type is handled first; anything reported as PROJECT_INDEX is treated as a
        // project row.
        if (viewType != PROJECT_INDEX) {
            TraceDutyBean.RowsBean list = tracePointData.get(position);
            if (viewType == TEXT_INDEX) {
                TextViewHolder viewHolder = (TextViewHolder) holder;
                viewHolder.content.setText(list.getContent());
            } else if (viewType == IMAGE_INDEX) {
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                Glide.with(context)
                        .load(list.getContent())
                        .into(viewHolder.image);
                // The position tag lets the shared click listeners find the record without one
                // listener per row.
                viewHolder.imageLayout.setTag(position);
                viewHolder.imageLayout.setOnClickListener(imageOnclickListener);
            } else if (viewType == VIDEO_INDEX) {
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                viewHolder.videoView.setTag(position);
                viewHolder.videoView.setOnClickListener(onVideoClickListener);
            } else if (viewType == VOICE_INDEX) {
                VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
                viewHolder.voiceLayout.setTag(position);
                viewHolder.voiceLayout.setOnClickListener(onVoiceClickListener);
                // Shows the duration that preparePlayer stored after the first playback; until
                // then the stored value is shown.
                viewHolder.voiceTime.setText(list.getVoiceTime());
                // The red point marks an unplayed voice note; playVoice sets notRed when the note
                // is played.
                if (list.isNotRed()) {
                    viewHolder.redPoint.setVisibility(View.GONE);
                } else {
                    viewHolder.redPoint.setVisibility(View.VISIBLE);
                }
            }
            // Text, image, video and voice holders all extend BaseViewHolder, so the cast holds
            // for every record row.
            setPublicValue((BaseViewHolder) holder, list);
        } else {
            // With 4 records, position 6 maps to project index 2; the tag set below is this index,
            // not the adapter position.
            int pos = position - tracePointData.size();
            if (pos < mapPointData.size()) {
                MapPointViewHolder viewHolder = (MapPointViewHolder) holder;
                viewHolder.itemView.setTag(pos);
                viewHolder.itemView.setOnClickListener(clickListener);
                MapImgBean.RowsBean bean = mapPointData.get(pos);
                viewHolder.name.setText(bean.getEnnm());
                viewHolder.proAddress.setText(bean.getDz());
                viewHolder.type.setText("(" + SelectMapIconUtils.switchTextType(bean.getType()) + ")");
                LatLng latLng = new LatLng(bean.getLat(), bean.getLon());
                CoordinateConverter converter = new CoordinateConverter();
                // The bean's coordinates are converted from GPS to the map SDK's coordinate system
                // before the distance to myLatLng is measured.
                LatLng mapLatLng = converter.from(CoordinateConverter.CoordType.GPS).coord(latLng).convert();
                double distance = DistanceUtil.getDistance(mapLatLng, myLatLng);
                // The distance is in metres: 2360 shows as 距离2.4km, 850 as 距离850m, and exactly
                // 1000 still as 距离1000m.
                if (distance > 1000) {
                    viewHolder.proDistance.setText(String.format("距离%.1fkm", distance / 1000));
                } else {
                    viewHolder.proDistance.setText(String.format("距离%.0fm", distance));
                }
            }
        }
    }

    /**
     * Fills the header shared by all record layouts: address, time, level label with its color,
     * and avatar. The level name must be non-null, since the switch dereferences it; an
     * unrecognised name shows the default 一般记事 label and keeps the text color the view already
     * had.
     */
    private void setPublicValue(BaseViewHolder holder, TraceDutyBean.RowsBean list) {
        holder.address.setText(list.getAddress());
        holder.userTime.setText(list.getTime());
        holder.importantLevel.setText(list.getLevelname());
        String levelName = "一般记事";
        switch (list.getLevelname()) {
            case "一般":
                levelName = "一般记事";
                holder.importantLevel.setTextColor(ContextCompat.getColor(context, R.color.text_color_12));
                break;
            case "重要":
                levelName = "重要记事";
                holder.importantLevel.setTextColor(ContextCompat.getColor(context, R.color.text_color_930CFB));
                break;
            case "上报领导":
                levelName = "上报领导";
                holder.importantLevel.setTextColor(ContextCompat.getColor(context, R.color.line_red));
                break;
        }
        holder.importantLevel.setText(levelName);
        // The user drawable shows while the avatar loads and also replaces it when loading fails.
        Glide.with(context)
                .load(list.getHead())
                .placeholder(R.drawable.user)
                .error(R.drawable.user)
                .into(holder.userHeadImage);
    }

    /**
     * 点击视频
     */
    private View.OnClickListener onVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The boolean result is ignored here; with no active network, or a type other than
            // Wi-Fi or mobile, the tap does nothing.
            isWifiOr4G(position);

        }
    };

    /**
     * 播放视频
     *
     * @param position
     */
    private void playVideo(int position) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        // The record's content is passed as the video path.
        intent.putExtra("video_path", tracePointData.get(position).getContent());
        context.startActivity(intent);
    }

    /**
     * 判断是wifi还是4G
     * WIFI网络直接播放，mobile网络先弹窗确认，没有网络返回false
     */

    private boolean isWifiOr4G(final int position) {
        boolean flag = false;
        // The active network decides playback: on Wi-Fi the video opens at once, and on mobile
        // data a CustomDialog asks first. In the dialog only the right button starts playback; the
        // left button just closes without playing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            flag = true;
            playVideo(position);
        } else if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            flag = true;
            CustomDialog dialog = new CustomDialog(context);
            dialog.setOnButtonClickListener(new CustomDialog.OnButtonClickListener() {
                @Override
                public void leftButtonClick() {

                }

                @Override
                public void rightButtonClick() {
                    playVideo(position);
                }
            });

            dialog.show();
        }
        return flag;
    }

    private View.OnClickListener onVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVoice((int) v.getTag(), v);
        }
    };
    private AnimationDrawable drawable;

    /**
     * 播放语音
     */
    private synchronized void playVoice(int position, View view) {
        // Creates the first player, or stops and releases the existing one before the next note.
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // Tapping the note that is currently playing stops it and leaves no player, so a
            // second tap acts as a stop toggle.
            if (player.isPlaying() && position == playPosition) {
                player.release();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player = null;
                return;
            }
            player.release();
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
            player = new MediaPlayer();
        }
        // The tapped note becomes the current one and is marked as played, so its red point hides
        // on the next redraw.
        playPosition = position;
        voicePath = tracePointData.get(position).getContent();
        tracePointData.get(position).setNotRed(true);
        // The exact player instance is captured for the worker thread. If another tap replaces
        // player before preparation ends, preparePlayer notices the mismatch and releases this one
        // instead of starting it.
        final MediaPlayer mp = player;
        final String path = voicePath;
        final int pos = position;
        // prepare() blocks until the source is ready, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                preparePlayer(mp, path, pos);
            }
        }).start();
        // The wave animation is the background of the tapped row's imageAnimate. Any failure here,
        // such as a background that is not an AnimationDrawable, only skips the animation and does
        // not stop the sound.
        try {
            ImageView animate = (ImageView) view.findViewById(R.id.imageAnimate);
            if (drawable != null) {
                drawable.stop();
            }
            drawable = (AnimationDrawable) animate.getBackground();
            if (drawable != null) {
                drawable.start();
            }
        } catch (Exception e) {
        }
    }

    private MediaPlayer player;
    String voicePath;
    private int playPosition;

    /**
     * Runs on the worker thread. setDataSource and prepare happen outside the lock so taps on the
     * UI thread are not held up while a remote file loads. Only the start is checked under the
     * lock against the current player.
     */
    private void preparePlayer(MediaPlayer mp, String path, int pos) {
        try {
            mp.setOnCompletionListener(onCompletionListener);
            mp.setDataSource(path);
            mp.prepare();
            String time;
            synchronized (this) {
                if (mp != player) {
                    mp.release();
                    return;
                }
                mp.start();
                // The duration is in milliseconds and is shown in whole seconds; 12500 becomes
                // 12''.
                time = mp.getDuration() / 1000 + "''";
            }
            tracePointData.get(pos).setVoiceTime(time);
            // Message 0 makes the handler refresh the list on the UI thread, which shows the new
            // duration.
            notifyHandler.sendEmptyMessage(0);
        } catch (IllegalStateException e) {
            // A player that fails while preparing, for example one already released by playVoice,
            // is released here. It is cleared as the shared player only if it is still the current
            // one, so a newer player is left alone.
            synchronized (this) {
                mp.release();
                if (mp == player) {
                    if (drawable != null && drawable.isRunning()) {
                        drawable.stop();
                    }
                    player = null;
                }
            }
            notifyHandler.sendEmptyMessage(1);
        } catch (IOException e) {
            // A failed data source only triggers the network error toast.
            notifyHandler.sendEmptyMessage(1);
        }
    }
    /**
     * 播放结束
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Only the animation stops; the finished player is kept until the next playVoice
            // releases it.
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
        }
    };
    /**
     * UI线程
     */
    Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Message 1 means preparation failed and shows a toast; any other message redraws the
            // list.
            if (msg.what == 1) {
                Toast.makeText(context, "网络出现了问题", Toast.LENGTH_SHORT).show();
            } else {
                notifyDataSetChanged();
            }
        }
    };

    /**
     * 点击图片
     */
    private View.OnClickListener imageOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Intent intent = new Intent(context, LookImageActivity.class);
            // The record's content is passed as the image location.
            intent.putExtra("image_uri", tracePointData.get(position).getContent());
            context.startActivity(intent);
        }
    };


    @Override
    public int getItemCount() {
        // One row per record plus one per project.
        return tracePointData.size() + mapPointData.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (position < tracePointData.size()) {
            // ftype "0" is text, "1" image, "2" video and "3" voice; any other value, and every
            // position past the records, gets PROJECT_INDEX.
            String ftype = tracePointData.get(position).getFtype();
            if ("0".equals(ftype)) {
                return TEXT_INDEX;
            } else if ("1".equals(ftype)) {
                return IMAGE_INDEX;
            } else if ("2".equals(ftype)) {
                return VIDEO_INDEX;
            } else if ("3".equals(ftype)) {
                return VOICE_INDEX;
            }
        }
        return PROJECT_INDEX;
    }

    /**
     * Finds the header views that every record layout shares; setPublicValue fills them.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView userTime;
        TextView address;
        CircleImageView userHeadImage;
        TextView userName;
        TextView importantLevel;

        public BaseViewHolder(View itemView) {
            super(itemView);
            userTime = (TextView) itemView.findViewById(R.id.userTime);
            address = (TextView) itemView.findViewById(R.id.address);
            userHeadImage = (CircleImageView) itemView.findViewById(R.id.userHeadImage);
            userName = (TextView) itemView.findViewById(R.id.userName);
            importantLevel = (TextView) itemView.findViewById(R.id.importantLevel);

        }
    }

    public class TextViewHolder extends BaseViewHolder {

        TextView content;

        public TextViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    public class ImageViewHolder extends BaseViewHolder {
        View imageLayout;
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            imageLayout = itemView.findViewById(R.id.imageLayout);
        }
    }

    public class VoiceViewHolder extends BaseViewHolder {
        ImageView imageAnimate;
        TextView voiceTime;
        TextView redPoint;
        LinearLayout voiceLayout;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            imageAnimate = (ImageView) itemView.findViewById(R.id.imageAnimate);
            voiceTime = (TextView) itemView.findViewById(R.id.voiceTime);
            redPoint = (TextView) itemView.findViewById(R.id.redPoint);
            voiceLayout = (LinearLayout) itemView.findViewById(R.id.voiceLayout);
        }
    }


    public class VideoViewHolder extends BaseViewHolder {
        RelativeLayout videoView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = (RelativeLayout) itemView.findViewById(R.id.videoView);
        }
    }

    /**
     * 条目点击
     */
    OnProjectItemClick onProjectItemClick;

    /**
     * The listener receives the project bean when a project row is tapped.
     */
    public void setOnProjectItemClick(OnProjectItemClick onProjectItemClick) {
        this.onProjectItemClick = onProjectItemClick;
    }


    public interface OnProjectItemClick {
        void onClick(MapImgBean.RowsBean list);
    }

    /**
     * 工程对应的条目
     */
    public class MapPointViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView type;
        TextView proDistance;
        TextView proAddress;

        public MapPointViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            type = (TextView) itemView.findViewById(R.id.type);
            proDistance = (TextView) itemView.findViewById(R.id.proDistance);
            proAddress = (TextView) itemView.findViewById(R.id.proAddress);
        }


    }

    /**
     * 工程条目
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The tag is an index into mapPointData. The bounds check and the null-listener check
            // make a tap without a registered listener do nothing.
            if (position >= 0 && position < mapPointData.size() && onProjectItemClick != null) {
                MapImgBean.RowsBean list = mapPointData.get(position);
                onProjectItemClick.onClick(list);
            }
        }
    };
}
