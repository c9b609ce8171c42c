/*
 * RecyclerView adapter that lists the rows of a TraceDutyBean as chat-like entries. Each row's
 * ftype picks one of four layouts: text, image, video or voice. Every holder shares the base
 * fields for address, time, importance label and avatar. Image and video taps open separate
 * activities, with video first checked against the network type. Voice taps share one MediaPlayer,
 * which is prepared on a worker thread. The worker writes the clip length into the row and reports
 * back through notifyHandler, which refreshes the list or shows an error toast. playPosition,
 * voicePath, preparing and drawable are shared between the UI thread and that worker.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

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
import cn.veldavo.nx_waterplatform.bean.TraceDutyBean;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.PlayVideoActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class OnTraceMessageAdapter extends RecyclerView.Adapter<OnTraceMessageAdapter.BaseViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int WATER_INDEX = 1;
    public static final int TEXT_INDEX = 2;
    public static final int IMAGE_INDEX = 3;
    public static final int VOICE_INDEX = 4;
    public static final int VIDEO_INDEX = 5;
    Context context;
    LayoutInflater inflate;
    TraceDutyBean data;
    /**
     * Reads the row index that onBindViewHolder stored as the view's tag. It then passes that
     * row's content to the image viewer as "image_uri".
     */
    View.OnClickListener imageOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Intent intent = new Intent(context, LookImageActivity.class);
            intent.putExtra("image_uri", data.getRows().get(position).getContent());
            context.startActivity(intent);
        }
    };
    /**
     * 视频的点击事件
     */
    View.OnClickListener onVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result of the network check is ignored here. With no connection the tap simply
            // does nothing.
            final int position = (int) v.getTag();
            isWifiOr4G(position);
        }
    };
    /**
     * 语音的点击事件
     */
    View.OnClickListener onVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            playVoice(position, v);
        }
    };
    /**
     * Index of the row whose clip was last started. A second tap on the same row while it plays
     * stops playback instead of restarting it.
     */
    int playPosition;
    /**
     * 语音播放器
     */
    MediaPlayer player;
    /**
     * Handed to the worker through this field, so it must be set before the thread starts.
     */
    String voicePath;
    /**
     * True from the moment a worker starts until its finally block runs. playVoice ignores taps
     * while it is set. It is volatile so the UI thread sees the worker's reset.
     */
    volatile boolean preparing;
    /**
     * 语音播放的动画
     */
    AnimationDrawable drawable;
    /**
     * 子线程加载语音时间
     */
    Runnable runnable = new Runnable() {
        // Runs off the UI thread because prepare() blocks while loading the source. The duration
        // is whole seconds by integer division, for example 4500 ms gives "4''". Message 0 then
        // redraws the list so the new time appears.
        @Override
        public synchronized void run() {
            try {
                if (player == null) {
                    player = new MediaPlayer();
                }
                // Set on each run because playVoice may have replaced the player with a new
                // instance.
                player.setOnCompletionListener(onCompletionListener);
                player.setDataSource(voicePath);
                player.prepare();
                player.start();
                String time = player.getDuration() / 1000 + "''";
                data.getRows().get(playPosition).setVoiceTime(time);
                notifyHandler.sendEmptyMessage(0);
            } catch (IllegalStateException e) {
                // On an illegal player state, the player is released and cleared so the next tap
                // builds a fresh one. The animation is stopped, and message 1 shows the error
                // toast.
                player.release();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player = null;
                notifyHandler.sendEmptyMessage(1);
            } catch (IOException e) {
                // An unreadable source only shows the toast. The player and animation are left as
                // they are.
                notifyHandler.sendEmptyMessage(1);
            } finally {
                // Runs on every path, so a failed load still re-enables taps.
                preparing = false;
            }
        }
    };
    /**
     * 播放完成
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        // Only the animation is stopped. The player stays allocated and is reused or released on
        // the next tap.
        @Override
        public void onCompletion(MediaPlayer mp) {
            //停止动画
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
        }
    };
    /**
     * 必须使用Handler去更新UI(语音时间)
     */
    Handler notifyHandler = new Handler() {
        // The no-argument Handler uses the Looper of the thread that builds the adapter. The
        // adapter must therefore be created on the main thread for these UI calls.
        @Override
        public void handleMessage(Message msg) {
            // 1 signals a load failure. Any other code refreshes every row.
            if (msg.what == 1) {
                Toast.makeText(context, "网络出现了问题", Toast.LENGTH_SHORT).show();
            } else {
                notifyDataSetChanged();
            }
        }
    };

    /**
     * The bean is kept by reference. Voice time and read flags are written into its rows, and
     * getItemCount reads their current size.
     */
    public OnTraceMessageAdapter(Context context, TraceDutyBean data) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields these four codes, so one branch always matches.
        BaseViewHolder textViewHolder = null;
        View view;
        if (viewType == TEXT_INDEX) {
            view = inflate.inflate(R.layout.duty_record_text_message, parent, false);
            textViewHolder = new TextViewHolder(view);
        } else if (viewType == VIDEO_INDEX) {
            view = inflate.inflate(R.layout.duty_record_video_message, parent, false);
            textViewHolder = new VideoViewHolder(view);
        } else if (viewType == IMAGE_INDEX) {
            view = inflate.inflate(R.layout.duty_record_image_message, parent, false);
            textViewHolder = new ImageViewHolder(view);
        } else if (viewType == VOICE_INDEX) {
            view = inflate.inflate(R.layout.duty_record_voice_message, parent, false);
            textViewHolder = new VoiceViewHolder(view);
        }
        return textViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each click listener learns its row from the tag set below, which is the position at bind
        // time.
        int viewType = holder.getItemViewType();
        TraceDutyBean.RowsBean list = data.getRows().get(position);
        if (viewType == TEXT_INDEX) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.content.setText(list.getContent());
        } else if (viewType == IMAGE_INDEX) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            Glide.with(context).load(list.getContent()).into(viewHolder.image);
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
            viewHolder.voiceTime.setText(list.getVoiceTime());
            // playVoice marks a row as heard, and the red dot disappears on the next refresh.
            if (list.isNotRed()) {
                viewHolder.redPoint.setVisibility(View.GONE);
            } else {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            }
        }
        holder.address.setText(list.getAddress());
        holder.userTime.setText(list.getTime());
        // Default label if the level matches none of the cases. In that case the text colour keeps
        // whatever the recycled holder last had. getLevelname must not be null, because a switch
        // on a null String throws NullPointerException.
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
        //加载头像
        Glide.with(context).load(list.getHead()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.userHeadImage);

    }

    /**
     * 播放视频
     *
     * @param position 视频的位置
     */
    public void playVideo(int position) {
        // The row's content is passed as "video_path".
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("video_path", data.getRows().get(position).getContent());
        context.startActivity(intent);
    }

    /**
     * 如果是移动网络提示用这个区播放视频
     *
     * @return true 表示有网络连接(Wifi或移动网络)      false表示没有网络
     */
    public boolean isWifiOr4G(int position) {
        // Wi-Fi plays at once. Mobile data shows a dialog, and only its right button plays the
        // video. With no active network it returns false and nothing happens.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            playVideo(position);
            return true;
        } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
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
            return true;
        } else
            return false;
    }

    /**
     * 使用MediaPlayer 播放语音
     */
    public void playVoice(int position, View view) {
        // Ignores taps while a clip is still being prepared.
        if (preparing) return;
        // Three cases. With no player, one is created. If the same row is still playing, it is
        // stopped and released, and the method returns, acting as a toggle. Otherwise the old
        // player is stopped, released and replaced. For example, tapping row 2 after its clip
        // finished replays it, because isPlaying is false.
        if (player == null) {
            player = new MediaPlayer();
        } else {
            //点击的如果是同一个音频,就把该播放停止
            if (player.isPlaying() && position == playPosition) {
                player.stop();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player.release();
                player = null;
                return;
            } else {
                player.stop();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player.release();
                player = new MediaPlayer();
            }
        }
        // These fields are set before the thread starts so the worker reads this row's path.
        playPosition = position;
        voicePath = data.getRows().get(position).getContent();
        // The row is marked as heard now. The red dot disappears once the worker's message
        // refreshes the list.
        data.getRows().get(position).setNotRed(true);
        preparing = true;
        new Thread(runnable).start();
        //更改播放的状态
        try {
            // Starts the tapped row's animation after stopping the previous one. Any failure, such
            // as a background that is not an AnimationDrawable, is swallowed so playback still
            // proceeds.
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

    @Override
    public int getItemCount() {
        return data.getRows().size();
    }

    @Override
    public int getItemViewType(int position) {
        // "0" maps to text, "1" to image, "2" to video and "3" to voice. Any other value,
        // including null, falls back to text.
        String ftype = data.getRows().get(position).getFtype();
        int type = TEXT_INDEX;
        if ("0".equals(ftype)) {//文字
            type = TEXT_INDEX;
        } else if ("1".equals(ftype)) {//图片
            type = IMAGE_INDEX;
        } else if ("2".equals(ftype)) {//视频
            type = VIDEO_INDEX;
        } else if ("3".equals(ftype)) {//音频
            type = VOICE_INDEX;
        }
        return type;
    }

    /**
     * Each holder subclass looks up only its own views. The shared ones come from BaseViewHolder.
     */
    public class TextViewHolder extends BaseViewHolder {
        TextView content;

        public TextViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    public class ImageViewHolder extends BaseViewHolder {
        ImageView image;
        View imageLayout;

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
     * Looks up the views common to all four row layouts. onBindViewHolder fills address, time,
     * level and avatar for every row.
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
}
