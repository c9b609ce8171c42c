/*
 * Shows duty record entries in a RecyclerView, choosing one of four row layouts from each entry's
 * ftype: text, image, video or voice. Every row shares a header with user name, time, address,
 * head picture and a coloured importance label. Media rows store their position as the view tag,
 * so three shared click listeners can find the entry. Images open a viewer activity, and videos
 * play at once on Wi-Fi or after a dialog confirmation on mobile data. Voice clips play through
 * one shared MediaPlayer prepared on a worker thread, which reports back through notifyHandler to
 * refresh the list or show a toast.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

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
import cn.veldavo.nx_waterplatform.bean.DutyRecordBean;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.PlayVideoActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

public class OnDutyRecordAdapter extends RecyclerView.Adapter<OnDutyRecordAdapter.BaseViewHolder> {
    /**
     * The list is held by reference; the adapter writes voice times and read flags into its
     * entries and reads getContent as either the text or the media path.
     */
    List<DutyRecordBean.RowsBean> data;
    Context context;
    LayoutInflater inflate;
    /**
     * View type codes; getItemViewType maps ftype to the text, image, video or voice code.
     */
    public final static int TEXT_INDEX = 2;
    public final static int WATER_INDEX = 1;
    public final static int IMAGE_INDEX = 3;
    public final static int VOICE_INDEX = 4;
    public final static int VIDEO_INDEX = 5;

    /**
     * Playback state shared by playVoice on the calling thread and runnable on a worker thread.
     * player is the single MediaPlayer, and playPosition and voicePath name the entry being
     * played. preparing stays true from a playback request until the worker finishes, and taps in
     * that window are ignored.
     */
    MediaPlayer player;
    int playPosition;
    String voicePath;
    volatile boolean preparing;

    public OnDutyRecordAdapter(Context context, List<DutyRecordBean.RowsBean> data) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the four types handled below, so a holder is created for
        // every position.
        BaseViewHolder viewHolder = null;
        View view;
        if (viewType == TEXT_INDEX) {
            view = inflate.inflate(R.layout.duty_record_text_message, parent, false);
            viewHolder = new TextViewHolder(view);
        } else if (viewType == VIDEO_INDEX) {
            view = inflate.inflate(R.layout.duty_record_video_message, parent, false);
            viewHolder = new VideoViewHolder(view);
        } else if (viewType == IMAGE_INDEX) {
            view = inflate.inflate(R.layout.duty_record_image_message, parent, false);
            viewHolder = new ImageViewHolder(view);
        } else if (viewType == VOICE_INDEX) {
            view = inflate.inflate(R.layout.duty_record_voice_message, parent, false);
            viewHolder = new VoiceViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The holder type and the entry come from the same position, so the casts below match the
        // layout chosen in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        DutyRecordBean.RowsBean list = data.get(position);
        //文本消息
        if (viewType == TEXT_INDEX) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.content.setText(list.getContent());

        }
        //图片
        else if (viewType == IMAGE_INDEX) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            Glide.with(context).load(list.getContent()).into(viewHolder.image);
            // The position tag lets the shared listener look up the entry; it is set again on
            // every bind because holders are reused for other positions.
            viewHolder.imageLayout.setTag(position);
            viewHolder.imageLayout.setOnClickListener(imageOnclickListener);
        }
        //视频
        else if (viewType == VIDEO_INDEX) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            viewHolder.videoView.setTag(position);
            viewHolder.videoView.setOnClickListener(onVideoClickListener);
        }
        //语音
        else if (viewType == VOICE_INDEX) {
            VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
            viewHolder.voiceLayout.setTag(position);
            viewHolder.voiceLayout.setOnClickListener(onVoiceClickListener);
            viewHolder.voiceTime.setText(list.getVoiceTime());
            // playVoice sets isNotRed to true, so once a clip has been tapped its dot hides at the
            // next list refresh.
            if (list.isNotRed()) {
                viewHolder.redPoint.setVisibility(View.GONE);
            } else {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            }
        }

        holder.address.setText(list.getAddress());
        holder.userTime.setText(list.getTm());
        holder.importantLevel.setText(list.getLevelname());
        holder.userName.setText(list.getZhmc());
        // A level name that matches none of the cases keeps this general label text; only the
        // matched cases set a text color.
        String important = "一般记事";
        String levelName = list.getLevelname();
        switch (levelName) {
            case "一般":
                important = "一般记事";
                holder.importantLevel.setTextColor(ContextCompat.getColor(context, R.color.text_color_12));
                break;
            case "重要":
                important = "重要记事";
                holder.importantLevel.setTextColor(ContextCompat.getColor(context, R.color.text_color_930CFB));
                break;
            case "上报领导":
                important = "上报领导";
                holder.importantLevel.setTextColor(ContextCompat.getColor(context, R.color.line_red));
                break;
        }
        holder.importantLevel.setText(important);

        //用户头像
        Glide.with(context).load(list.getHead()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.userHeadImage);


    }

    View.OnClickListener imageOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position set in onBindViewHolder.
            int position = (int) v.getTag();
            Intent intent = new Intent(context, LookImageActivity.class);
            intent.putExtra("image_uri", data.get(position).getContent());
            context.startActivity(intent);
        }
    };

    View.OnClickListener onVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            isWifiOr4G(position);
        }
    };
    View.OnClickListener onVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            playVoice(position, v);
        }
    };

    /**
     * @param position 点击的位置
     * @return true: wifi 下直接播放视频，移动网络下弹出dialog
     * false: 无网络
     */
    public boolean isWifiOr4G(final int position) {
        boolean isTrue = true;
        // Only the active network's type counts. On Wi-Fi the video plays at once. On mobile data
        // a CustomDialog appears, where the right button plays and the left button does nothing.
        // With any other type or no network it returns false and plays nothing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            playVideo(position);
        } else if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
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
        } else {
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * Runs on a worker thread started by playVoice; prepare() blocks while the clip at voicePath
     * loads, which is why it runs off the calling thread. Because run is synchronized on the
     * runnable, two runs never overlap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public synchronized void run() {
            try {
                if (player == null) player = new MediaPlayer();
                player.setOnCompletionListener(onCompletionListener);
                player.setDataSource(voicePath);
                player.prepare();
                player.start();
                // The duration is kept in whole seconds, so 5400 ms gives 5 and the label 5''.
                // Message 0 then makes the handler refresh the list, so the row shows the time and
                // hides its dot.
                int temp = player.getDuration() / 1000;
                String time = temp + "''";
                data.get(playPosition).setVoiceTime(time);
                notifyHandler.sendEmptyMessage(0);
            } catch (IllegalStateException e) {
                player.release();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player = null;
                notifyHandler.sendEmptyMessage(1);
            } catch (IOException e) {
                notifyHandler.sendEmptyMessage(1);
            } finally {
                // Clearing preparing in finally allows taps again even after a failure.
                preparing = false;
            }
        }
    };
    /**
     * Stops the row animation when a clip ends on its own; the player is kept for the next tap.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
        }
    };
    /**
     * Animation of the row that is playing. It is stopped when a clip ends, when playback is
     * toggled off, or when another row starts.
     */
    AnimationDrawable drawable;

    /**
     * Tapping the row that is playing stops and releases the player, then returns. Tapping any
     * other row, or the same row after its clip ended, stops the old clip and starts preparing the
     * new one on a fresh player. Example: row 2 is playing and row 5 is tapped, so row 2 stops and
     * playPosition becomes 5.
     */
    public void playVoice(int position, View view) {
        // Ignores taps while the worker is still preparing, so player is not replaced while the
        // worker is using it.
        if (preparing) return;
        if (player == null) {
            player = new MediaPlayer();
        } else if (player.isPlaying() && position == playPosition) {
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
        playPosition = position;
        voicePath = data.get(position).getContent();
        // The entry is marked as read before playback succeeds; its dot disappears at the next
        // list refresh.
        data.get(position).setNotRed(true);
        preparing = true;
        new Thread(runnable).start();

        try {
            // view is the tapped voice layout; the animation image is found inside it, and its
            // background is cast to AnimationDrawable. Any exception here is swallowed, so
            // playback that has already started is not affected.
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

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the adapter, which
     * lets the worker hand UI work back to it. The worker sends 1 for failure and 0 for success.
     */
    Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(context, "网络出现了问题", Toast.LENGTH_SHORT).show();
            } else {
                // A full refresh redraws the voice time and read dot that the worker wrote into
                // the data.
                notifyDataSetChanged();
            }
        }
    };

    /**
     * The entry's content is passed as the video path, and PlayVideoActivity plays it.
     */
    public void playVideo(int position) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("video_path", data.get(position).getContent());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ftype "0" to "3" map to text, image, video and voice; any other value, including null,
        // is shown as text.
        String ftype = data.get(position).getFtype();
        if ("0".equals(ftype)) return TEXT_INDEX;
        else if ("1".equals(ftype)) return IMAGE_INDEX;
        else if ("2".equals(ftype)) return VIDEO_INDEX;
        else if ("3".equals(ftype)) return VOICE_INDEX;
        else return TEXT_INDEX;
    }

    /**
     * Finds the shared header views. Every row layout must contain these ids, because
     * onBindViewHolder calls methods on all five fields.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView userTime, address, userName, importantLevel;
        CircleImageView userHeadImage;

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
        ImageView image;
        View imageLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            imageLayout = itemView.findViewById(R.id.imageLayout);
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
     * imageAnimate is looked up here, but playVoice finds the animation image again inside the
     * tapped layout.
     */
    public class VoiceViewHolder extends BaseViewHolder {
        TextView voiceTime;
        ImageView imageAnimate;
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
}
